/*
 * Wires HotSpotActivity's view fields and click handling to an inflated layout, and later tears
 * that wiring down. The constructor looks up each required view by id under source and assigns it
 * to the target. Clicks from the password switch and the open button are routed to
 * target.onViewClicked. unbind must come after construction and may run only once; it nulls every
 * bound field and detaches both click listeners.
 */
package com.tools.wifi.analyse.ui.hotspot;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.WaveView;

public class HotSpotActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released, which is how a
   * second unbind is detected.
   */
  private HotSpotActivity target;

  /**
   * Kept only so unbind can detach the click listener set on the password switch.
   */
  private View switchPasswordView;

  /**
   * Same role for the open-hotspot button.
   */
  private View openHotspotView;

  public HotSpotActivity_ViewBinding(final HotSpotActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type; the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHotSpotName = Utils.findRequiredViewAsType(source, R.id.et_hotspot_name, "field 'mHotSpotName'", EditText.class);
    target.mHotSpotPassWord = Utils.findRequiredViewAsType(source, R.id.et_hotspot_password, "field 'mHotSpotPassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switch_password, "field 'mSwitchPassWord' and method 'onViewClicked'");
    target.mSwitchPassWord = Utils.castView(view, R.id.switch_password, "field 'mSwitchPassWord'", SwitchCompat.class);
    switchPasswordView = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_hotspot, "field 'mHotSpotOpen' and method 'onViewClicked'");
    target.mHotSpotOpen = Utils.castView(view, R.id.btn_open_hotspot, "field 'mHotSpotOpen'", Button.class);
    openHotspotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWaveViewHotSpot = Utils.findRequiredViewAsType(source, R.id.wave_view_hotspot, "field 'mWaveViewHotSpot'", WaveView.class);
    target.mTvConnectedDevices = Utils.findRequiredViewAsType(source, R.id.tv_connected_devices, "field 'mTvConnectedDevices'", TextView.class);
    // Bound as a plain View, so no cast or type check is made for the underline.
    target.mEtPwdLine = Utils.findRequiredView(source, R.id.et_password_line, "field 'mEtPwdLine'");
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HotSpotActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHotSpotName = null;
    target.mHotSpotPassWord = null;
    target.mSwitchPassWord = null;
    target.mHotSpotOpen = null;
    target.mWaveViewHotSpot = null;
    target.mTvConnectedDevices = null;
    target.mEtPwdLine = null;
    target.fl_ad = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to target, from
    // the views.
    switchPasswordView.setOnClickListener(null);
    switchPasswordView = null;
    openHotspotView.setOnClickListener(null);
    openHotspotView = null;
  }
}
