/*
 * An Animation that interpolates an angle from fromDegrees to toDegrees on each frame. It turns a
 * Camera by that angle about Y or X, together with a Z translation, and copies the camera's matrix
 * into the frame's Transformation. It then scales the matrix's perspective terms by density and
 * moves the pivot to (centerX, centerY). The Camera is created in initialize, so the framework's
 * call to initialize must come before applyTransformation.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the splash logo in 3D about its vertical (or horizontal) axis through the given centre,
 * moving it back by depthZ on the way.
 */
public class LogoRotateAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private final boolean aroundY;
    private final float density;
    /**
     * One Camera is reused for every frame; it is created in initialize rather than in the
     * constructor.
     */
    private Camera camera;

    public LogoRotateAnimation(Context context, float fromDegrees, float toDegrees, float centerX,
                               float centerY, float depthZ, boolean reverse, boolean aroundY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
        this.aroundY = aroundY;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is linear in interpolatedTime: going from 0 to 90 degrees, time 0.5 gives 45
        // degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore bracket this frame's translate and rotate, so the reused Camera starts
        // every frame untransformed.
        camera.save();
        // When reverse is true, depth grows from 0 to depthZ over the run; otherwise it shrinks
        // from depthZ to 0. For example, depthZ 300 at time 0.25 gives 75 when reversed and 225
        // otherwise.
        camera.translate(0f, 0f, reverse ? depthZ * interpolatedTime : depthZ * (1f - interpolatedTime));
        if (aroundY) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Keep the perspective as seen on a screen of this density.
        float[] values = new float[9];
        matrix.getValues(values);
        // Entries 6 and 7 are the 3x3 matrix's perspective terms, MPERSP_0 and MPERSP_1.
        values[6] = values[6] / density;
        values[7] = values[7] / density;
        matrix.setValues(values);
        // Translating by minus the centre before the rotation and back after it makes the turn
        // pivot on (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
