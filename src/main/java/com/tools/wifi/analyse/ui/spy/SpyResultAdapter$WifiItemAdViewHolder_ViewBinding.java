/*
 * Binds the ad frame of SpyResultAdapter's placeholder row onto its holder and clears it on
 * unbind().
 */
package com.tools.wifi.analyse.ui.spy;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class SpyResultAdapter$WifiItemAdViewHolder_ViewBinding implements Unbinder {
  private SpyResultAdapter.WifiItemAdViewHolder target;

  public SpyResultAdapter$WifiItemAdViewHolder_ViewBinding(SpyResultAdapter.WifiItemAdViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming ad_fm if the row has no such frame.
    target.ad_fm = Utils.findRequiredViewAsType(source, R.id.ad_fm, "field 'ad_fm'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpyResultAdapter.WifiItemAdViewHolder target = this.target;
    // A second unbind() throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_fm = null;
  }
}
