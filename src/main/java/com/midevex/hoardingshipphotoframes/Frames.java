/*
 * Shows the frame drawables in a two-column grid and, when one is tapped, lets the user take a
 * photo or pick one from the gallery to crop. A tap stores the frame index in the static
 * Sendposition and opens a dialog. The camera option writes to cameraFile, which onCreateView
 * chooses and onSaveInstanceState keeps across recreation. The gallery option returns a content
 * URI. onActivityResult decodes the chosen image into the static firstImageSelected, puts its URI
 * in CropUtil.picpath and starts CropImageActivity. openCameraGallery reads width and context, so
 * it relies on onCreateView having run first.
 */
package com.midevex.hoardingshipphotoframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midevex.hoardingshipphotoframes.crop.CropImageActivity;
import com.midevex.hoardingshipphotoframes.crop.CropUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Frames extends Fragment {
    RecyclerView recyclerView;
    /**
     * Screen size in pixels, taken from the display metrics in onCreateView; width sets the sizes
     * of the dialog parts in openCameraGallery.
     */
    int width, height;
    View root;
    AlertDialog.Builder opencameragallery;
    AlertDialog alert;
    LinearLayout OpenCamera, OpenGallery;
    Context context;
    /**
     * Tell camera results apart from gallery results in onActivityResult, so the two values only
     * need to differ from each other.
     */
    int camera_ReqCode = 121, gallery_ReqCode = 212;
    Uri outputFileUri;
    /**
     * Reassigned on every onCreateView, so a camera result is read from whichever file the latest
     * view creation chose; a view restored from saved state keeps the file it had.
     */
    public static File cameraFile;
    /**
     * Static, so it outlives this fragment; onActivityResult overwrites it, and if decoding throws
     * it keeps whatever bitmap it held before.
     */
    public static Bitmap firstImageSelected;

    /**
     * Index of the last tapped frame, 0 to 21 for the 22 drawables below; it is written before the
     * dialog opens, so it holds across the trip to the camera or gallery app.
     */
    public static int Sendposition;
    /**
     * The adapter shows these in array order, so a tap's position is the index into this array.
     */
    int[] frame_ImageId = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
            R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9,
            R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
            R.drawable.frame15, R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19,
            R.drawable.frame20, R.drawable.frame21, R.drawable.frame22};

    List<Bitmap> diamondframe_Bitmap = new ArrayList<Bitmap>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.framelayout, container, false);
        context = getActivity();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        recyclerView = (RecyclerView) root.findViewById(R.id.card_recycler);
        recyclerView.setHasFixedSize(true);
        // Two vertical columns, so items fill row by row across two columns and scroll downward.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        Frame_Adapter adapter = new Frame_Adapter(root.getContext(), frame_ImageId);
        recyclerView.setAdapter(adapter);


        // Taps are reported with the item position, which is the same index as in frame_ImageId.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView,
                new RecyclerTouchListener.RecyclerClick_Listener() {

                    @Override
                    public void onClick(View view, int position) {
                        Log.i("8****", "Position==>" + position);
                        Sendposition = position;
                        openCameraGallery();

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );


        // Recreate the output folder and pick a fresh file for the camera image
        File finalFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.hello_world) + File.separator);
        if (!finalFile.exists()) {
            finalFile.mkdirs();
        } else {
            // File.delete only removes an empty directory; if the folder holds files, the delete
            // fails, mkdirs then returns false, and the existing folder and its contents stay.
            finalFile.delete();
            finalFile.mkdirs();
        }

        // The millisecond prefix gives a new name on each new view, such as "<millis>Frames.jpg",
        // so an earlier capture is not reused; a view recreated while the camera is open keeps the
        // name the camera writes to.
        cameraFile = savedInstanceState == null
                ? new File(finalFile, System.currentTimeMillis() + "Frames.jpg")
                : new File(savedInstanceState.getString("camera_file"));

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated view rebuild cameraFile with the same path. It needs cameraFile to be
        // non-null, which onCreateView guarantees before any state can be saved.
        outState.putString("camera_file", cameraFile.getPath());
    }


    /**
     * Builds a new dialog on every call. Its parts are sized from the screen width; with a width
     * of 1080, each option row is 360 tall, each icon is 180 square and the cancel icon is 67
     * square (1080 / 16 = 67.5, truncated).
     */
    public void openCameraGallery() {

        opencameragallery = new AlertDialog.Builder(context);

        LayoutInflater layoutinflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View dialogView = layoutinflater.inflate(
                R.layout.opencaremagarllerylayout, null);

        opencameragallery.setView(dialogView);

        OpenCamera = (LinearLayout) dialogView.findViewById(R.id.OpenCamera);
        OpenCamera.getLayoutParams().height = (width / 3);
        OpenGallery = (LinearLayout) dialogView.findViewById(R.id.OpenGallery);
        OpenGallery.getLayoutParams().height = (width / 3);
        ImageView camImg = (ImageView) dialogView.findViewById(R.id.cameraimg);
        camImg.getLayoutParams().width = width / 6;
        camImg.getLayoutParams().height = width / 6;
        ImageView galImg = (ImageView) dialogView.findViewById(R.id.galleryimg);
        galImg.getLayoutParams().width = width / 6;
        galImg.getLayoutParams().height = width / 6;

        ImageView cancelimg = (ImageView) dialogView.findViewById(R.id.cancelimagegall);
        cancelimg.getLayoutParams().width = width / 16;
        cancelimg.getLayoutParams().height = width / 16;

        cancelimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // Kept in a field so the cancel, camera and gallery listeners all dismiss the dialog that
        // is currently open.
        alert = opencameragallery.create();
        alert.setCanceledOnTouchOutside(false);

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#141414"));
            }
        });
        alert.show();

        OpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Passing this URI as EXTRA_OUTPUT makes the camera app write the full image to
                // cameraFile, and onActivityResult later reads that same file.
                outputFileUri = Uri.fromFile(cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                intent.putExtra("return-data", true);

                startActivityForResult(intent, camera_ReqCode);
            }
        });
        OpenGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

                // ACTION_PICK on the external images collection returns the chosen image's content
                // URI in the result intent's data.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(photoPickerIntent, gallery_ReqCode);
            }
        });


    }

    /**
     * Cancelled results and unknown request codes fall through both branches and do nothing. The
     * camera branch reads cameraFile rather than data, and it starts the crop even if decoding
     * failed. The gallery branch starts the crop only when decoding succeeds, because
     * startActivity is inside its try block.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == camera_ReqCode && resultCode == Activity.RESULT_OK) {

            Uri imageUri = Uri.fromFile(cameraFile);
            try {
                firstImageSelected = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The crop screen gets the image location through this static field, so it must be set
            // before startActivity.
            CropUtil.picpath = imageUri;
            Intent cropIntent = new Intent(context, CropImageActivity.class);
            // If CropImageActivity is already in the task, the activities above it are cleared and
            // that instance is brought forward instead of a new one being stacked.
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(cropIntent);




        } else if (requestCode == gallery_ReqCode && resultCode == Activity.RESULT_OK) {

            try {
                firstImageSelected = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());

                Intent cropIntent = new Intent(context, CropImageActivity.class);
                cropIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CropUtil.picpath = data.getData();

                startActivity(cropIntent);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Image  Error", "****" + e.getMessage());
            }


        }
    }
}
