/*
 * Binds WifiSecurityDialog's fields to views in its inflated layout and connects its three buttons
 * to onViewClicked. Each button view is kept in its own field so that unbind can detach the
 * listener set here. unbind clears target first, nulls each bound field and then removes the
 * listeners. A repeated call throws.
 */
package com.tools.wifi.analyse.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WifiSecurityDialog_ViewBinding implements Unbinder {
  private WifiSecurityDialog target;

  /**
   * Held only so unbind can clear this button's listener. viewEnable and viewEnable2 do the same
   * for the two enable buttons.
   */
  private View viewExit;

  private View viewEnable;

  private View viewEnable2;

  public WifiSecurityDialog_ViewBinding(final WifiSecurityDialog target, View source) {
    this.target = target;

    target.mIvRdlTop = Utils.findRequiredViewAsType(source, R.id.iv_rdl_top, "field 'mIvRdlTop'", ImageView.class);
    target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
    target.mTvRdlDes = Utils.findRequiredViewAsType(source, R.id.tv_rdl_des, "field 'mTvRdlDes'", TextView.class);
    // The untyped lookup serves two needs: the Button cast for the field and the plain View for
    // the listener. The description mentions both, so a missing id reports each use.
    View view = Utils.findRequiredView(source, R.id.bt_rdl_exit, "field 'mBtRdlExit' and method 'onViewClicked'");
    target.mBtRdlExit = Utils.castView(view, R.id.bt_rdl_exit, "field 'mBtRdlExit'", Button.class);
    viewExit = view;
    // The debouncing listener discards a click that arrives before it has re-enabled itself after
    // the previous one. This prevents a double tap from launching the security activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the clicked view, whose id picks the branch in onViewClicked.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_rdl_enable, "field 'mBtRdlEnable' and method 'onViewClicked'");
    target.mBtRdlEnable = Utils.castView(view, R.id.bt_rdl_enable, "field 'mBtRdlEnable'", Button.class);
    viewEnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlInterior = Utils.findRequiredViewAsType(source, R.id.ll_interior, "field 'mLlInterior'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_rdl_enable2, "field 'mBtRdlEnable2' and method 'onViewClicked'");
    target.mBtRdlEnable2 = Utils.castView(view, R.id.bt_rdl_enable2, "field 'mBtRdlEnable2'", Button.class);
    viewEnable2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlExternal = Utils.findRequiredViewAsType(source, R.id.ll_external, "field 'mLlExternal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WifiSecurityDialog target = this.target;
    // target is nulled before any field, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRdlTop = null;
    target.mLlWifiRate = null;
    target.mTvRdlDes = null;
    target.mBtRdlExit = null;
    target.mBtRdlEnable = null;
    target.mLlInterior = null;
    target.mBtRdlEnable2 = null;
    target.mLlExternal = null;

    // Detaching the listeners means a click after unbind can no longer reach onViewClicked on a
    // dialog whose fields are null.
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewEnable.setOnClickListener(null);
    viewEnable = null;
    viewEnable2.setOnClickListener(null);
    viewEnable2 = null;
  }
}
