/*
 * Robolectric tests of the colour effects: the filter that GPUImageFilterTools builds for each
 * row, and the editor's effects strip. FILTERS lists, by row number, the simple class name each
 * row must build. value reads a filter's private float field by reflection, so a test can check
 * the strength a row set. One test builds every row; the other opens the strip, waits for its
 * thumbnails to be saved and taps effects onto the photo.
 */
package com.midevex.hoardingshipphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midevex.hoardingshipphotoframes.app.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * Eighteen names for rows 0 to 17: row 7 is contrast, row 14 exposure and row 17 the lookup
     * table checked below.
     */
    static final String[] FILTERS = {"IF1977", "IFBrannan", "IFHefe", "IFHudson", "IFInkwell", "IFLomo", "IFLordKelvin",
            "GPUImageContrastFilter", "GPUImageColorInvertFilter", "GPUImageSepiaToneFilter", "GPUImageGrayscaleFilter",
            "GPUImageSharpenFilter", "GPUImageSobelEdgeDetectionFilter", "GPUImageSaturationFilter", "GPUImageExposureFilter",
            "GPUImageHighlightShadowFilter", "GPUImageMonochromeFilter", "GPUImageLookupFilter"};

    /**
     * getDeclaredField looks only at the filter's own class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    static float value(GPUImageFilter filter, String name) throws Exception {
        Field field = filter.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(filter);
    }

    @Test
    public void everyRowBuildsItsFilter() throws Exception {
        GPUImageFilter[] built = new GPUImageFilter[FILTERS.length];
        for (int row = 0; row < FILTERS.length; row++) {
            final int r = row;
            // The callback stores each filter under its row; 3f is the strength passed, and row 7
            // must keep it as its contrast.
            new GPUImageFilterTools().chooseFilter(RuntimeEnvironment.getApplication(),
                    (filter, name) -> built[r] = filter, row, 3f);
            assertEquals(FILTERS[row], built[row].getClass().getSimpleName());
        }
        assertEquals(3f, value(built[7], "contrast"), 0);
        // The lookup table leaves colours as they are: blue picks the tile, red and green the pixel.
        Bitmap table = ((GPUImageLookupFilter) built[17]).getBitmap();
        // The 512 pixel table holds 8 by 8 tiles of 64: at (448, 511) the tile is column 7, row 7,
        // number 63, so blue is full, while offsets 0 across and 63 down inside the tile give red
        // 0 and green 255.
        assertEquals(512, table.getWidth());
        assertEquals(Color.rgb(255, 0, 0), table.getPixel(63, 0));
        assertEquals(Color.rgb(0, 255, 255), table.getPixel(448, 511));
        assertEquals(Color.WHITE, table.getPixel(511, 511));
    }

    @Test
    public void effectsStripSavesEachEffectAndATapShowsIt() throws Exception {
        Frames.firstImageSelected = BitmapFactory.decodeFile(FramesTest.picture("photo.png").getPath());
        EditingActivity.changeLayoutFlag();
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        View button = editor.findViewById(R.id.effect);
        button.performClick();
        RecyclerView strip = editor.findViewById(R.id.effectsrecyclerView);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(18, strip.getAdapter().getItemCount());
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // Each name in the editor's itemname must exist as a file in the app's folder; the 20
        // second wait allows all 18 to be written.
        assertTrue(TestSupport.waitFor(() -> {
            for (String name : editor.itemname) {
                if (!new File(folder, name).exists()) {
                    return false;
                }
            }
            return true;
        }, 20000));
        ImageView first = strip.getChildAt(1).findViewById(R.id.image1);
        assertTrue(TestSupport.waitFor(() -> first.getDrawable() != null, 2000));
        // A thumbnail is as wide as the photo in Utils.gallbmp.
        assertEquals(Utils.gallbmp.getWidth(), ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        // The thumbnails leave the filter of the picture shown alone.
        Field chosen = EditingActivity.class.getDeclaredField("mFilter");
        chosen.setAccessible(true);
        assertNull(chosen.get(editor));
        ImageView photo = editor.findViewById(R.id.userImage);
        // Tapping child 4, row 4, must set mFilter to IFInkwell and show a new bitmap of the same
        // width.
        strip.getChildAt(4).findViewById(R.id.image1).performClick();
        assertEquals("IFInkwell", chosen.get(editor).getClass().getSimpleName());
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertNotEquals(Utils.gallbmp, shown);
        assertEquals(Utils.gallbmp.getWidth(), shown.getWidth());

        strip.scrollToPosition(14);
        TestSupport.waitFor(() -> false, 100);
        // After scrolling, child indexes no longer match rows, so the child showing row 14 is
        // found by its adapter position.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAdapterPosition(strip.getChildAt(i)) == 14) {
                strip.getChildAt(i).findViewById(R.id.image1).performClick();
            }
        }
        // Row 14 must leave the exposure filter at 2.
        assertEquals(2f, value((GPUImageExposureFilter) chosen.get(editor), "exposure"), 0);

        // A second press of the effect button hides the options again.
        button.performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.optionlayout).getVisibility());
    }
}
