/*
 * Draws a horizontal track line and a progress line, both round-capped and a quarter of the view's
 * height thick, each inset by half the height from the padded ends. An optional drawable is then
 * drawn over the end of the progress line. Every setter stores its value and invalidates, and
 * onDraw computes all positions afresh from the current size, padding, progress and max.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar: a track, the part done up to progress / max, and a picture riding at
 * the end of the part done.
 */
public class LuckRotateProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the divisor of the progress fraction in onDraw. Progress above max is drawn as a
     * full bar.
     */
    private int max = 100;
    private int progress;
    private Drawable picture;

    public LuckRotateProgressBar(Context context) {
        this(context, null);
    }

    public LuckRotateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckRotateProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setPicture(int drawableRes) {
        picture = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float stroke = height / 4f;
        // Insetting each end by half the height leaves room for the round caps and for the
        // picture, which is roughly height-wide and centred on the progress end.
        float left = getPaddingLeft() + height / 2f;
        float right = getWidth() - getPaddingRight() - height / 2f;
        float centerY = height / 2f;
        // With width 200, height 20 and no padding, left is 10 and right is 190. Progress 25 of
        // 100 then puts end at 10 + 180 * 0.25 = 55.
        float end = left + (right - left) * Math.min(progress, max) / (float) max;
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        canvas.drawLine(left, centerY, right, centerY, trackPaint);
        canvas.drawLine(left, centerY, end, centerY, progressPaint);
        if (picture != null) {
            int half = height / 2;
            // The picture spans from end minus half to end plus half, with half = height / 2 in
            // integer division, and covers the full height. The int cast truncates end, so the
            // picture can sit up to a pixel left of the line's end.
            picture.setBounds((int) end - half, 0, (int) end + half, height);
            picture.draw(canvas);
        }
    }
}
