/*
 * Binds the result screen's texts, ad frame, toolbar, boost button and boost layout to the
 * activity's fields, and routes boost button clicks to onViewClicked. The button view is also kept
 * in boostView so unbind can remove its listener. Unbind nulls the fields, detaches that listener
 * and rejects a second call.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class SpeedTestResultActivity_ViewBinding implements Unbinder {
  private SpeedTestResultActivity target;

  /**
   * Held only so unbind can detach the click listener installed here.
   */
  private View boostView;

  public SpeedTestResultActivity_ViewBinding(final SpeedTestResultActivity target, View source) {
    this.target = target;

    target.tvHeadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_head_speed, "field 'tvHeadSpeed'", TextView.class);
    target.tvPingDelay = Utils.findRequiredViewAsType(source, R.id.tv_ping_delay, "field 'tvPingDelay'", TextView.class);
    target.tvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'tvDownloadNum'", TextView.class);
    target.tvUploadNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'tvUploadNum'", TextView.class);
    target.adNative = Utils.findRequiredViewAsType(source, R.id.ad_fm, "field 'adNative'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The button is found once as a plain view and then cast. The same reference serves the field,
    // the listener and boostView.
    view = Utils.findRequiredView(source, R.id.btn_boost, "field 'mBtnBoost' and method 'onViewClicked'");
    target.mBtnBoost = Utils.castView(view, R.id.btn_boost, "field 'mBtnBoost'", Button.class);
    boostView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not launch the boost screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.mLlBoostLayout = Utils.findRequiredViewAsType(source, R.id.ll_boost_layout, "field 'mLlBoostLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpeedTestResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadSpeed = null;
    target.tvPingDelay = null;
    target.tvDownloadNum = null;
    target.tvUploadNum = null;
    target.adNative = null;
    target.toolbar = null;
    target.mBtnBoost = null;
    target.mLlBoostLayout = null;

    // Removing the listener ends its hold on the activity.
    boostView.setOnClickListener(null);
    boostView = null;
  }
}
