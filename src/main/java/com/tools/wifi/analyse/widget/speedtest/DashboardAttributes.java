/*
 * Reads the dashboard view's styled XML attributes once, in the constructor, into fields that the
 * getters return unchanged; the speedometer view copies these values into its own fields and
 * paints. Each attribute is taken by a fixed position in the Styleable.DashboardView array, so
 * reordering that array changes which value lands in which field. Defaults apply only when an
 * attribute is absent.
 */
package com.tools.wifi.analyse.widget.speedtest;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.res.Styleable;
import com.tools.wifi.analyse.util.DensityUtil;

public class DashboardAttributes {

    private int textSize;
    private String text = "";
    private int strokeWidth;
    private String unit;
    private int textColor;
    private int backgroundColor;
    private int endColor;
    private int startColor;
    private float startNum;
    private float maxNum;
    private int arcInset;
    private int progressColor;
    private int pointerColor;
    private int labelColor;
    private CharSequence[] labels;
    private float labelSize;

    public DashboardAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray must be recycled only after every read below, which is why recycle()
        // comes last.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.DashboardView, defStyleAttr, 0);
        textSize = a.getDimensionPixelSize(0, DensityUtil.dpToPx(context, 24));
        // getString returns null when the attribute is absent, so the empty-string initializer
        // does not survive and text may be null.
        text = a.getString(1);
        // Unlike the text size default, these fallbacks (24 here, 10 for label size) are raw
        // pixels, not dp.
        strokeWidth = (int) a.getDimension(8, 24);
        unit = a.getString(15);
        textColor = a.getColor(11, context.getResources().getColor(R.color.color_txt_loading));
        backgroundColor = a.getColor(2, 0);
        endColor = a.getColor(4, 0);
        startColor = a.getColor(10, 0);
        startNum = a.getInt(9, 0);
        maxNum = a.getInt(5, 120);
        // Read as a plain integer of dp and converted to pixels; 0 means unset and lets the view
        // derive the inset from the stroke width instead.
        arcInset = DensityUtil.dpToPx(context, a.getInt(6, 0));
        progressColor = a.getColor(7, context.getResources().getColor(R.color.color_2e79c7));
        labels = a.getTextArray(12);
        labelColor = a.getColor(13, context.getResources().getColor(android.R.color.black));
        labelSize = a.getDimension(14, 10);
        pointerColor = a.getColor(3, context.getResources().getColor(R.color.color_2e79c7));
        a.recycle();
    }

    public int getPointerColor() {
        return pointerColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getArcInset() {
        return arcInset;
    }

    public float getStartNum() {
        return startNum;
    }

    public float getMaxNum() {
        return maxNum;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getText() {
        return text;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public String getUnit() {
        return unit;
    }

    public int getTextColor() {
        return textColor;
    }

    public CharSequence[] getLabels() {
        return labels;
    }

    public float getLabelSize() {
        return labelSize;
    }

    public int getLabelColor() {
        return labelColor;
    }
}
