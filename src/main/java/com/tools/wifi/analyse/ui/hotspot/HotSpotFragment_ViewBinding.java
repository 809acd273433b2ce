/*
 * Binds a HotSpotFragment's view fields to views found by resource id under a root view, and sends
 * clicks on four of them to the fragment's onViewClicked. The constructor does all the binding and
 * keeps each clickable view in a field of its own so that unbind can later remove its listener.
 * unbind clears every bound field and listener and may run only once: a second call throws
 * IllegalStateException.
 */
package com.tools.wifi.analyse.ui.hotspot;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.WaveView;

public class HotSpotFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HotSpotFragment target;

  /**
   * Kept so unbind can remove the click listener even after the fragment's own mSwitchPassWord
   * field has been cleared.
   */
  private View viewSwitchPassword;

  private View viewOpenHotspot;

  private View viewHotspotHistory;

  private View viewHotspotDevice;

  public HotSpotFragment_ViewBinding(final HotSpotFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHotSpotName = Utils.findRequiredViewAsType(source, R.id.et_hotspot_name, "field 'mHotSpotName'", EditText.class);
    target.mHotSpotPassWord = Utils.findRequiredViewAsType(source, R.id.et_hotspot_password, "field 'mHotSpotPassWord'", EditText.class);
    // findRequiredView throws if the id is missing from the source view, and castView throws if
    // the view is not an ImageView; the quoted description is used in those error messages.
    view = Utils.findRequiredView(source, R.id.switch_password, "field 'mSwitchPassWord' and method 'onViewClicked'");
    target.mSwitchPassWord = Utils.castView(view, R.id.switch_password, "field 'mSwitchPassWord'", ImageView.class);
    viewSwitchPassword = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks, so a double tap
    // reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same onViewClicked(View), so the fragment has to tell
        // them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_hotspot, "field 'mHotSpotOpen' and method 'onViewClicked'");
    target.mHotSpotOpen = Utils.castView(view, R.id.btn_open_hotspot, "field 'mHotSpotOpen'", Button.class);
    viewOpenHotspot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWaveViewHotSpot = Utils.findRequiredViewAsType(source, R.id.wave_view_hotspot, "field 'mWaveViewHotSpot'", WaveView.class);
    target.mTvConnectedDevices = Utils.findRequiredViewAsType(source, R.id.tv_connected_devices, "field 'mTvConnectedDevices'", TextView.class);
    // mEtPwdLine is bound as a plain View, so no type cast or type check is made here.
    target.mEtPwdLine = Utils.findRequiredView(source, R.id.et_password_line, "field 'mEtPwdLine'");
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_hotspot_history, "field 'mIvHotspotHistory' and method 'onViewClicked'");
    target.mIvHotspotHistory = Utils.castView(view, R.id.iv_hotspot_history, "field 'mIvHotspotHistory'", ImageView.class);
    viewHotspotHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hotspot_device, "field 'mIvHotspotDevice' and method 'onViewClicked'");
    target.mIvHotspotDevice = Utils.castView(view, R.id.iv_hotspot_device, "field 'mIvHotspotDevice'", ImageView.class);
    viewHotspotDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HotSpotFragment target = this.target;
    // Guards against unbinding twice; the binding is unusable after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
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
    target.mIvHotspotHistory = null;
    target.mIvHotspotDevice = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // the fragment reachable.
    viewSwitchPassword.setOnClickListener(null);
    viewSwitchPassword = null;
    viewOpenHotspot.setOnClickListener(null);
    viewOpenHotspot = null;
    viewHotspotHistory.setOnClickListener(null);
    viewHotspotHistory = null;
    viewHotspotDevice.setOnClickListener(null);
    viewHotspotDevice = null;
  }
}
