/*
 * Binds the toolbar, signal scan view and ad container of the signal strength screen to the
 * activity's fields by id, and unbind sets them back to null. Unbind clears its own target first,
 * so a second call throws IllegalStateException instead of touching the activity again.
 */
package com.tools.wifi.analyse.ui.signal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.StrengthScanView;

public class SignalStrengthActivity_ViewBinding implements Unbinder {
  private SignalStrengthActivity target;

  public SignalStrengthActivity_ViewBinding(SignalStrengthActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", StrengthScanView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SignalStrengthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanView = null;
    target.flAd = null;
  }
}
