/*
 * Binds the scan fragment's marker image, rect image, bottom ad frame and toolbar from its root
 * view, and clears them on unbind().
 */
package com.tools.wifi.analyse.ui.spy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class SpyScanActivity_ViewBinding implements Unbinder {
  private SpyScanActivity target;

  public SpyScanActivity_ViewBinding(SpyScanActivity target, View source) {
    this.target = target;

    // ivRect must be present, since setUserVisibleHint(true) measures it; any missing id fails
    // with an error naming its field.
    target.ivZoom = Utils.findRequiredViewAsType(source, R.id.iv_zoom, "field 'ivZoom'", ImageView.class);
    target.ivRect = Utils.findRequiredViewAsType(source, R.id.iv_rect, "field 'ivRect'", ImageView.class);
    target.mFlBottomAd = Utils.findRequiredViewAsType(source, R.id.fl_bottom_ad, "field 'mFlBottomAd'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SpyScanActivity target = this.target;
    // A second unbind() throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZoom = null;
    target.ivRect = null;
    target.mFlBottomAd = null;
    target.mToolbar = null;
  }
}
