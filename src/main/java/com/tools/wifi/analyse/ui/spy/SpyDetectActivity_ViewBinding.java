/*
 * Binds SpyDetectActivity's frame layout and ad view from the given root view, and clears both
 * fields again on unbind().
 */
package com.tools.wifi.analyse.ui.spy;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;

public class SpyDetectActivity_ViewBinding implements Unbinder {
  private SpyDetectActivity target;

  public SpyDetectActivity_ViewBinding(SpyDetectActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", FrameLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    SpyDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw instead of running twice.
    this.target = null;

    target.mFlLayout = null;
    target.mAdView = null;
  }
}
