/*
 * Binds and releases the single ad_fm frame of the adapter's ad-row holder. The constructor
 * requires that view to exist as a FrameLayout, and unbind may run only once, throwing if the
 * target is already cleared.
 */
package com.tools.wifi.analyse.ui.analyze.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WifiAnalyzeListAdapter$WifiItemAdViewHolder_ViewBinding implements Unbinder {
  private WifiAnalyzeListAdapter.WifiItemAdViewHolder target;

  public WifiAnalyzeListAdapter$WifiItemAdViewHolder_ViewBinding(
      WifiAnalyzeListAdapter.WifiItemAdViewHolder target, View source) {
    this.target = target;

    target.ad_fm = Utils.findRequiredViewAsType(source, R.id.ad_fm, "field 'ad_fm'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WifiAnalyzeListAdapter.WifiItemAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_fm = null;
  }
}
