/*
 * Binds SpyResultActivity's toolbar, SSID and device-count labels, text view, native frame and
 * result list from the given root view, and clears them on unbind().
 */
package com.tools.wifi.analyse.ui.spy;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class SpyResultActivity_ViewBinding implements Unbinder {
  private SpyResultActivity target;

  public SpyResultActivity_ViewBinding(SpyResultActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id, or a view of another type, fails with an error
    // that names the quoted field. So the root view must contain all six ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCurrentSsid = Utils.findRequiredViewAsType(source, R.id.tv_current_ssid, "field 'tvCurrentSsid'", TextView.class);
    target.tvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'tvDevicesNum'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.flNative = Utils.findRequiredViewAsType(source, R.id.fl_native, "field 'flNative'", FrameLayout.class);
    target.rvScanResult = Utils.findRequiredViewAsType(source, R.id.rv_scan_result, "field 'rvScanResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpyResultActivity target = this.target;
    // unbind() works once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references after unbinding.
    target.toolbar = null;
    target.tvCurrentSsid = null;
    target.tvDevicesNum = null;
    target.tvText = null;
    target.flNative = null;
    target.rvScanResult = null;
  }
}
