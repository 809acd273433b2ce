/*
 * Connects WifiSecurityActivity's view fields to the views of its layout, and later clears them.
 * The constructor looks up each id in the given source view and assigns the result to the matching
 * field, cast to that field's type. The ButterKnife Utils helpers throw with the quoted field name
 * when a view is missing or has the wrong type. unbind nulls the same fields and drops the target,
 * so it can succeed only once per binding.
 */
package com.tools.wifi.analyse.ui.security;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.BreatheView;
import com.tools.wifi.analyse.widget.RippleView;

public class WifiSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private WifiSecurityActivity target;

  public WifiSecurityActivity_ViewBinding(WifiSecurityActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewRipple = Utils.findRequiredViewAsType(source, R.id.view_tipple, "field 'mViewRipple'", RippleView.class);
    // findRequiredView is called without a type, since the field is a plain View.
    target.mViewWhiteCircle = Utils.findRequiredView(source, R.id.view_white_circle, "field 'mViewWhiteCircle'");
    target.mIvGreenCircle = Utils.findRequiredViewAsType(source, R.id.iv_green_circle, "field 'mIvGreenCircle'", ImageView.class);
    target.mFlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.fl_header_layout, "field 'mFlHeaderLayout'", FrameLayout.class);
    target.mIvWifiSecurity = Utils.findRequiredViewAsType(source, R.id.iv_wifi_security, "field 'mIvWifiSecurity'", ImageView.class);
    target.mIvWifiDeviceNum = Utils.findRequiredViewAsType(source, R.id.iv_wifi_device_num, "field 'mIvWifiDeviceNum'", ImageView.class);
    target.mTvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'mTvDevicesNum'", TextView.class);
    target.mIvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.iv_wifi_speed, "field 'mIvWifiSpeed'", ImageView.class);
    target.mTvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed, "field 'mTvWifiSpeed'", TextView.class);
    target.mRvScanItem = Utils.findRequiredViewAsType(source, R.id.rv_scan_item, "field 'mRvScanItem'", RecyclerView.class);
    target.mRlBottomList = Utils.findRequiredViewAsType(source, R.id.rl_bottom_list, "field 'mRlBottomList'", RelativeLayout.class);
    target.mViewBreathe = Utils.findRequiredViewAsType(source, R.id.view_breathe, "field 'mViewBreathe'", BreatheView.class);
    target.mLlScanItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan_item_layout, "field 'mLlScanItemLayout'", LinearLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    WifiSecurityActivity target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity even while the fields are being
    // nulled.
    this.target = null;

    target.mToolbar = null;
    target.mViewRipple = null;
    target.mViewWhiteCircle = null;
    target.mIvGreenCircle = null;
    target.mFlHeaderLayout = null;
    target.mIvWifiSecurity = null;
    target.mIvWifiDeviceNum = null;
    target.mTvDevicesNum = null;
    target.mIvWifiSpeed = null;
    target.mTvWifiSpeed = null;
    target.mRvScanItem = null;
    target.mRlBottomList = null;
    target.mViewBreathe = null;
    target.mLlScanItemLayout = null;
    target.mAdView = null;
  }
}
