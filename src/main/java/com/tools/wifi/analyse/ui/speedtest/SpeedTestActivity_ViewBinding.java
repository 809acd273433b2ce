/*
 * Wires the speed test screen's toolbar, speed and unit texts, ad view, needle view and dashboard
 * to the activity's fields by id. unbind releases all six fields and its own target reference, and
 * a second call throws IllegalStateException.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.speedtest.DashboardView;

public class SpeedTestActivity_ViewBinding implements Unbinder {
  private SpeedTestActivity target;

  public SpeedTestActivity_ViewBinding(SpeedTestActivity target, View source) {
    this.target = target;

    // Each view must exist under its id and have the requested class. Otherwise the lookup throws
    // with the quoted field name in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.mPointerView = Utils.findRequiredViewAsType(source, R.id.pointerView, "field 'mPointerView'", PointerView.class);
    target.mDvProgress = Utils.findRequiredViewAsType(source, R.id.dv_progress, "field 'mDvProgress'", DashboardView.class);
  }

  @Override
  public void unbind() {
    SpeedTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.toolbar = null;
    target.tvSpeed = null;
    target.tvUnit = null;
    target.mAdView = null;
    target.mPointerView = null;
    target.mDvProgress = null;
  }
}
