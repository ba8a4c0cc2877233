/*
 * Robolectric tests of the album tab of MainActivity, which lists the pictures in a folder named
 * after the app on external storage. openAlbumTab pages the main ViewPager to its second page and
 * waits for the grid. One test checks which files the grid lists and in what order; the other
 * checks that a save made in EditingActivity reaches a grid that is already open.
 */
package com.midevex.hoardingshipphotoframes;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * Returns the grid once it exists, or null if page 1 has not built it within the 1000 ms wait.
     */
    static GridView openAlbumTab(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        TestSupport.waitFor(() -> activity.findViewById(R.id.album_grid) != null, 1000);
        return activity.findViewById(R.id.album_grid);
    }

    @Test
    public void showsTheSavedPicturesNewestFirstAndNothingElse() throws Exception {
        TestSupport.offline();
        // Before any file is written the grid must hold nothing, even though the folder may not
        // exist yet.
        GridView empty = openAlbumTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(0, empty.getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        File older = new File(folder, "Image-010126_100000.jpg");
        File newer = new File(folder, "Image-020126_100000.jpg");
        FramesTest.picture("a.png").renameTo(newer);
        FramesTest.picture("b.png").renameTo(older);
        // A file whose name is not in the Image-...jpg form must be left out, so the count below
        // is 2, not 3.
        FramesTest.picture("c.png").renameTo(new File(folder, "Sepia"));
        // The older picture's modification time is set far back, and it must then be listed after
        // the newer one.
        older.setLastModified(1000000L);
        GridView grid = openAlbumTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(older.getAbsolutePath(), grid.getAdapter().getItem(1));
    }

    @Test
    public void aSaveInTheEditorShowsFirstInTheOpenAlbum() throws Exception {
        TestSupport.offline();
        MediaProvider.register();
        GridView grid = openAlbumTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        Frames.firstImageSelected = BitmapFactory.decodeFile(FramesTest.picture("photo.png").getPath());
        EditingActivity editor = Robolectric.buildActivity(EditingActivity.class).setup().get();
        editor.findViewById(R.id.save).performClick();
        // The condition never holds, so this only lets 100 ms pass for the save to reach the open
        // grid.
        TestSupport.waitFor(() -> false, 100);
        assertEquals(1, grid.getCount());
        String saved = (String) grid.getAdapter().getItem(0);
        assertEquals(editor.getString(R.string.app_name), new File(saved).getParentFile().getName());
    }
}
