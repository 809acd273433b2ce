/*
 * Draws RINGS stroked circles whose radii are evenly staggered fractions of the distance from the
 * centre to the shorter half-side. While the view is attached, a linear, endlessly repeating 3000
 * ms animator moves one shared progress value from 0 to 1. Each update invalidates, and onDraw
 * works out every ring's radius and fade from that value.
 */
package com.tools.wifi.analyse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that keep spreading from the centre to the edge and fade as they go, while the view is
 * attached.
 */
public class RippleView extends View {

    private static final int RINGS = 3;
    private static final long PERIOD_MS = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Shared phase from 0 to 1. Each ring adds its own offset to it in onDraw.
     */
    private float progress;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, converted to pixels through the display density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PERIOD_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the rings spreading at a steady speed. When a pass restarts at 0,
        // the ring that jumps back to the centre was almost transparent at the edge.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RINGS; i++) {
            // Rings sit a third apart. At progress 0.5 the fractions are 0.5, 0.833 and 0.167, the
            // last coming from 1.167 after % 1, so a ring that reaches the edge reappears at the
            // centre.
            float fraction = (progress + (float) i / RINGS) % 1f;
            // Opacity falls as a ring grows: fraction 0.5 gives alpha 127, and fraction 0 gives
            // 255.
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
    }
}
