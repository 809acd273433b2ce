/*
 * Connects the five views of an app row holder to the item layout: the icon, the name, the
 * download and upload rate texts and the remove button. The constructor fills each field from
 * source, failing if an id is missing or has another type, and unbind clears them.
 */
package com.tools.wifi.analyse.ui.analyze.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WifiAnalyzeListAdapter$WifiItemViewHolder_ViewBinding implements Unbinder {
  private WifiAnalyzeListAdapter.WifiItemViewHolder target;

  public WifiAnalyzeListAdapter$WifiItemViewHolder_ViewBinding(
      WifiAnalyzeListAdapter.WifiItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message for a missing or mistyped view.
    target.mIvAnalyzeItemAppIcon = Utils.findRequiredViewAsType(source, R.id.iv_analyze_item_app_icon, "field 'mIvAnalyzeItemAppIcon'", ImageView.class);
    target.mTvAnalyzeItemAppName = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_app_name, "field 'mTvAnalyzeItemAppName'", TextView.class);
    target.mTvAnalyzeItemDownloadRate = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_download_rate, "field 'mTvAnalyzeItemDownloadRate'", TextView.class);
    target.mTvAnalyzeItemUploadRate = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_upload_rate, "field 'mTvAnalyzeItemUploadRate'", TextView.class);
    target.mBtnWifiRemove = Utils.findRequiredViewAsType(source, R.id.btn_wifi_remove, "field 'mBtnWifiRemove'", Button.class);
  }

  @Override
  public void unbind() {
    WifiAnalyzeListAdapter.WifiItemViewHolder target = this.target;
    // Clearing target before nulling the fields means a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAnalyzeItemAppIcon = null;
    target.mTvAnalyzeItemAppName = null;
    target.mTvAnalyzeItemDownloadRate = null;
    target.mTvAnalyzeItemUploadRate = null;
    target.mBtnWifiRemove = null;
  }
}
