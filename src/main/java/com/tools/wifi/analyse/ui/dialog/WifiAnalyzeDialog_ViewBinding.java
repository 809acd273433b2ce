/*
 * Binds WifiAnalyzeDialog's fields to views in its inflated layout and wires its three buttons to
 * onViewClicked. Each button is looked up once, cast for its field and kept in its own view field,
 * so unbind can detach exactly the listeners it set. unbind clears the target reference first,
 * nulls every bound field and then removes the listeners. A second call throws.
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

public class WifiAnalyzeDialog_ViewBinding implements Unbinder {
  private WifiAnalyzeDialog target;

  /**
   * Held only so unbind can remove this button's click listener. viewEnable and viewEnable2 play
   * the same role for the other two buttons.
   */
  private View viewExit;

  private View viewEnable;

  private View viewEnable2;

  public WifiAnalyzeDialog_ViewBinding(final WifiAnalyzeDialog target, View source) {
    this.target = target;

    target.mIvRdlTop = Utils.findRequiredViewAsType(source, R.id.iv_rdl_top, "field 'mIvRdlTop'", ImageView.class);
    target.mTvWifiHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_up, "field 'mTvWifiHeaderUp'", TextView.class);
    target.mTvWifiHeaderDown = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_down, "field 'mTvWifiHeaderDown'", TextView.class);
    target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
    target.mTvRdlDes = Utils.findRequiredViewAsType(source, R.id.tv_rdl_des, "field 'mTvRdlDes'", TextView.class);
    // The untyped lookup is used because the same view is needed both as a Button for the field
    // and as a plain View for the listener. The description names both uses, so a missing id
    // reports each of them.
    View view = Utils.findRequiredView(source, R.id.bt_rdl_exit, "field 'mBtRdlExit' and method 'onViewClicked'");
    target.mBtRdlExit = Utils.castView(view, R.id.bt_rdl_exit, "field 'mBtRdlExit'", Button.class);
    viewExit = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself after the
    // previous one. This keeps a quick double tap from running dismiss and startActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, whose id onViewClicked switches on.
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
    WifiAnalyzeDialog target = this.target;
    // Clearing target before the fields makes a second unbind fail here rather than touch the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRdlTop = null;
    target.mTvWifiHeaderUp = null;
    target.mTvWifiHeaderDown = null;
    target.mLlWifiRate = null;
    target.mTvRdlDes = null;
    target.mBtRdlExit = null;
    target.mBtRdlEnable = null;
    target.mLlInterior = null;
    target.mBtRdlEnable2 = null;
    target.mLlExternal = null;

    // Detaching the listeners stops a click that arrives after unbind from calling onViewClicked
    // on a dialog whose fields are now null.
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewEnable.setOnClickListener(null);
    viewEnable = null;
    viewEnable2.setOnClickListener(null);
    viewEnable2 = null;
  }
}
