/*
 * Draws a speedometer-style gauge: a 240° arc open at the bottom, ticks with optional labels, a
 * needle, a central pivot and a value readout, all drawn with the canvas origin moved to the view
 * centre. Attributes from DashboardAttributes are copied into fields before the paints are built
 * from them. Callers pass a 0–100 target to setPercent; a ValueAnimator eases the displayed
 * percent toward it and invalidates each frame, so onDraw redraws every layer. Size changes
 * rebuild the arc bounds and the progress gradient.
 */
package com.tools.wifi.analyse.widget.speedtest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.util.DensityUtil;

import java.math.BigDecimal;

public class DashboardView extends View {

    /**
     * Displayed needle position on a 0–100 scale, written each animation frame; onDraw divides it
     * by 100.
     */
    float percent;
    /**
     * Target of the most recent animation once it ends or is cancelled; the next animation starts
     * from here.
     */
    float settledPercent = 0;
    private ValueAnimator animator;
    private long duration;
    private Paint trackPaint, progressPaint, backgroundPaint, valuePaint, tickPaint, labelPaint, needleStartPaint,
            needleEndPaint, pivotPaint, pivotRingPaint, pivotFillPaint, borderPaint;
    private RectF arcRect, needleRect;
    private String text = "", unit = "", valueText = "";
    private int strokeWidth, tickCount, textSize, textColor, backgroundColor = 0, endColor, startColor, arcInset = 30,
            pivotRadius, tickInterval = 3, progressColor, pointerColor, ringRadius;
    private CharSequence[] labels = null;
    private float maxNum, startNum;
    private Context context;
    /**
     * Canvas degrees, clockwise from the positive x axis: the arc runs from 150° to 390° (30°),
     * leaving a 120° gap centred on straight down.
     */
    private int startAngle = 150, sweepAngle = 240;
    TimeInterpolator interpolator = new ElasticInterpolator();
    private int viewWidth, viewHeight;
    private DashboardAttributes attribute;

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attribute = new DashboardAttributes(context, attrs, defStyleAttr);


        initialize(context);

    }

    public DashboardView(Context context) {
        this(context, null);
        initialize(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize(context);
    }

    /**
     * applyAttributes must run before initPaints, because the paints read strokeWidth,
     * progressColor, pointerColor and textColor from the fields it fills.
     */
    private void initialize(Context context) {
        this.context = context;
        applyAttributes();
        initPaints();

    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(getResources().getColor(R.color.white));
        borderPaint.setDither(true);

        // 创建背景色
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(2);
        backgroundPaint.setDither(true);

        //创建指针背景圆弧
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(R.color.white));
        trackPaint.setDither(true);

        //创建指针进度圆弧
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setDither(true);


        //创建指针上的圆
        pivotFillPaint = new Paint();
        pivotFillPaint.setAntiAlias(true);
        pivotFillPaint.setStyle(Paint.Style.FILL);
        pivotFillPaint.setDither(true);

        //创建圆环外阴影
        pivotRingPaint = new Paint();
        pivotRingPaint.setAntiAlias(true);
        pivotRingPaint.setColor(pointerColor);
        pivotRingPaint.setStrokeWidth(pivotRadius);
        pivotRingPaint.setStyle(Paint.Style.STROKE);
        pivotRingPaint.setDither(true);

        // 创建数值
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(textColor);
        valuePaint.setStrokeWidth(1);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setDither(true);

        //创建表盘上的刻度
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getResources().getColor(R.color.white));
        tickPaint.setStrokeWidth((2));
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setDither(true);

        //创建指针
        //创建指针扇形
        needleStartPaint = new Paint();
        needleStartPaint.setAntiAlias(true);
        needleStartPaint.setColor(getResources().getColor(R.color.color_light));
        needleStartPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needleStartPaint.setDither(true);

        //创建指针扇形
        needleEndPaint = new Paint();
        needleEndPaint.setAntiAlias(true);
        needleEndPaint.setColor(getResources().getColor(R.color.color_light));
        needleEndPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needleEndPaint.setDither(true);

        //创建指针转轴
        pivotPaint = new Paint();
        pivotPaint.setAntiAlias(true);
        pivotPaint.setColor(getResources().getColor(R.color.color_2e79c7));
        pivotPaint.setStyle(Paint.Style.FILL);
        pivotPaint.setDither(true);

        //创建刻度画笔
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setColor(attribute.getLabelColor());
        labelPaint.setTextSize(attribute.getLabelSize());
    }

    /**
     * Rebuilds arcRect and, when both gradient colors are non-zero, replaces the progress paint's
     * solid color with a sweep gradient around the origin; otherwise progressColor stays in use.
     */
    private void updateShader() {
        computeArcRect();
        if (startColor != 0 && endColor != 0) {
            Shader backgroundShader = new SweepGradient(0, 0,
                    new int[]{startColor, endColor}, null);
            Matrix backgroundMatrix = new Matrix();
            // A sweep gradient starts at 0° (positive x axis); rotating it 90° puts the
            // start-to-end seam straight down, inside the gap between 30° and 150°, so the arc
            // shows one continuous blend.
            backgroundMatrix.preRotate((float) 90, 0, 0);
            backgroundShader.setLocalMatrix(backgroundMatrix);
            progressPaint.setShader(backgroundShader);
        }
    }

    private void applyAttributes() {
        // viewWidth is 0 when this runs from the constructor, so this value is provisional; the
        // draw methods recompute it.
        pivotRadius = viewWidth / 15;

        labels = attribute.getLabels();
        tickInterval = 5;
        if (labels != null && labels.length != 0) {
            // Puts a major tick under each label: n labels give (n−1)·5+1 ticks, e.g. 7 labels
            // give 31 ticks with a label on every fifth.
            tickCount = (labels.length - 1) * tickInterval + 1;
        } else {
            labels = new String[]{};
            tickCount = 36;
        }
        textSize = attribute.getTextSize();
        textColor = attribute.getTextColor();
        text = attribute.getText();
        strokeWidth = attribute.getStrokeWidth();
        unit = attribute.getUnit();
        backgroundColor = attribute.getBackgroundColor();
        startColor = attribute.getStartColor();
        endColor = attribute.getEndColor();
        startNum = attribute.getStartNum();
        maxNum = attribute.getMaxNum();
        progressColor = attribute.getProgressColor();
        pointerColor = attribute.getPointerColor();
        if (attribute.getArcInset() == 0) {
            // The default keeps the arc stroke, centred on arcRect's edge, half a stroke plus 10
            // px in from the view edge.
            arcInset = strokeWidth + 10;
        } else {
            arcInset = attribute.getArcInset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // arcRect is built only through updateShader, so drawArc relies on this having run first.
        viewWidth = getWidth();
        viewHeight = getHeight();
        updateShader();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    private int measureSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // AT_MOST and UNSPECIFIED both give 200 dp, without limiting it to the offered size.
            result = DensityUtil.dpToPx(context, 200);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float finalPercent = percent / 100;
        // Every draw method below uses centre-relative coordinates, and later layers paint over
        // earlier ones.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawBackground(canvas);
        // Must precede drawValueText because drawPivot sets ringRadius, which positions the text.
        drawDial(canvas);
        drawProgress(canvas, finalPercent);
        drawValueText(canvas, finalPercent);
    }

    private void drawProgress(Canvas canvas, float percent) {
        drawArc(canvas, percent);
        drawNeedle(canvas, percent);
    }

    private void drawDial(Canvas canvas) {
        drawTicks(canvas);
        drawPivot(canvas);
    }

    //绘制文字和当前数值
    private void drawValueText(Canvas canvas, float percent) {
        // Both the caption and the value are skipped when unit is empty, not only the unit.
        if (!TextUtils.isEmpty(unit)) {
            valuePaint.setTextSize(textSize);
            float textWidth = valuePaint.measureText(text);
            canvas.drawText(text, -textWidth / 2, ringRadius * 2.0f, valuePaint);
            valuePaint.setTextSize(textSize * 1.2f);
            // Maps the fraction onto the start–max range; e.g. startNum 0, maxNum 120 and fraction
            // 0.5 give "60.0" followed by the unit.
            valueText = formatValue(startNum + (maxNum - startNum) * percent) + unit;
            float valueWidth = valuePaint.measureText(valueText);
            canvas.drawText(valueText, -valueWidth / 2, ringRadius * 2.5f, valuePaint);
        }
    }

    private void drawNeedle(Canvas canvas, float percent) {
        pivotRadius = viewWidth / 15;
        needleRect = new RectF(-pivotRadius / 2, -pivotRadius / 2, pivotRadius / 2, pivotRadius / 2);
        canvas.save();
        // The needle paths point along +y (straight down); this maps fraction 0 to 150°, 0.5 to
        // 270° and 1 to 390°, matching the arc's ends. For 0: 240·(−0.5)−180 = −300, and 90−300 =
        // −210 ≡ 150°.
        canvas.rotate((sweepAngle * (percent - 0.5f)) - 180, 0, 0);
        //path是指针的，根据坐标系绘制
        Path startPath = new Path();
        startPath.moveTo(0, (pivotRadius / 2));
        //画弧形
        startPath.arcTo(needleRect, 270, -90);
        startPath.lineTo(0, viewHeight / 2 - arcInset - strokeWidth);
        startPath.lineTo(0, (pivotRadius / 2));
        startPath.close();

        Path endPath = new Path();
        endPath.moveTo(0, (pivotRadius / 2));
        endPath.arcTo(needleRect, 270, 90);
        endPath.lineTo(0, viewHeight / 2 - arcInset - strokeWidth);
        endPath.lineTo(0, (pivotRadius / 2));
        endPath.close();

        Path pivotPath = new Path();
        pivotPath.addCircle(0, 0, pivotRadius / 4, Path.Direction.CW);

        canvas.drawPath(endPath, needleEndPaint);//绘制指针第一部分
        canvas.drawPath(startPath, needleStartPaint);//绘制指针第二部分
        canvas.drawPath(pivotPath, pivotPaint); //绘制指针中间指示转轴部分
        canvas.restore();
    }

    private void drawPivot(Canvas canvas) {
        pivotRadius = viewWidth / 15;
        // Recomputed each frame from the current width; e.g. width 600 px gives pivotRadius 40 and
        // ringRadius 80 + 2 = 82.
        ringRadius = pivotRadius * 2 + pivotRadius / 20;  //外部阴影圆环半径
        pivotRingPaint.setStrokeWidth(pivotRadius);
        pivotFillPaint.setColor(pointerColor);
        canvas.drawCircle(0, 0, pivotRadius, pivotFillPaint);
        pivotFillPaint.setColor(getResources().getColor(R.color.color_2e79c7));
        canvas.drawCircle(0, 0, pivotRadius, pivotFillPaint);
        //圆环外阴影
        canvas.drawCircle(0, 0, ringRadius, pivotRingPaint);
    }

    private void drawTicks(Canvas canvas) {
        canvas.save();
        // Tick 0 is drawn pointing straight up (270°); rotating by −120° moves it to startAngle
        // 150°.
        canvas.rotate(-(180 - startAngle + 90), 0, 0);
        int radius = -viewHeight / 2 + arcInset + strokeWidth;
        int x, y;
        // Spreads the ticks evenly over the sweep: 36 ticks lie 240/35 ≈ 6.86° apart, 31 ticks 8°.
        float angle = sweepAngle / ((tickCount - 1) * 1.0f);

        for (int i = 0; i < tickCount; i++) {
            canvas.save();
            canvas.rotate(i * angle, 0, 0);
            // Every tickInterval-th tick is major, 20 px long instead of 10, drawn inward toward
            // the centre from radius + 5.
            if (i == 0 || (i % tickInterval == 0)) {
                x = 0;
                y = radius + 5;
                canvas.drawLine(x, y, x, y + 20, tickPaint);
                // In this branch i % tickInterval is 0, so the test only checks that labels is
                // non-empty; index i / tickInterval stays below labels.length because tickCount
                // was set to (n−1)·tickInterval+1.
                if (labels.length > i % tickInterval) {
                    String label = labels[i / tickInterval].toString();
                    Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
                    // The label is drawn in the tick's rotated frame, centred on it and further
                    // inward than the major tick.
                    int baseline = y + 35 + (fontMetrics.bottom - fontMetrics.top) / 2;
                    canvas.drawText(label, -(measureTextWidth(labelPaint, label) / 2), baseline, labelPaint);
                }
            } else {
                x = 0;
                y = radius + 5;
                canvas.drawLine(x, y, x, y + 10, tickPaint);
            }
            canvas.restore();
        }
        canvas.restore();
    }

    private float measureTextWidth(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            return paint.measureText(text);
        }
    }

    private void drawArc(Canvas canvas, float percent) {
        // The full track is always drawn; the progress arc over it is clamped to the whole sweep
        // and skipped at zero, e.g. fraction 0.25 covers 60°.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint);
        if (percent > 1.0f) {
            percent = 1.0f;
        }
        if (percent <= 0.0f) {
            return;
        }
        canvas.drawArc(arcRect, startAngle, (percent) * sweepAngle, false, progressPaint);//绘制进度
    }

    private void computeArcRect() {
        arcRect = new RectF(-viewWidth / 2 + arcInset + getPaddingLeft(),
                getPaddingTop() - viewHeight / 2 + arcInset,
                viewWidth / 2 - getPaddingRight() - arcInset,
                viewHeight / 2 - getPaddingBottom() - arcInset);
    }

    private void drawBackground(Canvas canvas) {
        //画外圈圆
        canvas.drawCircle(0, 0, viewWidth / 2 - 2, borderPaint);
        canvas.save();
        if (backgroundColor != 0) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawCircle(0, 0, viewWidth / 2 - 4, backgroundPaint);
        }
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Snaps the displayed value to the last settled target; an animator still running keeps
        // updating percent afterwards.
        percent = settledPercent;
    }

    public void setPercent(float percent) {
        setAnimator(percent);
    }

    private void setAnimator(final float percent) {
        if (animator != null && animator.isRunning()) {
            // cancel() also runs onAnimationEnd, so settledPercent already holds the cancelled
            // target when the new animation starts from it.
            animator.cancel();
        }
        // The cast truncates the distance before scaling: a move of 12.7 lasts 12 × 20 = 240 ms,
        // and a move under 1 lasts 0 ms.
        duration = (long) Math.abs(percent - this.settledPercent) * 20;
        animator = ValueAnimator.ofFloat(this.settledPercent, percent).setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DashboardView.this.percent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The interpolator ends slightly past 1, so the final value can pass the target;
                // it is clamped to 0–100, e.g. a run from 0 to 100 ending near 100.1 is reset to
                // 100.
                DashboardView.this.settledPercent = percent;
                if (DashboardView.this.percent < 0) {
                    DashboardView.this.percent = 0;
                    invalidate();
                }
                if (DashboardView.this.percent > 100) {
                    DashboardView.this.percent = 100;
                    invalidate();
                }
            }
        });
        animator.start();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        valuePaint.setColor(textColor);
        invalidate();
    }

    public void setProgressStroke(int stroke) {
        // Takes dp; only the two arc paints change here, and arcRect keeps its bounds until the
        // next size change or color setter.
        this.strokeWidth = DensityUtil.dpToPx(context, stroke);
        progressPaint.setStrokeWidth(this.strokeWidth);
        trackPaint.setStrokeWidth(this.strokeWidth);
        invalidate();
    }

    /**
     * Unlike the text setters this does not invalidate; the new unit, like startNum and maxNum
     * below, shows on the next redraw.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        updateShader();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateShader();
    }

    public void setStartNum(float startNum) {
        this.startNum = startNum;
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    public static String formatValue(float number) {
        // BigDecimal(double) keeps the float's exact binary value, and HALF_DOWN rounds it to one
        // decimal: 12.25f is exact and gives "12.2", 60f gives "60.0".
        BigDecimal bg = new BigDecimal(number);
        return bg.setScale(1, BigDecimal.ROUND_HALF_DOWN).toString();
    }
}
