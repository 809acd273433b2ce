/*
 * Draws a speedometer needle around a white centre dot, scaled to the smaller of the content width
 * and height. The constructors create the paints once. onMeasure records the padding and uses 200
 * px for AT_MOST sides. onSizeChanged turns the size into a radius and derives the stroke widths,
 * lengths and text size from it. onDraw rotates the canvas by the current degrees, and callers
 * move the needle with setDegrees, which stores the angle and redraws.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.panther.tech.wifimaster.R;

@SuppressLint({"DrawAllocation", "ResourceAsColor"})
public class PointerView extends View {

	// Kept so initPaints and onDraw can read colour resources.
	private Context context;

	// 视图的大小
	private float contentWidth;
	private float contentHeight;
	/**
	 * 视图的内边距
	 */
	private float paddingLeft;
	private float paddingTop;
	private float paddingRight;
	private float paddingBottom;

	/**
	 * 文字内容
	 */
	private String textDesc = "666";

	/**
	 * 画布的半径
	 */
	private float radius;

	/**
	 * 中心点半径
	 */
	private float centerRadius;

	// 绘制刻度弧的画笔
	private Paint strokePaint;

	/**
	 * 弧线的半径
	 */
	private float arcRadius;
	/**
	 * 刻度线的宽度
	 */
	private float strokeWidth;
	/**
	 * 指针Paint
	 */
	private Paint pointerPaint;
	/**
	 * 指定的路径
	 */
	private Path pointerPath;

	// 指针的长度
	private float pointerLength;
	// 中心点半径
	private float dotRadius;
	// 绘制文字
	private Paint textPaint;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public PointerView(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public PointerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PointerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	private Paint circlePaint;

	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		// 点的初始化
		circlePaint = new Paint();
		circlePaint.setColor(context.getResources().getColor(R.color.white));
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setAntiAlias(true);

		strokePaint = new Paint();

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);

		// 指针
		pointerPaint = new Paint();
		pointerPaint.setColor(context.getResources().getColor(R.color.white));
		pointerPaint.setStyle(Paint.Style.FILL);
		pointerPaint.setAntiAlias(true);
		pointerPath = new Path();

		// 文字
		textPaint = new Paint();
		textPaint.setColor(context.getResources().getColor(R.color.white));
		textPaint.setAntiAlias(true);// 设置绘制的文字是抗锯齿的
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Only AT_MOST sides are replaced by 200. When neither side is AT_MOST, the size chosen by
		// super.onMeasure stays.
		if (widthMode == MeasureSpec.AT_MOST
				&& heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(200, 200);
		} else if (widthMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(200, heightSize);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(widthSize, 200);
		}

		// 设置视图的四个角距离窗口边缘距离
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
	}

	/**
	 * 视图发生改变时进行的操作
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		contentWidth = w - paddingLeft - paddingRight;// 画布宽度，要设置画布四条边框的距离，所以减去边框
		contentHeight = h - paddingTop - paddingBottom;// 画布高度

		// 圆点的坐标，要看宽度和高度的大小，取最下值，不然绘制不下图
		if (contentWidth <= contentHeight) {
			radius = contentWidth / 2;
		} else {
			radius = contentHeight / 2;
		}

		// Every size is a fraction of radius over 720. For example, a 720 by 800 content area
		// gives radius 360, so the stroke is 20, the centre dot 30 and the needle 220.
		strokeWidth = radius * (40f / 720);

		centerRadius = radius * (60f / 720);

		pointerLength = radius * (440f / 720);
		dotRadius = radius * (60f / 720);

		strokePaint.setStrokeWidth(strokeWidth);// 刻度线的宽度
		// Insets the arc by one stroke width, for example 360 - 20 = 340.
		arcRadius = radius - strokePaint.getStrokeWidth();

		pointerPaint.setStrokeWidth(radius * (8f / 720));
		textPaint.setTextSize(radius * (80f / 720));// 设置文字大小
	}

	// 角度值
	public float degrees = 0;

	// Moves the origin to the content centre and then rotates by degrees minus 105. At degrees 0
	// the upward needle turns 105 degrees counterclockwise, and at degrees 105 it points straight
	// up.
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// -------------绘制坐标------------
		canvas.translate(contentWidth / 2 + paddingLeft, contentHeight / 2
				+ paddingTop);// 画布平移
		// -------------中心点----------
		canvas.drawCircle(0, 0, centerRadius, circlePaint);
		// ------------指针-----------
		canvas.rotate(degrees - 105);// 旋转OA
		pointerPaint.setColor(context.getResources().getColor(R.color.white));
		// The path is reset on each draw and rebuilt with a tip at -pointerLength and a tail
		// reaching 120 px below the centre. The tail's width follows centerRadius, but its 120 px
		// length does not depend on radius.
		pointerPath.reset();
		pointerPath.moveTo(centerRadius / 3, 0);// 起点
		pointerPath.lineTo(0, -pointerLength);// 顶点
		pointerPath.lineTo(-centerRadius / 3, 0);
		pointerPath.lineTo(-(centerRadius / 3 + centerRadius / 5), 120);// 顶点
		pointerPath.lineTo(centerRadius / 3 + centerRadius / 5, 120);// 顶点
		pointerPath.lineTo(centerRadius / 3, 0);// 结束
		canvas.drawPath(pointerPath, pointerPaint);
	}

	/**
	 * 设置角度值
	 * 
	 * @param degrees
	 *            这是角度
	 */
	public void setDegrees(float degrees) {
		// Any float is stored unchanged with no range check and feeds directly into the rotation
		// in onDraw.
		this.degrees = degrees;
		invalidate();
	}

	/**
	 * 获取角度值
	 */
	public float getDegrees() {
		return degrees;
	}

	/**
	 * 设置文本
	 * 
	 * @param textDesc
	 */
	public void setTextDesc(String textDesc) {
		this.textDesc = textDesc;

		invalidate();
	}
}
