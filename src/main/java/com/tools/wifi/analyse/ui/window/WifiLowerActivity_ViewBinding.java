/*
 * Connects WifiLowerActivity's fields to its layout views and sends taps on both the boost button
 * and the close icon to the single onViewClick method, which tells them apart by id. unbind undoes
 * this once and throws if it is called again.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WifiLowerActivity_ViewBinding implements Unbinder {
  private WifiLowerActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners after the target fields are
   * nulled.
   */
  private View cleanUpView;

  private View closeView;

  public WifiLowerActivity_ViewBinding(final WifiLowerActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup throw, with the quoted text naming the
    // field.
    view = Utils.findRequiredView(source, R.id.clean_up, "field 'clean_up' and method 'onViewClick'");
    target.clean_up = Utils.castView(view, R.id.clean_up, "field 'clean_up'", Button.class);
    cleanUpView = view;
    // The clicked view is passed through so onViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.speed_up = Utils.findRequiredViewAsType(source, R.id.speed_up, "field 'speed_up'", TextView.class);
    target.speed_down = Utils.findRequiredViewAsType(source, R.id.speed_down, "field 'speed_down'", TextView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WifiLowerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clean_up = null;
    target.iv_close = null;
    target.speed_up = null;
    target.speed_down = null;
    target.mPb = null;

    // The listeners are removed so these views no longer call into the released activity.
    cleanUpView.setOnClickListener(null);
    cleanUpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
