/*
 * Fills the activity's view fields from a root view and sends taps on the close icon to
 * onViewClicked, and unbind reverses both. The constructor fills every field; unbind nulls them
 * and detaches the listener, and it may run only once.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class ScreenOnCleanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ScreenOnCleanActivity target;

  /**
   * Kept on its own so unbind can still remove the click listener after the target's field is
   * nulled.
   */
  private View unlockCloseView;

  public ScreenOnCleanActivity_ViewBinding(final ScreenOnCleanActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mIvRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'mIvRotate'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mTvPointOne = Utils.findRequiredViewAsType(source, R.id.tv_point_one, "field 'mTvPointOne'", TextView.class);
    target.mTvPointTwo = Utils.findRequiredViewAsType(source, R.id.tv_point_two, "field 'mTvPointTwo'", TextView.class);
    target.mTvPointThere = Utils.findRequiredViewAsType(source, R.id.tv_point_there, "field 'mTvPointThere'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_unlock_close, "field 'mIvUnlockClose' and method 'onViewClicked'");
    target.mIvUnlockClose = Utils.castView(view, R.id.iv_unlock_close, "field 'mIvUnlockClose'", ImageView.class);
    unlockCloseView = view;
    // The debouncing listener ignores a tap that comes before the reset posted by the previous one
    // runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLlStart'", LinearLayout.class);
    target.mFlEnd = Utils.findRequiredViewAsType(source, R.id.fl_end, "field 'mFlEnd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ScreenOnCleanActivity target = this.target;
    // A second unbind call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRotate = null;
    target.mTvTitle = null;
    target.mFlAd = null;
    target.mTvPointOne = null;
    target.mTvPointTwo = null;
    target.mTvPointThere = null;
    target.mIvUnlockClose = null;
    target.mLlStart = null;
    target.mFlEnd = null;

    unlockCloseView.setOnClickListener(null);
    unlockCloseView = null;
  }
}
