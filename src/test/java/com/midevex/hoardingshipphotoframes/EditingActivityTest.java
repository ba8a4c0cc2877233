/*
 * Robolectric tests of EditingActivity, the screen that lays a frame over the user's photo and
 * adds text stickers, effects and saving. openEditor sets the static state the editor reads and
 * then builds it, so every test starts with frame index 5 over a 200 by 100 red and blue photo.
 * The helpers drive the editor with synthetic input: pinch sends a two-finger gesture, find
 * searches a view tree, openText opens the text panel and waits for its colour list, and stickers
 * counts the ClipArt views on the picture.
 */
package com.midevex.hoardingshipphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.midevex.hoardingshipphotoframes.app.Utils;
import com.midevex.hoardingshipphotoframes.colorPicker.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {
    /**
     * Kept so a test can recreate the editor as a rotation would; editor must then be read from it
     * again.
     */
    ActivityController<EditingActivity> screen;
    EditingActivity editor;

    /**
     * The statics are set before buildActivity so the editor finds them when it is set up;
     * Sendposition 5 is why the first test expects frame6.
     */
    @Before
    public void openEditor() throws Exception {
        MediaProvider.register();
        EditingActivity.changeLayoutFlag();
        Frames.Sendposition = 5;
        Frames.firstImageSelected = BitmapFactory.decodeFile(FramesTest.picture("photo.png").getPath());
        screen = Robolectric.buildActivity(EditingActivity.class).setup();
        editor = screen.get();
    }

    ImageView view(int id) {
        return editor.findViewById(id);
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    Bitmap shown(int id) {
        return ((BitmapDrawable) view(id).getDrawable()).getBitmap();
    }

    /** Two fingers on the view, spread from one distance apart to another. */
    static void pinch(View view, float from, float to) {
        // Every event shares the down time t and comes one millisecond after the one before.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The second finger's x offset from the first for each event: both go down from apart,
        // then the move and the lift are to apart, so 50 to 100 doubles the span.
        float[][] steps = {{from}, {from}, {to}, {to}};
        // Pointer index 1 is shifted into the pointer-down and pointer-up actions; the first
        // finger is never lifted.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 100;
            at[0].y = 100;
            at[1].x = 100 + steps[i][0];
            at[1].y = 100;
            // The first event carries one pointer and the rest carry two; both fingers stay on y
            // 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], i == 0 ? 1 : 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0));
        }
    }

    /**
     * Depth-first search that returns the root itself if it has the type, else the first match
     * among its descendants in child order, or null if none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensWithTheFrameOverThePhotoThatMovesAndZooms() {
        // Frame index 5 from openEditor shows as frame6, and the photo view shows the very bitmap
        // set in openEditor.
        assertEquals(R.drawable.frame6, shadowOf(view(R.id.uderFrameSelected).getDrawable()).getCreatedFromResId());
        assertEquals(Frames.firstImageSelected, shown(R.id.userImage));
        ImageView photo = view(R.id.userImage);
        // A drag from (50, 50) to (80, 90) must move the photo's matrix by 30 across and 40 down.
        FramesTest.touch(photo, 50, 50, 80, 90, 80, 90);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.5);
        assertEquals(40, values[Matrix.MTRANS_Y], 0.5);
        // Spreading the fingers from 50 to 100 apart doubles their distance, so the matrix scale
        // must become 2.
        pinch(photo, 50, 100);
        photo.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void framesButtonOpensTheStripAndATapChangesTheFrame() {
        // The frames button shows the strip of all 22 frames; the wait lets its first children lay
        // out before the tap.
        view(R.id.frames).performClick();
        RecyclerView strip = editor.findViewById(R.id.framegallery);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(22, strip.getAdapter().getItemCount());
        TestSupport.waitFor(() -> strip.getChildCount() > 2, 1000);
        // Tapping child 2, the third frame, must select frame3 and hide the strip again.
        FramesTest.tap(strip, 2);
        assertEquals(R.drawable.frame3, shadowOf(view(R.id.uderFrameSelected).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void galleryButtonReplacesThePhotoByCameraOrPick() throws Exception {
        // The gallery button opens a dialog offering the camera or a pick; the camera intent must
        // name the editor's cameraFile as its output.
        view(R.id.cameragrallery).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.OpenCamera).performClick();
        Intent capture = shadowOf(editor).getNextStartedActivity();
        assertEquals(Uri.fromFile(EditingActivity.cameraFile), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Rotated while the camera is open, the screen still reads the file the camera wrote.
        Thread.sleep(5);
        // Recreating keeps the activity controller but yields a new activity, so editor is
        // reassigned for the checks that follow.
        editor = screen.recreate().get();
        // The photo is written to the path from the first intent, the one the camera was told to
        // use.
        FramesTest.picture("shot.png").renameTo(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The camera returns no data, so the editor must find the photo by that path; 200 divided
        // by 3 gives the width 66 checked below.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        // A camera photo is shown at a third of its size, as a picked one is.
        assertEquals(66, shown(R.id.userImage).getWidth());

        view(R.id.cameragrallery).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.OpenGallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The registered test provider is pointed at the picked file before the result with its
        // content URI arrives.
        MediaProvider.pickedPath = FramesTest.picture("picked.png").getPath();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // A picked picture is read at a third of its size.
        assertEquals(66, shown(R.id.userImage).getWidth());
        // The picked picture is also kept in Utils.gallbmp, and the photo view shows that same
        // bitmap.
        assertEquals(Utils.gallbmp, shown(R.id.userImage));
    }

    /**
     * Opens the text panel and waits until its colour list has more than two children, so taps on
     * child 0 or 2 land on real items.
     */
    void openText() {
        view(R.id.text).performClick();
        TestSupport.waitFor(() -> ((RecyclerView) editor.findViewById(R.id.colorrecyclerview)).getChildCount() > 2, 1000);
    }

    /**
     * Counts only the direct ClipArt children of the picture layout, that is the stickers placed
     * so far.
     */
    int stickers() {
        ViewGroup picture = editor.findViewById(R.id.mainlayout33);
        int count = 0;
        for (int i = 0; i < picture.getChildCount(); i++) {
            count += picture.getChildAt(i) instanceof ClipArt ? 1 : 0;
        }
        return count;
    }

    @Test
    public void textBecomesAMovableStickerInItsFontStyleAndColour() {
        openText();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.textDialogLinear).getVisibility());
        EditText text = editor.findViewById(R.id.userText);
        // Spinner choices 4 and 2 are expected to give an italic typeface; the short wait lets the
        // selection callbacks run.
        text.setText("Hello");
        ((Spinner) editor.findViewById(R.id.textfontstyle)).setSelection(4);
        ((Spinner) editor.findViewById(R.id.textfontstyleboldoritealic)).setSelection(2);
        TestSupport.waitFor(() -> false, 100);
        assertEquals(Typeface.ITALIC, text.getTypeface().getStyle() & Typeface.ITALIC);
        // Child 2 of the colour list must turn the text #4f70b0.
        FramesTest.tap(editor.findViewById(R.id.colorrecyclerview), 2);
        assertEquals(Color.parseColor("#4f70b0"), text.getCurrentTextColor());
        // OK hides the options, adds one sticker and keeps it in ClipArt.image, drawn as wide as
        // textAsBitmap makes the same text, colour and typeface.
        editor.findViewById(R.id.textOk).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.optionlayout).getVisibility());
        assertEquals(1, stickers());
        Bitmap sticker = ((BitmapDrawable) ClipArt.image.getDrawable()).getBitmap();
        assertEquals(editor.textAsBitmap("Hello", Color.parseColor("#4f70b0"), text.getTypeface()).getWidth(), sticker.getWidth());

        TestSupport.waitFor(() -> false, 100);
        View clip = (View) ClipArt.image.getParent();
        int left = clip.getLeft();
        float x = clip.getWidth() / 2f, y = clip.getHeight() / 2f;
        // Dragging the sticker 40 pixels right from its centre must move its left edge by exactly
        // 40.
        FramesTest.touch(clip, x, y, x + 40, y, x + 40, y);
        TestSupport.waitFor(() -> false, 100);
        assertEquals(left + 40, clip.getLeft());
        // Its corner control makes it larger, and its other control takes it away.
        ViewGroup controls = (ViewGroup) clip;
        int width = ClipArt.image.getWidth();
        // Child 2 is the corner control: dragging it 30 pixels right must widen the image by 30;
        // child 1 removes the sticker and clears ClipArt.image.
        FramesTest.touch(controls.getChildAt(2), 5, 5, 35, 5, 35, 5);
        TestSupport.waitFor(() -> false, 100);
        assertEquals(width + 30, ClipArt.image.getWidth());
        controls.getChildAt(1).performClick();
        assertEquals(0, stickers());
        assertNull(ClipArt.image);

        openText();
        // Empty text is not refused; the sticker shows the app's default text string instead.
        text.setText("");
        editor.findViewById(R.id.textOk).performClick();
        assertEquals(1, stickers());
        assertEquals(editor.textAsBitmap(editor.getString(R.string.textstyltext), Color.parseColor("#4f70b0"),
                text.getTypeface()).getWidth(), ((BitmapDrawable) ClipArt.image.getDrawable()).getBitmap().getWidth());

        openText();
        // Cancel closes the panel without adding a sticker, so the count stays at 1.
        editor.findViewById(R.id.textCancel).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.textDialogLinear).getVisibility());
        assertEquals(1, stickers());
    }

    @Test
    public void firstSwatchPicksAnyColourForTheText() {
        openText();
        TextView text = editor.findViewById(R.id.userText);
        int before = text.getCurrentTextColor();
        // The first swatch opens a dialog holding a ColorPicker that starts at black; the wait
        // lets the picker get a size before it is touched.
        FramesTest.tap(editor.findViewById(R.id.colorrecyclerview), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorPicker picker = find(dialog.getWindow().getDecorView(), ColorPicker.class);
        assertEquals(Color.BLACK, picker.getColor());
        TestSupport.waitFor(() -> picker.getWidth() > 0, 1000);
        // Full brightness on the bar, then the middle of the hues at full saturation: cyan.
        FramesTest.touch(picker, picker.getWidth(), picker.getHeight() * 0.8f, picker.getWidth(), picker.getHeight() * 0.8f);
        FramesTest.touch(picker, picker.getWidth() / 2f, 0, picker.getWidth() / 2f, 0);
        assertEquals(Color.CYAN, picker.getColor());
        // Cancel must leave the text colour as it was, even though the picker showed cyan.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> false, 100);
        assertEquals(before, text.getCurrentTextColor());
        FramesTest.tap(editor.findViewById(R.id.colorrecyclerview), 0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Setting the picker's colour directly skips the touches; OK must then apply cyan to the
        // text.
        find(dialog.getWindow().getDecorView(), ColorPicker.class).setColor(Color.CYAN);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> false, 100);
        assertEquals(Color.CYAN, text.getCurrentTextColor());
    }

    @Test
    public void saveWritesThePictureAsItShowsAndOpensTheFinalScreen() {
        // No text is typed, so the sticker carries the default text; the wait lets it lay out
        // before the save.
        openText();
        editor.findViewById(R.id.textOk).performClick();
        TestSupport.waitFor(() -> false, 100);
        view(R.id.save).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // Only a name of the form Image-, six digits, an underscore, six digits and .jpg counts as
        // the saved picture, and exactly one must exist.
        File[] saved = folder.listFiles((dir, name) -> name.matches("Image-\\d{6}_\\d{6}\\.jpg"));
        assertEquals(1, saved.length);
        View picture = editor.findViewById(R.id.mainlayout33);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(picture.getWidth(), jpeg.getWidth());
        assertEquals(picture.getHeight(), jpeg.getHeight());
        // The frame's border shows at the picture's edge, and no sticker control does.
        int edge = jpeg.getPixel(2, jpeg.getHeight() / 2);
        int frame = shown(R.id.uderFrameSelected).getPixel(2, 160);
        // Red and green together may differ by under 40, which allows for JPEG loss; the frame
        // bitmap is sampled at row 160 of its own pixels.
        assertTrue(Math.abs(Color.red(edge) - Color.red(frame)) + Math.abs(Color.green(edge) - Color.green(frame)) < 40);
        // The sticker's remove control is hidden for the save and stays hidden afterwards.
        assertEquals(View.INVISIBLE, ((ViewGroup) ClipArt.image.getParent()).getChildAt(1).getVisibility());
        // The saved path must reach the media insert and the head of Albums.images, and the next
        // screen must show a picture as wide as the JPEG.
        assertEquals(saved[0].getAbsolutePath(), MediaProvider.inserted.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(saved[0].getAbsolutePath(), Albums.images.get(0));
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        Intent finalScreen = shadowOf(editor).getNextStartedActivity();
        FinalScreenActivity shows = Robolectric.buildActivity(FinalScreenActivity.class, finalScreen).setup().get();
        assertEquals(jpeg.getWidth(), ((BitmapDrawable) ((ImageView) shows.findViewById(R.id.final_image)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back only asks: No must not finish the editor within 100 ms, while Yes must finish it
        // within 500 ms and clear the static ClipArt.image.
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(TestSupport.waitFor(() -> editor.isFinishing(), 100));
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> editor.isFinishing(), 500));
        assertNull(ClipArt.image);
    }
}
