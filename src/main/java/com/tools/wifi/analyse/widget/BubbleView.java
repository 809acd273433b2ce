/*
 * A TextView styled as a centred white label on a bubble background. It registers itself as its
 * own click listener and passes each tap on to whichever BubbleClickListener was set last.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;

/**
 * The floating bubble: a round label that tells its listener when it is tapped.
 */
public class BubbleView extends TextView implements View.OnClickListener {

    public interface BubbleClickListener {
        void onBubbleClicked();
    }

    /**
     * May be null, and taps are then ignored. A new call to the setter replaces any earlier
     * listener.
     */
    private BubbleClickListener listener;

    public BubbleView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.bubble_background);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setText(R.string.bubble_text);
        // Because the view listens to itself, callers only need to supply a BubbleClickListener.
        setOnClickListener(this);
    }

    public void setBubbleClickListener(BubbleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onBubbleClicked();
        }
    }
}
