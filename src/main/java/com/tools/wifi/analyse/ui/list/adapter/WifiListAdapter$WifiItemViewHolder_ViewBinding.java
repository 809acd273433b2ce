/*
 * Fills the four view fields of a WifiListAdapter.WifiItemViewHolder from its row layout when the
 * binding is constructed, and nulls them on unbind so the holder drops its references to them.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WifiListAdapter$WifiItemViewHolder_ViewBinding implements Unbinder {

    private WifiListAdapter.WifiItemViewHolder target;

    public WifiListAdapter$WifiItemViewHolder_ViewBinding(WifiListAdapter.WifiItemViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with its field description if the id is absent from the row or the
        // view is not of the requested type, instead of leaving the field null.
        target.mIvWifiIcon = Utils.findRequiredViewAsType(source, R.id.iv_wifi_icon, "field 'mIvWifiIcon'", ImageView.class);
        target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
        target.mIvWifiState = Utils.findRequiredViewAsType(source, R.id.iv_wifi_state, "field 'mIvWifiState'", ImageView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_item_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WifiListAdapter.WifiItemViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvWifiIcon = null;
        target.mTvWifiName = null;
        target.mIvWifiState = null;
        target.rlRoot = null;
    }
}
