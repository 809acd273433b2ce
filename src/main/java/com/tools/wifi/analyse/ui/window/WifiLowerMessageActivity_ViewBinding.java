/*
 * Binds WifiLowerMessageActivity's four view fields from a root view and routes taps on the
 * clean-up text and the close icon to onViewClick; unbind releases them exactly once.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WifiLowerMessageActivity_ViewBinding implements Unbinder {
  private WifiLowerMessageActivity target;

  /**
   * Held so unbind can clear the listeners even after the matching target fields are nulled.
   */
  private View cleanUpView;

  private View closeView;

  public WifiLowerMessageActivity_ViewBinding(final WifiLowerMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clean_up, "field 'clean_up' and method 'onViewClick'");
    // castView throws unless the view is a TextView or a subclass of it, such as Button.
    target.clean_up = Utils.castView(view, R.id.clean_up, "field 'clean_up'", TextView.class);
    cleanUpView = view;
    // Debounced: a tap that arrives before the previous tap's posted reset is ignored, so a quick
    // double tap does not run onViewClick twice.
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
  }

  @Override
  public void unbind() {
    WifiLowerMessageActivity target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clean_up = null;
    target.iv_close = null;
    target.speed_up = null;
    target.speed_down = null;

    cleanUpView.setOnClickListener(null);
    cleanUpView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
