package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles spreading from the centre while the hotspot is starting. Each circle grows from
 * a fifth of the view to its edge over the duration and fades out on the way; a new one starts
 * every quarter of the duration while running. stop() lets the circles on screen finish.
 */
public class WaveView extends View {

    private static final int MAX_ALPHA = 255;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circleStarts = new ArrayList<>();
    private long duration = 2000;
    private boolean running;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                circleStarts.add(SystemClock.uptimeMillis());
                invalidate();
                postDelayed(this, duration / 4);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        if (!running) {
            running = true;
            createCircle.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(createCircle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float initialRadius = maxRadius / 5f;
        int color = paint.getColor();
        long now = SystemClock.uptimeMillis();
        Iterator<Long> iterator = circleStarts.iterator();
        while (iterator.hasNext()) {
            float fraction = (now - iterator.next()) / (float) duration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            paint.setAlpha((int) (MAX_ALPHA * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * fraction, paint);
        }
        paint.setColor(color);
        if (!circleStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
