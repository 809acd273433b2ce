/*
 * Binds HistoryActivity's five annotated view fields from a root view and clears them in unbind;
 * there are no click bindings. Every lookup is required, so a missing id or a wrong view type
 * throws during binding.
 */
package com.tools.wifi.analyse.ui.history;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
    target.mTvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'mTvNoHistory'", TextView.class);
    target.mLlNoHistory = Utils.findRequiredViewAsType(source, R.id.ll_no_history, "field 'mLlNoHistory'", LinearLayout.class);
    target.mFlNativeAds = Utils.findRequiredViewAsType(source, R.id.fl_native_ads, "field 'mFlNativeAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvHistory = null;
    target.mTvNoHistory = null;
    target.mLlNoHistory = null;
    target.mFlNativeAds = null;
  }
}
