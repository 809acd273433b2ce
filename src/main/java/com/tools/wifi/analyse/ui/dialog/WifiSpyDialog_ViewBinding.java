/*
 * Binds WifiSpyDialog's annotated fields to views under a given root, wires its three buttons to
 * onViewClicked, and undoes both in unbind. Each lookup goes through ButterKnife's required-view
 * helpers, which throw if an id is absent or has the wrong type, and use the quoted field text in
 * the message. The button views are kept in their own fields so unbind can detach the listeners
 * after the dialog's fields are nulled.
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

public class WifiSpyDialog_ViewBinding implements Unbinder {
  private WifiSpyDialog target;

  private View viewExit;

  private View viewEnable;

  private View viewEnable2;

  public WifiSpyDialog_ViewBinding(final WifiSpyDialog target, View source) {
    this.target = target;

    View view;
    target.mIvRdlTop = Utils.findRequiredViewAsType(source, R.id.iv_rdl_top, "field 'mIvRdlTop'", ImageView.class);
    target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
    target.mTvRdlDes = Utils.findRequiredViewAsType(source, R.id.tv_rdl_des, "field 'mTvRdlDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_rdl_exit, "field 'mBtRdlExit' and method 'onViewClicked'");
    target.mBtRdlExit = Utils.castView(view, R.id.bt_rdl_exit, "field 'mBtRdlExit'", Button.class);
    viewExit = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs on the next frame,
    // so a double tap calls onViewClicked once; the other two buttons use the same listener form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.mTvRdlTitle = Utils.findRequiredViewAsType(source, R.id.tv_rdl_title, "field 'mTvRdlTitle'", TextView.class);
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

  /**
   * A second call throws because target is cleared first; afterwards the dialog's view fields are
   * null, which is why setDialogTitle checks the title view before using it.
   */
  @Override
  public void unbind() {
    WifiSpyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRdlTop = null;
    target.mLlWifiRate = null;
    target.mTvRdlDes = null;
    target.mBtRdlExit = null;
    target.mBtRdlEnable = null;
    target.mTvRdlTitle = null;
    target.mLlInterior = null;
    target.mBtRdlEnable2 = null;
    target.mLlExternal = null;

    // Clearing the listeners removes the views' references to the anonymous classes that point
    // back at the dialog.
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewEnable.setOnClickListener(null);
    viewEnable = null;
    viewEnable2.setOnClickListener(null);
    viewEnable2 = null;
  }
}
