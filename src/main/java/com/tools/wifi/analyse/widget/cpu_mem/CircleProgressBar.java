/*
 * Draws a full ring as the track, then a round-capped arc starting at the top whose sweep is
 * progress percent of 360 degrees, with the percentage text centred inside. setProgress clamps the
 * value into 0 to 100, updates the content description and invalidates.
 */
package com.tools.wifi.analyse.widget.cpu_mem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by a progress of 0 to 100, with the percentage inside.
 */
public class CircleProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Always between 0 and 100, because setProgress, the only writer, clamps it.
     */
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#42A3E8"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setProgress(int progress) {
        // 130 becomes 100 and -5 becomes 0, so the arc never sweeps more than one full turn.
        this.progress = Math.max(0, Math.min(100, progress));
        setContentDescription(this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting the oval by half the stroke width keeps
        // the whole ring inside the view.
        float half = trackPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // -90 starts the arc at the top, since 0 points right and sweeps go clockwise. Progress 25
        // sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360 * progress / 100f, false, progressPaint);
        // Shifting the baseline by half of ascent plus descent centres the text vertically in the
        // view.
        canvas.drawText(progress + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
