/*
 * Connects WifiAnalyzeActivity's view fields to the views in its layout and releases them again.
 * The constructor looks up each id in source and casts it to the field's type. unbind drops the
 * target and nulls every field, so the activity keeps no view references afterwards.
 */
package com.tools.wifi.analyse.ui.analyze.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;

public class WifiAnalyzeActivity_ViewBinding implements Unbinder {
  private WifiAnalyzeActivity target;

  public WifiAnalyzeActivity_ViewBinding(WifiAnalyzeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view has another type, so a layout lacking any of these nine views fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvShowNetName = Utils.findRequiredViewAsType(source, R.id.tv_show_net_name, "field 'mTvShowNetName'", TextView.class);
    target.mLlTopWifiInfo = Utils.findRequiredViewAsType(source, R.id.ll_top_wifi_info, "field 'mLlTopWifiInfo'", LinearLayout.class);
    target.mTvWifiHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_up, "field 'mTvWifiHeaderUp'", TextView.class);
    target.mTvWifiHeaderDown = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_down, "field 'mTvWifiHeaderDown'", TextView.class);
    target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
    target.mRvAnalyzeList = Utils.findRequiredViewAsType(source, R.id.rv_analyze_list, "field 'mRvAnalyzeList'", RecyclerView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    WifiAnalyzeActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShowNetName = null;
    target.mLlTopWifiInfo = null;
    target.mTvWifiHeaderUp = null;
    target.mTvWifiHeaderDown = null;
    target.mLlWifiRate = null;
    target.mRvAnalyzeList = null;
    target.mLlLoading = null;
    target.mAdView = null;
  }
}
