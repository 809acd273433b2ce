/*
 * Looks up the three row views of a scan item holder by id and stores them in the holder's fields,
 * then clears them on unbind. Unbind nulls its own target reference first, so a second call throws
 * IllegalStateException.
 */
package com.tools.wifi.analyse.ui.security.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class ScanItenRecyclerAdapter$CommonViewHolder_ViewBinding implements Unbinder {
  private ScanItenRecyclerAdapter.CommonViewHolder target;

  public ScanItenRecyclerAdapter$CommonViewHolder_ViewBinding(ScanItenRecyclerAdapter.CommonViewHolder target,
                                                              View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.mTvScanName = Utils.findRequiredViewAsType(source, R.id.tv_scan_name, "field 'mTvScanName'", TextView.class);
    target.mPbScaning = Utils.findRequiredViewAsType(source, R.id.pb_scaning, "field 'mPbScaning'", ProgressBar.class);
    target.mIvScanFinish = Utils.findRequiredViewAsType(source, R.id.iv_scan_finish, "field 'mIvScanFinish'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanItenRecyclerAdapter.CommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScanName = null;
    target.mPbScaning = null;
    target.mIvScanFinish = null;
  }
}
