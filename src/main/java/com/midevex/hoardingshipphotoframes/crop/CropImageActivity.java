/*
 * Decodes the picture at CropUtil.picpath, hands it to a CropView, and on done stores the cropped
 * bitmap in Frames.firstImageSelected before starting EditingActivity. CropView's fit computes
 * shown, where the picture sits letterboxed in the view, and an initial crop rectangle inside it.
 * Touches move or resize that rectangle while keeping it within shown. getCroppedBitmap scales the
 * rectangle back to bitmap pixels. No crop rectangle exists until the view has a size.
 */
package com.midevex.hoardingshipphotoframes.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.midevex.hoardingshipphotoframes.EditingActivity;
import com.midevex.hoardingshipphotoframes.Frames;
import com.midevex.hoardingshipphotoframes.R;

/**
 * Shows the picture at CropUtil.picpath with a crop rectangle; done puts the cropped part into
 * Frames.firstImageSelected and opens the editor, cancel and back leave without it.
 */
public class CropImageActivity extends AppCompatActivity {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = (CropView) findViewById(R.id.crop_view);
        Bitmap picture = null;
        try {
            // getBitmap reads the picture at full size, and any failure here leaves picture null.
            picture = MediaStore.Images.Media.getBitmap(getContentResolver(), CropUtil.picpath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A picture that can't be read or decoded has nothing to crop.
        if (picture == null) {
            finish();
            return;
        }
        cropView.setBitmap(picture);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is stored before the editor starts, so the editor can read it as it
                // opens.
                Frames.firstImageSelected = cropView.getCroppedBitmap();
                startActivity(new Intent(CropImageActivity.this, EditingActivity.class));
                // Finishing takes the crop screen off the back stack, so back from the editor
                // doesn't return here.
                finish();
            }
        });
    }

    /**
     * The picture fitted to the view, and a rectangle that a drag inside moves and a drag at a
     * corner resizes.
     */
    public static class CropView extends View {
        /**
         * 40 pixels is both the smallest side a resize allows and how near a corner a press must
         * land to grab it.
         */
        private static final float MIN_SIZE = 40f;
        private final Paint border = new Paint();
        private final Paint shade = new Paint();
        private Bitmap bitmap;
        /**
         * The rectangle, in view coordinates, where the bitmap is drawn.
         */
        private final RectF shown = new RectF();
        /**
         * This stays null until fit has run with a bitmap and a non-zero size. Drawing, touches
         * and cropping all check it.
         */
        private RectF crop;
        // -1 nothing, 0 moving, 1 to 4 the corners: top left, top right, bottom right, bottom left
        private int handle = -1;
        private float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(4);
            shade.setColor(0x99000000);
        }

        /**
         * In onCreate the view isn't laid out yet, so fit returns early and onSizeChanged sets up
         * the rectangle later.
         */
        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            crop = null;
            fit(getWidth(), getHeight());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new size discards the user's rectangle and starts again from the default.
            crop = null;
            fit(w, h);
        }

        private void fit(int w, int h) {
            if (bitmap == null || w == 0 || h == 0) {
                return;
            }
            // The smaller ratio fits the whole picture. For example, a 1000 by 1500 view with a
            // 2000 by 1000 bitmap gives min(0.5, 1.5) = 0.5. The picture is then shown at 1000 by
            // 500, centred at (0, 500, 1000, 1000).
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
            shown.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            crop = new RectF(shown);
            // Each side is moved in by a tenth, so the example above starts with a crop of (100,
            // 550, 900, 950).
            crop.inset(shown.width() / 10, shown.height() / 10);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null || crop == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, shown, null);
            // The top and bottom bands span the full width, but the side bands span only the
            // crop's height, so no area is shaded twice.
            canvas.drawRect(shown.left, shown.top, shown.right, crop.top, shade);
            canvas.drawRect(shown.left, crop.bottom, shown.right, shown.bottom, shade);
            canvas.drawRect(shown.left, crop.top, crop.left, crop.bottom, shade);
            canvas.drawRect(crop.right, crop.top, shown.right, crop.bottom, shade);
            canvas.drawRect(crop, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (crop == null) {
                // Returning false before a rectangle exists means the view gets none of that
                // gesture's later events.
                return false;
            }
            float x = event.getX(), y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Corners are checked before the inside, so a press near a corner resizes
                    // instead of moves.
                    handle = corner(x, y);
                    if (handle < 0 && crop.contains(x, y)) {
                        handle = 0;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (handle == 0) {
                        // The move is clamped so no edge leaves shown. For example, with crop.left
                        // at 100 and shown.left at 0, a drag of -150 moves only -100.
                        float dx = Math.max(shown.left - crop.left, Math.min(shown.right - crop.right, x - lastX));
                        float dy = Math.max(shown.top - crop.top, Math.min(shown.bottom - crop.bottom, y - lastY));
                        crop.offset(dx, dy);
                    } else if (handle > 0) {
                        // The finger is clamped to the picture, so a corner can't be dragged off
                        // it.
                        x = Math.max(shown.left, Math.min(shown.right, x));
                        y = Math.max(shown.top, Math.min(shown.bottom, y));
                        // Each edge stops MIN_SIZE from the opposite one. For example, with
                        // crop.right at 300, dragging the left edge to 280 sets it to 260.
                        if (handle == 1 || handle == 4) crop.left = Math.min(x, crop.right - MIN_SIZE);
                        if (handle == 2 || handle == 3) crop.right = Math.max(x, crop.left + MIN_SIZE);
                        if (handle == 1 || handle == 2) crop.top = Math.min(y, crop.bottom - MIN_SIZE);
                        if (handle == 3 || handle == 4) crop.bottom = Math.max(y, crop.top + MIN_SIZE);
                    }
                    invalidate();
                    break;
                default:
                    // Up, cancel and other actions end the drag.
                    handle = -1;
            }
            // The unclamped finger position is stored, so the next move's delta follows the finger
            // even while an edge is held at a limit.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        private int corner(float x, float y) {
            // The order matches the handle numbers 1 to 4.
            float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
            float reach = MIN_SIZE;
            for (int i = 0; i < corners.length; i++) {
                // Each corner has an 80 by 80 square to hit. When a small rectangle makes these
                // overlap, the first corner in the order wins.
                if (Math.abs(x - corners[i][0]) < reach && Math.abs(y - corners[i][1]) < reach) {
                    return i + 1;
                }
            }
            return -1;
        }

        /**
         * The part of the picture inside the rectangle, the whole picture before the view is laid
         * out.
         */
        Bitmap getCroppedBitmap() {
            if (crop == null) {
                return bitmap;
            }
            // The ratio is the same on both axes because fit keeps the proportions. With the
            // example above, a scale of 2 turns crop (100, 550, 900, 950) into bitmap pixels (200,
            // 100, 1800, 900).
            float scale = bitmap.getWidth() / shown.width();
            Rect r = new Rect(Math.round((crop.left - shown.left) * scale), Math.round((crop.top - shown.top) * scale),
                    Math.round((crop.right - shown.left) * scale), Math.round((crop.bottom - shown.top) * scale));
            // Trims any rounding that reaches past the bitmap's edges.
            r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        }
    }
}
