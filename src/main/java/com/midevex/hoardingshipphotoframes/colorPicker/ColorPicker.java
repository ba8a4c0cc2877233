/*
 * Keeps a single hsv array as the picker's only colour state. Touches write to it, onDraw reads
 * it, and setColor and getColor convert it to and from an int colour. The view is square. The
 * field takes the top 70 percent of the height, the brightness bar the next 15 percent, and the
 * swatch the rest. The field shader depends only on the size, so it is rebuilt in onSizeChanged,
 * while the bar's gradient is rebuilt on every draw from the current hue and saturation.
 */
package com.midevex.hoardingshipphotoframes.colorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks any colour by touch: hue across and saturation down the upper field, brightness along the
 * bar below it, and the picked colour in the strip at the bottom.
 */
public class ColorPicker extends View {
    /**
     * Hue in degrees from 0 to 360, then saturation and brightness from 0 to 1. It starts at full
     * saturation and brightness, which is pure red.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader fieldShader;

    public ColorPicker(Context context) {
        super(context);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(3);
        marker.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is used for both sides, whatever height the parent offers.
        setMeasuredDimension(width, width);
    }

    private float fieldHeight() {
        return getHeight() * 0.7f;
    }

    private float barBottom() {
        return getHeight() * 0.85f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The hue and saturation field depends only on the size, so it is built once per size.
        int[] hues = new int[7];
        // The seven stops at 0, 60 and so on up to 360 degrees make the gradient end on red again
        // at the right edge.
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        Shader hue = new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP);
        // White fades in from transparent at the top to opaque at the field's bottom. So the top
        // row is full saturation and the bottom row is white, which matches the saturation mapping
        // in onTouchEvent.
        Shader white = new LinearGradient(0, 0, 0, fieldHeight(), 0x00ffffff, Color.WHITE, Shader.TileMode.CLAMP);
        fieldShader = new ComposeShader(hue, white, PorterDuff.Mode.SRC_OVER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float field = fieldHeight(), bar = barBottom();
        paint.setShader(fieldShader);
        canvas.drawRect(0, 0, w, field, paint);
        paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK,
                Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f}), Shader.TileMode.CLAMP));
        canvas.drawRect(0, field, w, bar, paint);
        paint.setShader(null);
        paint.setColor(getColor());
        canvas.drawRect(0, bar, w, getHeight(), paint);
        // For example, hue 180 on a 600-pixel-wide view puts the ring at x 300, and saturation 1
        // puts it at the top.
        canvas.drawCircle(hsv[0] / 360f * w, (1f - hsv[1]) * field, 10, marker);
        // A thin outline, 6 pixels wide, marks the brightness on the bar.
        canvas.drawRect(hsv[2] * w - 3, field, hsv[2] * w + 3, bar, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The value is clamped, so a touch past either edge still picks the end of the range. For
        // example, x of -20 gives 0.
        float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        // Touches on the swatch below the bar change nothing but still redraw.
        if (event.getY() < fieldHeight()) {
            hsv[0] = x * 360f;
            hsv[1] = 1f - Math.max(0f, Math.min(1f, event.getY() / fieldHeight()));
        } else if (event.getY() < barBottom()) {
            hsv[2] = x;
        }
        invalidate();
        return true;
    }

    public void setColor(int color) {
        // Fills the array in place. The given colour's alpha is not kept, and getColor returns an
        // opaque colour.
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }
}
