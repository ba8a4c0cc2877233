/*
 * Stickers are FrameLayouts holding the picture with a remove control at the top left and a resize
 * control at the bottom right. The three static fields track the one current sticker: makeCurrent
 * hides the previous sticker's controls through disableAll, then points the fields at this one.
 * Dragging the body changes its margins in the parent RelativeLayout, and dragging the resize
 * control changes the picture's own size. lastX and lastY are shared by both touch paths and are
 * rewritten on every event, so each move is measured from the previous event.
 */
package com.midevex.hoardingshipphotoframes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A sticker on the picture: it shows a bitmap, moves with a finger, and when touched shows a
 * control to resize it and one to remove it.
 */
public class ClipArt extends FrameLayout {
    /**
     * The current sticker's image view, null when there is none.
     */
    public static ImageView image;
    private static ImageView resizeControl, removeControl;
    private final ImageView picture, resize, remove;
    private float lastX, lastY;

    public ClipArt(Activity activity, Bitmap bitmap) {
        super(activity);
        // Controls are a twelfth of the screen width. The picture's margin is half of that, so on
        // a 1080-pixel screen each 90-pixel control is centred on a picture corner 45 pixels in.
        int control = activity.getResources().getDisplayMetrics().widthPixels / 12;
        picture = new ImageView(activity);
        picture.setImageBitmap(bitmap);
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
        // The picture starts at the bitmap's size in pixels.
        LayoutParams pictureParams = new LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        pictureParams.setMargins(control / 2, control / 2, control / 2, control / 2);
        addView(picture, pictureParams);

        remove = new ImageView(activity);
        remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(remove, new LayoutParams(control, control, Gravity.TOP | Gravity.LEFT));
        resize = new ImageView(activity);
        resize.setImageResource(android.R.drawable.ic_menu_crop);
        addView(resize, new LayoutParams(control, control, Gravity.BOTTOM | Gravity.RIGHT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new sticker starts centred. The first drag swaps this rule for margins.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        makeCurrent();

        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ClipArt.this);
                // The static field is cleared only when the removed sticker is the current one.
                if (image == picture) {
                    image = null;
                }
            }
        });
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Keeps the picture's proportions as the corner is dragged.
                    LayoutParams p = (LayoutParams) picture.getLayoutParams();
                    // Only horizontal movement counts, and height follows the width through the
                    // ratio. For example, 200 by 100 has a ratio of 0.5, and dragging 40 pixels
                    // right gives 240 by 120. The width never drops below the resize control's
                    // width.
                    float ratio = (float) p.height / p.width;
                    p.width = Math.max(resize.getWidth(), p.width + (int) (event.getRawX() - lastX));
                    p.height = (int) (p.width * ratio);
                    picture.setLayoutParams(p);
                }
                // These are updated on every event, including the down, so the first move is
                // measured from where the finger landed.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    private void makeCurrent() {
        disableAll();
        image = picture;
        resizeControl = resize;
        removeControl = remove;
        resize.setVisibility(VISIBLE);
        remove.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                makeCurrent();
                // A touch on the sticker closes any open option panel of the editor.
                EditingActivity.changeOptionLayout();
                EditingActivity.optionlayout.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                // A non-zero entry means centring is still set. The current left and top become
                // the margins, so the sticker doesn't jump when the rule is dropped.
                if (params.getRules()[RelativeLayout.CENTER_IN_PARENT] != 0) {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                    params.leftMargin = getLeft();
                    params.topMargin = getTop();
                }
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift view-relative ones.
                params.leftMargin += (int) (event.getRawX() - lastX);
                params.topMargin += (int) (event.getRawY() - lastY);
                // Negative far margins let the sticker pass the picture's edge without shrinking.
                params.rightMargin = -getWidth();
                params.bottomMargin = -getHeight();
                setLayoutParams(params);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * Hides the controls, so that a saved picture does not show them.
     */
    public static void disableAll() {
        // Both controls are set together in makeCurrent, so checking one covers both.
        if (resizeControl != null) {
            resizeControl.setVisibility(INVISIBLE);
            removeControl.setVisibility(INVISIBLE);
        }
    }
}
