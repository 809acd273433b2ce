package com.tools.wifi.analyse.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the value of a "label: value" line red, as the spy history rows do.
 */
public class HighlightUtil {

    /**
     * @param text    the whole line, e.g. "Ping: 12ms"
     * @param keyword the label at its start
     * @return the line with everything after the label and its colon in red; the text unchanged
     * when the label is not in it
     */
    public static CharSequence highlight(String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        int index = text.indexOf(keyword);
        if (index < 0) {
            return spannable;
        }
        int start = Math.min(index + keyword.length() + 1, text.length());
        spannable.setSpan(new ForegroundColorSpan(Color.RED), start, text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
