/*
 * Draws a filled white circle centred in the view and as large as the shorter side allows. While
 * the view is attached, a repeating, reversing animator moves an opacity level between 0.2 and
 * 0.6. Each update stores that level and invalidates, and onDraw turns the level into the paint's
 * alpha.
 */
package com.tools.wifi.analyse.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A soft disc that slowly brightens and dims (breathes) while the view is attached.
 */
public class BreatheView extends View {

    private static final long BREATH_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Holds the opacity fraction used by onDraw. It starts at the animator's low end, so a frame
     * drawn before the first update already matches.
     */
    private float level = 0.2f;

    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh animator is built on each attach. REVERSE mode runs one 1500 ms pass from 0.2 to
        // 0.6 and the next pass back again, so one full breath takes 3000 ms.
        animator = ValueAnimator.ofFloat(0.2f, 0.6f);
        animator.setDuration(BREATH_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                level = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops updates from invalidating a detached view. Setting the field to null
        // lets the next attach build a new animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Level 0.6 gives alpha (int)(255 * 0.6) = 153, and level 0.2 gives 51.
        paint.setAlpha((int) (255 * level));
        // The radius is half the shorter side, so the disc touches the two nearer edges.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
