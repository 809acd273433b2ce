/*
 * Draws three concentric rings, a sweep line from the centre and, once an RSSI has been set, an
 * arc from the top together with the dBm text. startScan posts a frame Runnable on the view's
 * queue; the Runnable turns the sweep by 6 degrees, invalidates and reposts itself while scanning.
 * stopScan, and detaching, clear the flag and remove any pending frame. setRSSI stores the reading
 * and redraws, and onDraw maps the reading linearly onto the arc.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar whose sweep turns while scanning, with the last RSSI (dBm) in the middle and an arc
 * filled by the signal's strength (-100 dBm empty, -30 dBm full).
 */
public class StrengthScanView extends View {
    /**
     * At 6 degrees per frame a full turn takes 60 frames, which is about 960 ms.
     */
    private static final int FRAME_MS = 16;
    private static final int MIN_RSSI = -100;
    private static final int MAX_RSSI = -30;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private boolean scanning;
    private float sweepAngle;
    /**
     * Stays false until the first setRSSI call, and nothing sets it back. Until then no arc or
     * text is drawn.
     */
    private boolean hasRssi;
    private int rssi;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the angle between 0 and 354. Because canvas y grows downward, the
            // angle runs clockwise from the right.
            sweepAngle = (sweepAngle + 6) % 360;
            invalidate();
            // The flag is checked after the redraw, so a frame that runs after stopScan still
            // draws once but does not repost itself.
            if (scanning) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public StrengthScanView(Context context) {
        this(context, null);
    }

    public StrengthScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(density);
        ringPaint.setColor(Color.parseColor("#8042A3E8"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#42A3E8"));
        sweepPaint.setStrokeWidth(2 * density);
        sweepPaint.setColor(Color.parseColor("#2E79C7"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
    }

    public void startScan() {
        scanning = true;
        // Removing any pending frame first stops repeated startScan calls from queuing parallel
        // frame chains, which would speed up the sweep.
        removeCallbacks(frame);
        post(frame);
    }

    public void stopScan() {
        scanning = false;
        removeCallbacks(frame);
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
        hasRssi = true;
        // Gives accessibility services the same text the view draws.
        setContentDescription(rssi + " dBm");
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Keeping one arc stroke width inside the shorter half-side keeps the thick arc inside the
        // view. A view too small for that draws nothing.
        float radius = Math.min(cx, cy) - arcPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        double rad = Math.toRadians(sweepAngle);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), sweepPaint);
        if (hasRssi) {
            // -65 dBm gives share (-65 + 100) / 70 = 0.5, a half circle clockwise from the top.
            // -20 is clamped to -30 (full) and -120 to -100 (empty), while the text still shows
            // the raw value.
            int clamped = Math.max(MIN_RSSI, Math.min(MAX_RSSI, rssi));
            float share = (clamped - MIN_RSSI) / (float) (MAX_RSSI - MIN_RSSI);
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(arcRect, -90, 360 * share, false, arcPaint);
            // Shifting the baseline by half of ascent plus descent centres the text vertically on
            // cy.
            canvas.drawText(rssi + " dBm", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
