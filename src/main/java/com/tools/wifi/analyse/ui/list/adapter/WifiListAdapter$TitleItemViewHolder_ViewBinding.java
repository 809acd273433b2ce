/*
 * Connects a WifiListAdapter.TitleItemViewHolder to the three views of its row layout. The
 * constructor looks up tv_title, parent and fl_ad in the inflated row and stores them in the
 * holder's fields, and unbind clears those fields again.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WifiListAdapter$TitleItemViewHolder_ViewBinding implements Unbinder {

    private WifiListAdapter.TitleItemViewHolder target;

    public WifiListAdapter$TitleItemViewHolder_ViewBinding(WifiListAdapter.TitleItemViewHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.linearLayoutP = Utils.findRequiredViewAsType(source, R.id.parent, "field 'linearLayoutP'", LinearLayout.class);
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WifiListAdapter.TitleItemViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.linearLayoutP = null;
        target.flAd = null;
    }
}
