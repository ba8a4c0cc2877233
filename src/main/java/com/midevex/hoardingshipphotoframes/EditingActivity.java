/*
 * Runs the photo-frame editor: the picked photo sits under a chosen frame image inside mainlayout,
 * and five bottom buttons open panels to replace the photo from camera or gallery, pick a frame,
 * apply a GPUImage effect, add styled text as a ClipArt overlay, and save. The current unfiltered
 * photo lives in the shared Utils.gallbmp. Effect previews filter it with gpu, while background
 * EffectLoader tasks render thumbnails with gpuLoad into files under root that EffectsAdapter
 * reads back. Which panel is open is tracked in static flags, and changeImage swaps the bottom
 * icons between pressed and normal drawables. Saving captures mainlayout to a JPEG, registers it
 * with MediaStore and opens FinalScreenActivity, after an interstitial ad if one is loaded.
 */
package com.midevex.hoardingshipphotoframes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midevex.hoardingshipphotoframes.app.Utils;
import com.midevex.hoardingshipphotoframes.colorPicker.ColorPickerDialog;
import com.midevex.hoardingshipphotoframes.colorPicker.Colors_Adapter;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Many view references are static so that static helpers such as changeImage, disableall and
 * changeLayoutFlag can reach them; they hold valid views only after onCreate has run initViews.
 */
@SuppressLint("NewApi")
public class EditingActivity extends AppCompatActivity {
    /**
     * Container whose drawing cache becomes the saved picture and to which the text ClipArt
     * overlays are added.
     */
    static RelativeLayout mainlayout;
    /**
     * Panel area that hosts either framegallery, effectsrecyclerview or textDialogLinear; each
     * opener shows one of them and hides the other two.
     */
    public static RelativeLayout optionlayout;
    View _view;
    RelativeLayout colorlayout;
    AlertDialog alert;
    Spinner fontSpinner, styleSpinner;
    public static Context context;
    /**
     * Screen size in pixels, read once in onCreate and used for nearly every layout size on this
     * screen.
     */
    static int dheight;
    static int dwidth;
    /**
     * Frame index copied from Frames.Sendposition; it indexes frameImageId, so it must lie in
     * 0..21.
     */
    static int position;
    Uri selectedImageURI;
    RelativeLayout fontSpinnerLayout, styleSpinnerLayout;
    /**
     * True on API 11 and above; it selects the ClipArt text path over the draggable TextView path
     * in textStyleOk.
     */
    Boolean checkVersion;
    Uri outputFileUri;
    RecyclerView framegallery;
    File MyDir;
    /**
     * The one text overlay currently in mainlayout; confirming new text removes it and adds a
     * fresh ClipArt in its place.
     */
    ClipArt art2;
    /**
     * Target file for camera captures, created in initViews and carried across recreation through
     * the saved instance state.
     */
    public static File cameraFile;
    /**
     * Offset between the touch point and the dragged view's margins, recorded on touch down so a
     * move keeps the same grab point.
     */
    private int _xDelta, _yDelta;
    RelativeLayout mainTextstyleLayout;
    LinearLayout textstylemainlayout;
    ImageView userImage;
    ImageView uderFrameSelected;
    private ImageView doneText, cancelText;
    Button camera, gallery;
    int height;
    /**
     * Twenty-two frame drawables; the starting frame and every tap in framegallery pick from this
     * array by index.
     */
    static int[] frameImageId = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
        R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
        R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13,
        R.drawable.frame14, R.drawable.frame15, R.drawable.frame16, R.drawable.frame17, R.drawable.frame18,
        R.drawable.frame19, R.drawable.frame20, R.drawable.frame21, R.drawable.frame22};
    static int currentapVersion;
    Bitmap imageBitmap;
    RelativeLayout bottomlayout;
    RecyclerView colorrecyclerview;
    RecyclerView effectsrecyclerview;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    float[] lastEvent = null;
    /**
     * Pinch state for the TextView path: mRatio plus 20 is the text size, and a change of STEP
     * pixels in finger distance doubles or halves mRatio relative to mBaseRatio.
     */
    float mRatio = 5f;
    static final float STEP = 200;
    float mBaseRatio;
    int mBaseDist;
    private RelativeLayout textDialogLinear;
    TextView userText, userImageText;
    Colors_Adapter colors_Adapter;
    EffectsAdapter effectsAdapter;
    ArrayList<String> effectsname = new ArrayList<>();
    /**
     * Entry 0 is the picker icon; the other entries line up by index with colorcodes.
     */
    int[] colors_ImageId = {R.drawable.color_picker_icon, R.drawable.c1, R.drawable.c2,
        R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7,
        R.drawable.c8, R.drawable.c9, R.drawable.c10};
    /**
     * Effect names; an entry's index is the filter index passed to
     * GPUImageFilterTools.chooseFilter, and the name itself is the thumbnail's file name under
     * root.
     */
    String[] itemname = {"None", "Brannan", "Hefe", "Hudson", "Inkwell", "Lomo", "Lordkelvin",
        "Contrast", "Invert", "Sepia", "Grayscale", "Sharpness", "Sobel Edge Detection", "Saturation"
        ,"Exposure", "Highlight Shadow", "Monochrome", "Lookup (Amatorka)"};

    GPUImage gpu, gpuLoad;
    RecyclerTouchListener frameTouchListener;
    Bitmap galleryimg, tempbitmap;
    File distLocation;
    FileOutputStream outPutFile;
    GPUImageFilterTools gPUImageFilterTools;
    Bitmap result;
    private GPUImageFilter mFilter;
    AlertDialog.Builder opencameragallery;
    /**
     * imageid, SelectImage and OriginalImage are parallel arrays of the five bottom buttons,
     * indexed together by changeImage.
     */
    static int[] imageid = {R.id.cameragrallery, R.id.frames, R.id.effect, R.id.text, R.id.save};
    static ImageView[] imageview = new ImageView[imageid.length];
    int imgwidth, width;
    static int[] SelectImage = {R.drawable.gallery_press, R.drawable.frames_press,
        R.drawable.effects_press, R.drawable.text_press, R.drawable.save_press
    };
    static int[] OriginalImage = {R.drawable.gallery2,
        R.drawable.frames, R.drawable.effects, R.drawable.text, R.drawable.save};
    /**
     * Parallel to colors_ImageId; index 0 holds no color because the click handler sends that
     * entry to openColorDialog instead of parseColor.
     */
    String[] colorcodes = {"", "#293375", "#4f70b0", "#489ebf",
        "#87ccde", "#a4cde3", "#ef5a24", "#f5911e", "#000000", "#333333", "#65b200"};
    /**
     * Horizontal shadow offset and blur radius for textAsBitmap; textShadow starts at 0 and
     * textBlur at 1.
     */
    int textShadow, textBlur = 1;
    String[] FontStyle = {"Regular", "Bold", "Italic", "BoldItalic"};
    String[] typeFaceString = {"font/f1.otf", "font/f2.otf", "font/f3.ttf", "font/f4.ttf",
        "font/f5.ttf", "font/f6.ttf", "font/f7.ttf", "font/f8.ttf", "font/f9.ttf", "font/f10.ttf",
        "font/f11.ttf", "font/f12.ttf", "font/f13.ttf", "font/f14.ttf", "font/f15.ttf", "font/f17.ttf",
        "font/f18.otf", "font/f19.ttf", "font/f20.otf"};
    /**
     * Last chosen font index into typeFaceString and last Typeface style, reapplied whenever the
     * text panel is reopened; style 0 equals Typeface.NORMAL.
     */
    int preTypeFaceSelect = 2, preTypeFaceStyle;
    int textColor = Color.BLACK;
    String root, image_Name;
    public static boolean mClip_Art_Loaded;
    /**
     * Distinct request codes let onActivityResult tell a camera result from a gallery pick.
     */
    int camera_ReqCode = 121;
    int gallery_ReqCode = 212;
    public static Typeface App_Typeface;
    float fontsize = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framedesignlayout);
        // Stored statically; the adapters, dialogs and the save toast all use this context.
        context = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        dwidth = displaymetrics.widthPixels;
        dheight = displaymetrics.heightPixels;
        width = dwidth;
        height = dheight;
        // Frames.Sendposition has to be set before this screen starts, because initViews indexes
        // frameImageId with it.
        position = Frames.Sendposition;
        // Clears any overlay left over from an earlier session; the panel openers check
        // ClipArt.image before calling ClipArt.disableAll.
        ClipArt.image = null;
        pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = pref.edit();
        // These integer preference keys are reset to fixed values each time the screen opens;
        // every put is committed at once.
        editor.putInt("case2", 25).commit();
        editor.putInt("case3", 80).commit();
        editor.putInt("case5", 64).commit();
        editor.putInt("case6", 40).commit();
        editor.putInt("case18", 100).commit();
        editor.putInt("case19", 100).commit();
        editor.putInt("case12", 10).commit();
        editor.putInt("case13", 10).commit();
        editor.putInt("case14", 10).commit();
        editor.putInt("border", 0).commit();
        editor.commit();
        initViews();
        colorrecyclerview = (RecyclerView) findViewById(R.id.colorrecyclerview);
        // The swatch adapter receives the screen size so it can size its cells.
        colors_Adapter = new Colors_Adapter(context, colors_ImageId, width, height);
        colorrecyclerview.setAdapter(colors_Adapter);
        colorrecyclerview.setHasFixedSize(true);
        // One span laid out horizontally makes the swatches a single scrolling row.
        colorrecyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL));
        colorrecyclerview.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), colorrecyclerview, new RecyclerTouchListener.RecyclerClick_Listener() {
            @Override
            public void onClick(View view, final int position) {
                // The first entry opens the custom color picker
                if (position > 0) {
                    // For example, a tap on entry 3 parses colorcodes[3]; the result is kept in
                    // textColor so that later textAsBitmap calls draw in it.
                    textColor = Color.parseColor(colorcodes[position]);
                    userText.setTextColor(textColor);
                } else {
                    openColorDialog(view);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Binds the views, sizes the bottom bar and buttons, loads the first photo, prepares the
     * storage folders and the camera file; onCreate calls it once.
     */
    public void initViews() {
        currentapVersion = Build.VERSION.SDK_INT;
        if (currentapVersion >= Build.VERSION_CODES.HONEYCOMB) {
            checkVersion = true;
        } else {
            checkVersion = false;
        }
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout33);
        optionlayout = (RelativeLayout) findViewById(R.id.optionlayout);
        textstylemainlayout = (LinearLayout) findViewById(R.id.textLayout);
        bottomlayout = (RelativeLayout) findViewById(R.id.bottomlayout);
        uderFrameSelected = (ImageView) findViewById(R.id.uderFrameSelected);
        // Throws ArrayIndexOutOfBoundsException if position is outside 0..21.
        uderFrameSelected.setImageResource(frameImageId[position]);
        userImage = (ImageView) findViewById(R.id.userImage);
        textDialogLinear = (RelativeLayout) findViewById(R.id.textDialogLinear);
        effectsrecyclerview = (RecyclerView) findViewById(R.id.effectsrecyclerView);
        gPUImageFilterTools = new GPUImageFilterTools();

        // Copies itemname into effectsname, which backs EffectsAdapter; since this runs once per
        // activity, each name appears once.
        for (int i = 0; i < itemname.length; i++) {
            effectsname.add(itemname[i]);
        }

        // Two GPUImage instances, so background thumbnail rendering on gpuLoad never changes the
        // image or filter that the preview uses on gpu.
        gpu = new GPUImage(this);
        gpuLoad = new GPUImage(this);
        // Without a first image, userImage stays empty and Utils.gallbmp keeps whatever it held
        // before.
        if (Frames.firstImageSelected != null) {
            imageBitmap = Frames.firstImageSelected;
            Utils.gallbmp = imageBitmap;
            userImage.setImageBitmap(Utils.gallbmp);
            result = Utils.gallbmp;
            userImage.setOnTouchListener(new Touch());
        }
        userImageText = (TextView) findViewById(R.id.userImageText);

        // Logs the planned split; with dheight 1920 the bottom bar is 192, the option area 426
        // (1920 / 4.5 truncated) and the main area 1920 − (192 + 426) = 1302.
        Log.i("Info", "Devices HH====>" + dheight + "   Mia H is===>" + (dheight - ((dheight / 10) + (int) (dheight / 4.5))) + "    Optin LH===>" + (int) (dheight / 4.5) + "     bottLH==>" + (dheight / 10));
        bottomlayout.getLayoutParams().height = (dheight / 10);
        framegallery = (RecyclerView) findViewById(R.id.framegallery);
        // Each of the five buttons gets a fifth of the screen width, for example 216 px on a 1080
        // px screen.
        imgwidth = dwidth / 5;
        for (int a = 0; a < imageid.length; a++) {
            imageview[a] = (ImageView) findViewById(imageid[a]);
            imageview[a].getLayoutParams().width = imgwidth;
        }
        // Folder named after the app on external storage; it holds saved pictures and the effect
        // thumbnails named by itemname.
        root = Environment.getExternalStorageDirectory().toString();
        root = root + File.separator + getString(R.string.app_name);
        MyDir = new File(root);

        if (!MyDir.isDirectory()) {
            MyDir.mkdirs();
        }
        // The camera capture file goes in this second folder; when the folder already exists it is
        // deleted and created again.
        File photo;
        photo = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.hello_world) + File.separator);
        if (!photo.exists()) {
            photo.mkdirs();
        } else {
            photo.delete();
            photo.mkdirs();
        }
        // A millisecond timestamp prefix gives each activity instance its own capture file name.
        cameraFile = new File(photo, System.currentTimeMillis() + "frame.jpg");
        // Loaded once here into the static App_Typeface.
        App_Typeface = Typeface.createFromAsset(getAssets(), "font/AvenirLTStdRoman.otf");
    }

    // A screen recreated while the camera is open keeps the file the camera writes to.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_file", cameraFile.getPath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture path saved in onSaveInstanceState, so onActivityResult reads the
        // file the camera actually wrote.
        cameraFile = new File(savedInstanceState.getString("camera_file"));
    }

    /**
     * A flag is 1 while its panel is open; each opener sets its own flag to 1 and the others to 0,
     * so a second tap on the same button closes that panel.
     */
    static int openGFlag = 0, openEFlag = 0, openTFlag = 0;

    /**
     * Shows a transparent dialog with a camera choice and a gallery choice, sized from the screen
     * width; each choice dismisses the dialog before launching its picker.
     */
    public void openCameraGallery(View view) {
        if (ClipArt.image != null) {
            ClipArt.disableAll();
        }
        // Highlights the gallery button, since changeImage(0, 0) selects index 0.
        changeImage(0, 0);
        EditingActivity.optionlayout.setVisibility(View.GONE);
        opencameragallery = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.opencaremagarllerylayout, null);
        opencameragallery.setView(v);
        LinearLayout OpenCamera = (LinearLayout) v.findViewById(R.id.OpenCamera);
        // On a 1080 px wide screen the choices are 360 px tall, their icons 180 px and the close
        // button 67 px.
        OpenCamera.getLayoutParams().height = width / 3;
        LinearLayout OpenGallery = (LinearLayout) v.findViewById(R.id.OpenGallery);
        OpenGallery.getLayoutParams().height = width / 3;
        ImageView cameraimage = (ImageView) v.findViewById(R.id.cameraimg);
        cameraimage.getLayoutParams().width = width / 6;
        cameraimage.getLayoutParams().height = width / 6;
        ImageView galleryimage = (ImageView) v.findViewById(R.id.galleryimg);
        galleryimage.getLayoutParams().width = width / 6;
        ImageView closeimg = (ImageView) v.findViewById(R.id.cancelimagegall);
        closeimg.getLayoutParams().width = width / 16;
        closeimg.getLayoutParams().height = width / 16;
        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        galleryimage.getLayoutParams().height = width / 6;
        // Kept in the alert field so the close and choice listeners can dismiss it; those
        // listeners run only on later taps, so attaching some after show works.
        alert = opencameragallery.create();
        alert.setCanceledOnTouchOutside(false);
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
        OpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                openCamera();
            }
        });
        OpenGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                openGallery();
            }
        });
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full-size capture to cameraFile, which
     * onActivityResult reads back.
     */
    public void openCamera() {
        outputFileUri = Uri.fromFile(cameraFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        cameraIntent.putExtra("return-data", true);
        startActivityForResult(cameraIntent, camera_ReqCode);
        // With flag 1, changeImage returns every button to its normal icon.
        changeImage(0, 1);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, gallery_ReqCode);
        changeImage(0, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled camera or gallery leaves the current photo
        // unchanged.
        if (requestCode == camera_ReqCode && resultCode == RESULT_OK) {
            selectedImageURI = Uri.fromFile(cameraFile);
            try {
                Bitmap btmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImageURI);
                // The camera photo is reduced to 1/3 of each side, as a gallery pick is; a
                // 3000 × 4000 capture becomes 1000 × 1333. On failure, Utils.gallbmp keeps the
                // previous image, which is shown again below.
                Utils.gallbmp = Bitmap.createScaledBitmap(btmap, btmap.getWidth() / 3, btmap.getHeight() / 3, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            userImage.setImageBitmap(Utils.gallbmp);
            userImage.setVisibility(View.VISIBLE);
        } else if (requestCode == gallery_ReqCode && resultCode == RESULT_OK) {
            // Resolves the picked item's file path through the MediaStore DATA column, then
            // decodes that file at reduced size.
            Cursor cursor = null;
            try {
                selectedImageURI = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(selectedImageURI,
		                filePathColumn, null, null, null);
                cursor.moveToFirst();

                Log.d("tag",DatabaseUtils.dumpCursorToString(cursor));
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Asks the decoder for about a third of each side; the decoder may round the
                // factor down to a power of two.
                options.inSampleSize = 3;
                // A null path leaves the previous photo in place.
                if (picturePath != null) {
                    Utils.gallbmp = BitmapFactory.decodeFile(picturePath, options);
                    userImage.setVisibility(View.VISIBLE);
                    userImage.setImageBitmap(Utils.gallbmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Image  Error", "****" + e.getMessage());
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * The first tap (openGFlag 0) shows the frame strip; a tap while it is open closes the panel
     * through selectGalleryImage.
     */
    public void openFrameGallery(final View view) {
        if (ClipArt.image != null) {
            ClipArt.disableAll();
        }
        if (openGFlag == 0) {
            changeImage(1, 0);
            optionlayout.setVisibility(View.VISIBLE);
            optionlayout.setBackgroundColor(Color.parseColor("#80000000"));
            optionlayout.bringToFront();
            framegallery.setVisibility(View.VISIBLE);
            textDialogLinear.setVisibility(View.GONE);
            effectsrecyclerview.setVisibility(View.GONE);
            // For example, 1080 / 2.5 gives a strip 432 px tall.
            framegallery.getLayoutParams().height = (int) (width / 2.5);
            // Sets the strip background's alpha to 70 of 255, so the photo shows through it.
            framegallery.getBackground().setAlpha(70);
            GalleryImageAdapter adapter = new GalleryImageAdapter(EditingActivity.this, frameImageId, dwidth, dheight);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(EditingActivity.this, LinearLayoutManager.HORIZONTAL, false);
            framegallery.setLayoutManager(layoutManager);
            framegallery.setAdapter(adapter);
            // The listener of an earlier opening goes first, so a tap is handled once.
            framegallery.removeOnItemTouchListener(frameTouchListener);
            framegallery.addOnItemTouchListener(frameTouchListener = new RecyclerTouchListener(getApplicationContext(), framegallery,
		            new RecyclerTouchListener.RecyclerClick_Listener() {
                @Override
                public void onClick(View view, final int position) {
                    // A tap swaps the frame image over the photo and then closes the panel.
                    uderFrameSelected.setImageResource(frameImageId[position]);
                    selectGalleryImage(view);
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            openGFlag = 1;
            openTFlag = 0;
            openEFlag = 0;
        } else {
            selectGalleryImage(view);
        }
    }

    /**
     * Unlike the other openers, this shows optionlayout before checking its flag; on a second tap
     * selectEffectFrame then hides it again.
     */
    public void openEffectFrame(View view) {
        optionlayout.setVisibility(View.VISIBLE);
        optionlayout.setBackgroundColor(Color.parseColor("#80000000"));
        framegallery.setVisibility(View.GONE);
        textDialogLinear.setVisibility(View.GONE);
        if (ClipArt.image != null) {
            ClipArt.disableAll();
        }
        if (openEFlag == 0) {
            changeImage(2, 0);
            effectsrecyclerview.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
            effectsrecyclerview.setLayoutManager(layoutManager);
            effectsAdapter = new EffectsAdapter();
            effectsrecyclerview.setAdapter(effectsAdapter);
            // Index 0 ("None") gets the unfiltered photo as its thumbnail, which is why the loader
            // loop starts at 1.
            saveimage(Utils.gallbmp, 0);
            for (int a = 1; a < effectsname.size(); a++) {
                EffectLoader effectLoader = new EffectLoader();
                effectLoader.setPosition(a);
                // AsyncTask.execute runs tasks one after another on a single background executor,
                // so these loaders share gpuLoad in sequence.
                effectLoader.execute();
            }
            optionlayout.bringToFront();
            _view = view;
            openEFlag = 1;
            openGFlag = 0;
            openTFlag = 0;
        } else {
            selectEffectFrame(view);
        }
    }

    /**
     * Toggles the text panel; a second tap hides it and resets the bottom icons without adding any
     * text.
     */
    public void openTexteffect(View view) {
        if (openTFlag == 0) {
            changeImage(3, 0);
            optionlayout.setVisibility(View.VISIBLE);
            optionlayout.setBackgroundColor(Color.WHITE);
            optionlayout.bringToFront();
            textDialogLinear.setVisibility(View.VISIBLE);
            framegallery.setVisibility(View.GONE);
            effectsrecyclerview.setVisibility(View.GONE);
            openTFlag = 1;
            openGFlag = 0;
            openEFlag = 0;
            // Rebuilds the spinners and button handlers every time the panel opens.
            gotoOpenTextEffect();
        } else {
            optionlayout.setVisibility(View.GONE);
            textDialogLinear.setVisibility(View.GONE);
            openTFlag = 0;
            changeImage(0, 1);
        }
    }

    /**
     * Looks up the text editor views, sizes them from the screen width and installs the font and
     * style spinners and the done and cancel handlers.
     */
    public void gotoOpenTextEffect() {
        effectsrecyclerview.setVisibility(View.GONE);
        framegallery.setVisibility(View.GONE);
        textDialogLinear.setVisibility(View.VISIBLE);
        userText = (EditText) findViewById(R.id.userText);
        userText.getLayoutParams().height = width / 6;
        // Reapplies the last font and style to the editor before the spinners report a selection.
        userText.setTypeface(Typeface.createFromAsset(getAssets(), typeFaceString[preTypeFaceSelect]), preTypeFaceStyle);
        fontSpinnerLayout = (RelativeLayout) findViewById(R.id.fontstylelayoutface);
        fontSpinner = (Spinner) findViewById(R.id.textfontstyle);
        fontSpinner.setSelection(preTypeFaceSelect);
        styleSpinnerLayout = (RelativeLayout) findViewById(R.id.fontstylelayout);
        styleSpinner = (Spinner) findViewById(R.id.textfontstyleboldoritealic);
        colorlayout = (RelativeLayout) findViewById(R.id.colorlayout);
        doneText = (ImageView) findViewById(R.id.textOk);
        cancelText = (ImageView) findViewById(R.id.textCancel);
        doneText.getLayoutParams().width = width / 8;
        doneText.getLayoutParams().height = width / 8;
        cancelText.getLayoutParams().width = width / 8;
        cancelText.getLayoutParams().height = width / 8;
        fontSpinnerLayout.getLayoutParams().width = width / 2;
        // On a 1080 px screen the font area is 540 px, the style area 490 px and the two spinners
        // 535 and 540 px.
        styleSpinnerLayout.getLayoutParams().width = width / 2 - 50;
        fontSpinner.getLayoutParams().width = width / 2 - 5;
        styleSpinner.getLayoutParams().width = width / 2;
        FontAdapter fontAdapter = new FontAdapter();
        fontSpinner.setAdapter(fontAdapter);
        fontSpinner.setSelection(1);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userText.setTypeface(Typeface.createFromAsset(getAssets(), typeFaceString[position]), preTypeFaceStyle);
                preTypeFaceSelect = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        FontStyleAdapter fontStyleAdapter = new FontStyleAdapter();
        styleSpinner.setAdapter(fontStyleAdapter);
        styleSpinner.setSelection(1);
        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner rows to Typeface style constants in the same order as FontStyle.
                switch (position) {
                    case 0:
                        preTypeFaceStyle = Typeface.NORMAL;
                        break;
                    case 1:
                        preTypeFaceStyle = Typeface.BOLD;
                        break;
                    case 2:
                        preTypeFaceStyle = Typeface.ITALIC;
                        break;
                    case 3:
                        preTypeFaceStyle = Typeface.BOLD_ITALIC;
                        break;
                }
                // The font is loaded again from its asset with the current font index and the new
                // style.
                userText.setTypeface(Typeface.createFromAsset(getAssets(), typeFaceString[preTypeFaceSelect]), preTypeFaceStyle);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Done hides the keyboard and panel, renders the text to a bitmap and puts it in
        // mainlayout as a new ClipArt in place of the previous one.
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeImage(3, 1);
                keypadHide();
                optionlayout.setVisibility(View.GONE);
                textDialogLinear.setVisibility(View.GONE);
                disableall();
		        String text = userText.getText().toString();
		        // Empty input falls back to the placeholder string, so textAsBitmap never gets a
		        // zero-width text.
		        if (text.length() == 0) {
			        text = context.getString(R.string.textstyltext);
		        }
                Bitmap tempbitmap1 = textAsBitmap(text, textColor, userText.getTypeface());
		        keypadHide();
                // Below API 11 this button adds no overlay; textStyleOk holds the TextView path
                // for that case.
                if (checkVersion) {
                    // art2 is null on first use; any exception from removing it is ignored.
                    try {
                        mainlayout.removeViewInLayout(art2);
                    } catch (Exception e) {
                    }
                    art2 = new ClipArt(EditingActivity.this, tempbitmap1);
                    mainlayout.addView(art2);
                    mainlayout.invalidate();
                }
                textDialogLinear.setVisibility(View.GONE);
            }
        });
        // Cancel closes the panel and leaves the existing text overlay as it is.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            keypadHide();
                changeImage(3, 1);
                optionlayout.setVisibility(View.GONE);
                textDialogLinear.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing when no view has focus.
     */
    public void keypadHide() {
        View vBottom = getCurrentFocus();
        if (vBottom != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Both callbacks store the chosen color in textColor and show it in the editor; later
     * textAsBitmap calls use it.
     */
    public void openColorDialog(View view) {
        ColorPickerDialog cpd = new ColorPickerDialog(EditingActivity.this, textColor, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                textColor = color;
                userText.setTextColor(textColor);
            }

            @Override
            public void onColorSelected(int color, Boolean result) {
                textColor = color;
                userText.setTextColor(textColor);
            }
        });
        cpd.show();

    }

    /**
     * Confirms the text: on API 11+ it replaces the ClipArt overlay, otherwise it shows the text
     * in userImageText, which can be dragged with one finger and resized with two.
     */
    public void textStyleOk(View view) {
        String text = userText.getText().toString();
        if (text.length() == 0) {
            text = context.getString(R.string.textstyltext);
        }
        tempbitmap = textAsBitmap(text, textColor, userText.getTypeface());
        if (checkVersion) {
            try {
                mainlayout.removeViewInLayout(art2);
            } catch (Exception e) {
            }
            art2 = new ClipArt(EditingActivity.this, tempbitmap);
            mainlayout.addView(art2);
        } else {
            userImageText.setText(text);
            // The text view is half the screen height tall.
            userImageText.getLayoutParams().height = dheight / 2;
            userImageText.setTextColor(textColor);
            userImageText.setTypeface(userText.getTypeface());
            // The text size starts at mRatio + 20, which is 25 with the initial ratio of 5.
            userImageText.setTextSize(mRatio + 20);
            userImageText.setVisibility(View.VISIBLE);
            userImageText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // For example, with leftMargin 100 and a touch at X 150 the delta is
                            // 50; moving the finger to X 300 sets leftMargin to 250.
                            _xDelta = X - layoutParams.leftMargin;
                            _yDelta = Y - layoutParams.topMargin;

                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            _xDelta = X - layoutParams.leftMargin;
                            _yDelta = Y - layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;

                            // Negative right and bottom margins let the view run past the parent's
                            // right and bottom edges while it is dragged.
                            layoutParams.rightMargin = -250;
                            layoutParams.bottomMargin = -250;
                            v.setLayoutParams(layoutParams);
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            lastEvent = null;
                            break;
                    }
                    // Pinch with two fingers scales the text size
                    if (event.getPointerCount() == 2) {
                        // When the second finger goes down, the current finger distance and ratio
                        // become the base for the pinch.
                        if ((event.getAction() & MotionEvent.ACTION_MASK)==MotionEvent.ACTION_POINTER_DOWN) {
                            mBaseDist = getDistance(event);
                            mBaseRatio = mRatio;
                        } else {
                            // For example, with mBaseRatio 5 the fingers spreading 200 px apart
                            // give delta 1 and multi 2, so mRatio is 10 and the size 30; closing
                            // by 200 px gives 2.5 and a size of 22.5; the ratio stays between 0.1
                            // and 1024.
                            float delta = (getDistance(event) - mBaseDist) / STEP;
                            float multi = (float) Math.pow(2, delta);
                            mRatio = Math.min(1024.0f, Math.max(0.1f, mBaseRatio * multi));
                            userImageText.setTextSize(mRatio + 20);
                        }
                    }
                    mainlayout.invalidate();
                    return true;
                }
            });
        }
        optionlayout.setVisibility(View.GONE);
        textDialogLinear.setVisibility(View.GONE);
        // changeImage with flag 1 resets all five icons to normal.
        changeImage(1, 1);
        openTFlag = 0;
    }

    /**
     * Distance in pixels between the first two pointers, truncated to an int; the event must carry
     * at least two pointers. For example, dx 300 and dy 400 give 500.
     */
    int getDistance(MotionEvent event) {
        int dx = (int) (event.getX(0) - event.getX(1));
        int dy = (int) (event.getY(0) - event.getY(1));
        return (int) (Math.sqrt(dx * dx + dy * dy));
    }

    public void textStyleCancel(View view) {
        changeImage(1, 1);
        optionlayout.setVisibility(View.GONE);
        textDialogLinear.setVisibility(View.GONE);
        openTFlag = 0;
    }

    /**
     * Draws the text at size 45 into a bitmap cut tightly to the text: width is the measured
     * advance rounded, height runs from ascent to descent. With ascent −42 and descent 11, the
     * baseline sits at 42 and the height is 53. A zero width would make createBitmap throw.
     */
    public Bitmap textAsBitmap(String text, int color, Typeface mtypeFace) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(45);
        textPaint.setColor(color);
        textPaint.setTypeface(mtypeFace);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Black shadow with blur radius textBlur, horizontal offset textShadow and no vertical
        // offset.
        textPaint.setShadowLayer(textBlur, textShadow, 0, Color.BLACK);
        float baseline = -textPaint.ascent();
        int width = (int) (textPaint.measureText(text) + 0.5f);
        int height = (int) (baseline + textPaint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, textPaint);
        return image;
    }

    /**
     * One cell per effect name; each cell shows the thumbnail file root/name, and a tap previews
     * that effect on the photo.
     */
    class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.EffectsHolder> {
        LayoutInflater inflater;
        private ImageLoader_Object imageLoader_Object;

        public EffectsAdapter() {
            imageLoader_Object = new ImageLoader_Object(context);
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public EffectsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_adapter_port_honeycomb, parent, false);
            // Cells are a fifth of the screen width and their images a sixth, both square in
            // height.
            view.getLayoutParams().width = width / 5;
            return new EffectsHolder(view);
        }

        @Override
        public void onBindViewHolder(final EffectsHolder holder, final int position) {
            holder.image1.getLayoutParams().width = width / 6;
            holder.image1.getLayoutParams().height = width / 6;
            // The file name equals itemname at this index, which is what saveimage writes, because
            // effectsname copies itemname in order.
            File newfile = new File(root, effectsname.get(position));
            // A missing thumbnail starts another loader; its completion calls
            // notifyDataSetChanged, which binds the cell again and reads the file.
            if (!newfile.exists()) {
                EffectLoader effectLoader = new EffectLoader();
                effectLoader.setPosition(position);
                effectLoader.execute();
            } else {
                holder.image1.setImageBitmap(BitmapFactory.decodeFile(newfile.getAbsolutePath()));
            }
            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the unfiltered photo first; getFilter then replaces it with the
                    // filtered render.
                    userImage.setImageBitmap(Utils.gallbmp);
                    getFilter(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return effectsname.size();
        }

        class EffectsHolder extends RecyclerView.ViewHolder {
            ImageView image1;

            public EffectsHolder(View itemView) {
                super(itemView);
                image1 = (ImageView) itemView.findViewById(R.id.image1);
            }
        }
    }

    /**
     * pos must be set through setPosition before execute; it is the itemname index rendered.
     */
    class EffectLoader extends AsyncTask<Bitmap, Integer, Bitmap> {
        int pos;

        void setPosition(int a) {
            pos = a;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The work writes the thumbnail file through getFilterLoad; the bitmap result is always
         * null and onPostExecute only refreshes the list.
         */
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            getFilterLoad(pos);
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Rebinding makes cells whose file now exists decode and show it.
            effectsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Calls ClipArt.disableAll once for each ClipArt child of mainlayout, and never when there are
     * none.
     */
    public static void disableall() {
        for (int a = 0; a < mainlayout.getChildCount(); a++) {
            if (mainlayout.getChildAt(a) instanceof ClipArt) {
                ClipArt.disableAll();
            }
        }
    }

    /**
     * Closes the panels and resets the flags, deactivates overlays, then captures mainlayout as
     * the saved picture.
     */
    public void save(View view) {
        changeImage(4, 0);
        optionlayout.setVisibility(View.GONE);
        framegallery.setVisibility(View.GONE);
        textDialogLinear.setVisibility(View.GONE);
        changeLayoutFlag();
        if (ClipArt.image != null) {
            ClipArt.disableAll();
        }
        // The cache is copied with createBitmap before caching is turned off, because turning it
        // off releases the cached bitmap.
        mainlayout.setDrawingCacheEnabled(true);
        tempbitmap = Bitmap.createBitmap(mainlayout.getDrawingCache());
        mainlayout.setDrawingCacheEnabled(false);
        // The name has a resolution of one second, so a second save in the same second reuses the
        // name and the exists check deletes the first file.
        image_Name = "Image-" + new SimpleDateFormat("ddMMyy_HHmmss").format(Calendar.getInstance().getTime()) + ".jpg";
        distLocation = new File(MyDir, image_Name);

        if (distLocation.exists()) {
            distLocation.delete();
        }
        outPutFile = null;
        try {
            outPutFile = new FileOutputStream(distLocation);
            // JPEG at quality 90.
            tempbitmap.compress(Bitmap.CompressFormat.JPEG, 90, outPutFile);
            outPutFile.flush();
            outPutFile.close();
            Toast.makeText(context, "Image saved successfully", Toast.LENGTH_SHORT).show();
            changeImage(0, 1);
            // Registers the file with MediaStore so gallery apps list it, then tells Albums about
            // the new path.
            addImageToGallery(distLocation.getAbsolutePath(), context);
            Albums.update(distLocation.getAbsolutePath(), false);
            // If an interstitial is loaded, it is shown and FinalScreenActivity opens when it
            // closes; otherwise it opens at once.
            if (null != SplashScreen.interstitialAd_entry && SplashScreen.interstitialAd_entry.isLoaded()) {
                SplashScreen.interstitialAd_entry.show();
                SplashScreen.interstitialAd_entry.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.e(" Ad loading ", "  ========   EditScreen  ===========   ");
                        startIntent();
                    }
                });
            } else {
                startIntent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads distLocation, so it works only after save has set it; the path goes to the next screen
     * as "final_image_path".
     */
    public void startIntent() {
        Intent finalscreen = new Intent(context, FinalScreenActivity.class);
        finalscreen.putExtra("final_image_path", distLocation.getAbsolutePath());
        startActivity(finalscreen);
    }

    /**
     * Inserts a MediaStore row with the file path in DATA, a JPEG MIME type and the current time
     * as the time taken.
     */
    public static void addImageToGallery(final String filePath, final Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns all icons to normal and marks every panel closed.
     */
    public static void changeOptionLayout() {
        changeImage(0, 1);
        changeLayoutFlag();
    }

    /**
     * With flag 0 the button at position shows its pressed drawable and the rest their normal
     * ones; with flag 1 all five show normal. For example, (2, 0) highlights only the effects
     * button.
     */
    public static void changeImage(int position, int flag) {
        for (int a = 0; a < imageid.length; a++) {
            if (position == a && flag == 0) {
                imageview[a].setImageResource(SelectImage[a]);

            } else {
                imageview[a].setImageResource(OriginalImage[a]);

            }
        }
    }

    /**
     * Hides the whole panel area and all three panels and marks the frame panel closed.
     */
    public void selectGalleryImage(View view) {
        optionlayout.setVisibility(View.GONE);
        framegallery.setVisibility(View.GONE);
        effectsrecyclerview.setVisibility(View.GONE);
        textDialogLinear.setVisibility(View.GONE);
        openGFlag = 0;
        changeImage(0, 1);
    }

    /**
     * Hides the panel area and the frame strip and marks the effect panel closed.
     */
    public void selectEffectFrame(View view) {
        optionlayout.setVisibility(View.GONE);
        framegallery.setVisibility(View.GONE);
        openEFlag = 0;
        changeImage(0, 1);
    }

    /**
     * Static so that changeOptionLayout can reset the panel state without an activity instance.
     */
    public static void changeLayoutFlag() {
        openEFlag = 0;
        openTFlag = 0;
        openGFlag = 0;

    }
    /**
     * Asks for confirmation before leaving; Yes clears ClipArt.image and finishes, and API 21+
     * uses the Material alert theme.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(this);
        }
        alertDialog.setMessage("Do you want to exit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipArt.image = null;
                finish();
            }

        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Chooses the float passed with each effect index to chooseFilter; any index not listed gets
     * 2.0. itemname has 18 entries (0..17), so from the effect list only 14, 16 and 17 reach a
     * listed case.
     */
    private void getFilter(int effect) {
        switch (effect) {
            case 14: {
                setfilter(effect, 2f);
            }
            break;
            case 16: {
                setfilter(effect, 1.0f);
            }
            break;
            case 17: {
                setfilter(effect, 80f);
            }
            break;
            case 18:
                setfilter(effect, 0.50f);
                break;
            case 19:
                setfilter(effect, 1.0f);
                break;
            case 21:
                setfilter(effect, 2.0f);
                break;
            case 23:
                setfilter(effect, 20f);
                break;
            case 24:
                setfilter(effect, 2.0f);
                break;
            case 25:
                setfilter(effect, 0.5f);
                break;
            case 26:
                setfilter(effect, 0);
                break;
            case 27:
                setfilter(effect, 0);
                break;
            case 29:
                setfilter(effect, 1.0f);
                break;
            case 30:
                setfilter(effect, 5000);
                break;
            case 31:
                setfilter(effect, 0.5f);
                break;
            default:
                setfilter(effect, 2.0f);
        }
    }

    /**
     * Same table as getFilter, so the thumbnail for an index matches its preview; a value changed
     * in one must be changed in the other.
     */
    private void getFilterLoad(int effect) {
        switch (effect) {
            case 14: {
                setfilterLoad(effect, 2f);
            }
            break;
            case 16: {
                setfilterLoad(effect, 1.0f);
            }
            break;
            case 17: {
                setfilterLoad(effect, 80f);
            }
            break;
            case 18:
                setfilterLoad(effect, 0.50f);
                break;
            case 19:
                setfilterLoad(effect, 1.0f);
                break;
            case 21:
                setfilterLoad(effect, 2.0f);
                break;
            case 23:
                setfilterLoad(effect, 20f);
                break;
            case 24:
                setfilterLoad(effect, 2.0f);
                break;
            case 25:
                setfilterLoad(effect, 0.5f);
                break;
            case 26:
                setfilterLoad(effect, 0);
                break;
            case 27:
                setfilterLoad(effect, 0);
                break;
            case 29:
                setfilterLoad(effect, 1.0f);
                break;
            case 30:
                setfilterLoad(effect, 5000);
                break;
            case 31:
                setfilterLoad(effect, 0.5f);
                break;
            default:
                setfilterLoad(effect, 2.0f);
        }
    }

    /**
     * Called from EffectLoader.doInBackground; the chosen filter is rendered on gpuLoad and the
     * result written to the file named itemname[pos].
     */
    private void setfilterLoad(final int pos, float value) {
        gPUImageFilterTools.chooseFilter(this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
            @Override
            public void onGpuImageFilterChosenListener(GPUImageFilter filter, String name) {
                Bitmap bitmap = switchFilterToLoad(filter);
                saveimage(bitmap, pos);
            }
        }, pos, value);
    }

    /**
     * Preview path: the chosen filter is rendered on gpu and shown in userImage.
     */
    private void setfilter(int effect, float value) {
        gPUImageFilterTools.chooseFilter(this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
            @Override
            public void onGpuImageFilterChosenListener(GPUImageFilter filter, String name) {
                switchFilterTo(filter);

            }
        }, effect, value);
    }

    /**
     * Writes the bitmap as a JPEG at quality 40 to root/itemname[a], replacing any older file; a
     * must be a valid itemname index. The path is returned even if writing failed.
     */
    public String saveimage(Bitmap finalBitmap, int a) {
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        File file = new File(myDir.getAbsolutePath(), itemname[a]);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * mFilter is replaced only when none is set yet or the new filter is of a different class; a
     * null filter with an existing mFilter keeps the current one.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
        }
        try {
            // Always filters the unfiltered Utils.gallbmp, so effects never stack on one another.
            gpu.setImage(Utils.gallbmp);
            gpu.setFilter(mFilter);
            Bitmap f = gpu.getBitmapWithFilterApplied();
            // Posted to the UI thread so this method also works when called off the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userImage.setImageBitmap(f);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a thumbnail on the loaders' thread with gpuLoad and the given filter, leaving gpu
     * and mFilter to the preview.
     */
    private Bitmap switchFilterToLoad(final GPUImageFilter filter) {
        Bitmap f = null;
        try {
            gpuLoad.setImage(Utils.gallbmp);
            gpuLoad.setFilter(filter);
            // Stays null if rendering throws.
            f = gpuLoad.getBitmapWithFilterApplied();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Rows map to typeFaceString by index, the same index the fontSpinner listener uses to load the
     * font.
     */
    public class FontAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return typeFaceString.length;
        }

        @Override
        public Object getItem(int position) {
            return typeFaceString[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on each call and loads that row's font from its asset, so every entry
         * is shown in its own font.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater linf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutView = linf.inflate(R.layout.fonstylelayout, parent, false);
		    TextView font = (TextView) layoutView.findViewById(R.id.fontstyle);
                    font.setTypeface(Typeface.createFromAsset(getAssets(), typeFaceString[position]));
            return layoutView;
        }
    }

    /**
     * Rows map to FontStyle by index, matching the switch in the styleSpinner listener.
     */
    public class FontStyleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return FontStyle.length;
        }

        @Override
        public Object getItem(int position) {
            return FontStyle[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater linf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutView = linf.inflate(R.layout.fonstylelayout, parent, false);
		    TextView font = (TextView) layoutView.findViewById(R.id.fontstyle);
                    // Each row shows the style name for its index.
                    font.setText(FontStyle[position]);
                    return layoutView;
        }
    }
}
