/*
 * Robolectric tests of the frames tab of MainActivity and of CropImageActivity, from a frame tap
 * through the camera or a gallery pick to the crop and the editor. openFramesTab builds the main
 * screen offline with the test media provider and holds its frame grid. The static helpers touch,
 * tap, picture and cropAndEdit are also used by the album, editor and effects tests. picture
 * writes a known 200 by 100 image whose two halves make crops and colours easy to check.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.midevex.hoardingshipphotoframes.crop.CropImageActivity;
import com.midevex.hoardingshipphotoframes.crop.CropUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    ActivityController<MainActivity> screen;
    MainActivity activity;
    RecyclerView grid;

    @Before
    public void openFramesTab() {
        TestSupport.offline();
        MediaProvider.register();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        grid = activity.findViewById(R.id.card_recycler);
    }

    /** A finger's down, moves and up at the points of the view, x and y in turn. */
    public static void touch(View view, float... points) {
        // Every event shares one down time; i counts coordinates, so event times step by 2 ms.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first pair is the down and the last the up, with moves between: six values give
            // down, move, up, and four give a tap. Two values give a down with no up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, points[i], points[i + 1], 0));
        }
    }

    /** A tap in the middle of the list's child. */
    public static void tap(RecyclerView list, int child) {
        View item = list.getChildAt(child);
        // Child bounds are in the list's coordinates, so the touch goes to the list itself at the
        // child's centre.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        touch(list, x, y, x, y);
    }

    /** A picture 200 by 100, red on its left half and blue on its right, as a PNG file. */
    public static File picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Blue fills the whole bitmap; the clip to the left 100 columns then lets red cover only
        // that half.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        // A second call with the same name overwrites the earlier file; tests that rename it move
        // it out of the cache.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    AlertDialog tapFrame(int child) {
        // Returns the latest dialog, which is the one this tap opened if it opened any.
        tap(grid, child);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Done on the crop screen that the frames tab opened, and the editor that it opens. */
    static EditingActivity cropAndEdit(Activity from) {
        // Reads and removes the crop intent, presses done without moving the rectangle, then
        // builds the editor from the intent the cropper started.
        Intent crop = shadowOf(from).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.crop_done).performClick();
        Intent edit = shadowOf(cropper).getNextStartedActivity();
        return Robolectric.buildActivity(EditingActivity.class, edit).setup().get();
    }

    @Test
    public void showsTheFramesInTwoColumns() {
        // All 22 frames are in the adapter, laid out in 2 columns, with at least two drawn.
        assertEquals(22, grid.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getChildCount() >= 2);
    }

    @Test
    public void tapRecordsTheFrameAndOffersCameraOrGallery() {
        // Tapping child 1 stores position 1 in Frames.Sendposition and shows the camera or gallery
        // dialog; its cancel view closes it.
        AlertDialog dialog = tapFrame(1);
        assertEquals(1, Frames.Sendposition);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancelimagegall).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void galleryPickIsCroppedAndOpensTheEditorWithTheFrame() throws Exception {
        tapFrame(3).findViewById(R.id.OpenGallery).performClick();
        // The pick is started for a result, so the test answers it with the picked file's URI,
        // which must land in CropUtil.picpath.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.fromFile(picture("picked.png"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, CropUtil.picpath);
        EditingActivity editor = cropAndEdit(activity);
        // The crop starts a tenth in from each edge: 160 by 80 of the 200 by 100 picture.
        assertEquals(160, Frames.firstImageSelected.getWidth());
        assertEquals(80, Frames.firstImageSelected.getHeight());
        ImageView frame = editor.findViewById(R.id.uderFrameSelected);
        // Grid child 3 gives frame4, and the editor shows the cropped bitmap itself.
        assertEquals(R.drawable.frame4, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(Frames.firstImageSelected, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.userImage)).getDrawable()).getBitmap());
    }

    @Test
    public void cameraPhotoIsCroppedAndOpensTheEditor() throws Exception {
        tapFrame(0).findViewById(R.id.OpenCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write into Frames.cameraFile; the test puts the photo there and
        // returns no data, as a camera app does.
        assertEquals(Uri.fromFile(Frames.cameraFile), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        picture("photo.png").renameTo(Frames.cameraFile);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(Frames.cameraFile), CropUtil.picpath);
        cropAndEdit(activity);
        assertEquals(160, Frames.firstImageSelected.getWidth());
    }

    @Test
    public void cameraPhotoIsFoundWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        tapFrame(0).findViewById(R.id.OpenCamera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The output path is taken from the intent, so the check holds against the path the camera
        // was given.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Rotated while the camera is open: a view made a moment later would pick another name.
        Thread.sleep(5);
        // After recreation the result goes to the new activity, and the full 200 pixel picture
        // must be read from that path, as no crop has run.
        screen.recreate();
        picture("photo.png").renameTo(new File(output.getPath()));
        shadowOf(screen.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output, CropUtil.picpath);
        assertEquals(200, Frames.firstImageSelected.getWidth());
    }

    @Test
    public void cancelledOrUndecodablePicksOpenNothing() throws Exception {
        tapFrame(0).findViewById(R.id.OpenGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A cancelled pick, or one whose file does not exist, must start no crop screen.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tapFrame(0).findViewById(R.id.OpenGallery).performClick();
        pick = shadowOf(activity).getNextStartedActivity();
        File gone = new File(activity.getCacheDir(), "gone.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A file that opens but holds no picture: the crop screen closes at once.
        File broken = new File(activity.getCacheDir(), "broken.png");
        // An empty file opens but decodes to nothing; the cropper reads CropUtil.picpath, so it is
        // built without an intent.
        new FileOutputStream(broken).close();
        CropUtil.picpath = Uri.fromFile(broken);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        assertTrue(cropper.isFinishing());
        assertNull(shadowOf(cropper).getNextStartedActivity());
    }

    @Test
    public void cropRectangleMovesByDragAndResizesByCorner() throws Exception {
        CropUtil.picpath = Uri.fromFile(picture("crop.png"));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        View view = cropper.findViewById(R.id.crop_view);
        // The picture is fitted by the smaller of the two scales and centred; for a 400 by 300
        // view the scale is 2, left 0 and top 50.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        float left = (view.getWidth() - 200 * scale) / 2, top = (view.getHeight() - 100 * scale) / 2;
        // The top left corner, 20 by 10 in, dragged 60 to the right in picture pixels.
        touch(view, left + 20 * scale, top + 10 * scale, left + 80 * scale, top + 10 * scale, left + 80 * scale, top + 10 * scale);
        // A drag inside moves the rectangle, and it stops at the picture's right edge.
        touch(view, left + 150 * scale, top + 50 * scale, left + 190 * scale, top + 50 * scale, left + 190 * scale, top + 50 * scale);
        // The corner drag leaves the rectangle spanning 80 to 180; the inside drag of 40 would
        // reach 220, so it stops at 200 and spans 100 to 200, 100 by 80 and all in the blue half.
        cropper.findViewById(R.id.crop_done).performClick();
        Bitmap cropped = Frames.firstImageSelected;
        // A tolerance of 1 allows for rounding when screen points are mapped back to picture
        // pixels.
        assertEquals(100, cropped.getWidth(), 1);
        assertEquals(80, cropped.getHeight(), 1);
        assertEquals(Color.BLUE, cropped.getPixel(2, 40));
        assertEquals(EditingActivity.class.getName(), shadowOf(cropper).getNextStartedActivity().getComponent().getClassName());

        // A second cropper reads the same picpath; cancel must finish it and start nothing.
        CropImageActivity cancelled = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        cancelled.findViewById(R.id.crop_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }
}
