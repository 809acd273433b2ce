/*
 * Elastic easing f(t) = 2^(−10t)·sin((t − period/4)·2π/period) + 1 with period 0.4: starts at 0,
 * overshoots 1, then oscillates down toward it.
 */
package com.tools.wifi.analyse.widget.speedtest;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private final float period;

    public ElasticInterpolator() {
        this.period = 0.4f;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2.0D, -10.0F * input) * Math.sin((input - this.period / 4.0F) * 6.283185307179586D / (double) this.period) + 1.0D);
    }
}
