/*
 * Binds WifiListActivity's annotated view fields to views found by id under a root view, and sends
 * clicks on the open-Wi-Fi and boost buttons to onViewClicked and onBoostClicked. The clickable
 * views are also kept in fields of this class so that unbind can remove their listeners, and
 * unbind throws if called a second time.
 */
package com.tools.wifi.analyse.ui.list.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;

public class WifiListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private WifiListActivity target;

  /**
   * Kept so unbind can remove the open-Wi-Fi listener after target.btnOpenWifi has been cleared.
   */
  private View viewOpenWifi;

  private View viewBoost;

  public WifiListActivity_ViewBinding(final WifiListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every one of these ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvShowNetName = Utils.findRequiredViewAsType(source, R.id.tv_show_net_name, "field 'mTvShowNetName'", TextView.class);
    target.mTvWifiHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_up, "field 'mTvWifiHeaderUp'", TextView.class);
    target.mTvWifiHeaderDown = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_down, "field 'mTvWifiHeaderDown'", TextView.class);
    target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
    target.mRvWifiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'mRvWifiList'", RecyclerView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.ll_no_connection, "field 'llNoConnection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_open_wifi, "field 'btnOpenWifi' and method 'onViewClicked'");
    target.btnOpenWifi = Utils.castView(view, R.id.btn_open_wifi, "field 'btnOpenWifi'", Button.class);
    viewOpenWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no arguments here, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.boost_btn, "field 'boost_btn' and method 'onBoostClicked'");
    target.boost_btn = Utils.castView(view, R.id.boost_btn, "field 'boost_btn'", Button.class);
    viewBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoostClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WifiListActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShowNetName = null;
    target.mTvWifiHeaderUp = null;
    target.mTvWifiHeaderDown = null;
    target.mLlWifiRate = null;
    target.mRvWifiList = null;
    target.mLlLoading = null;
    target.llNoConnection = null;
    target.btnOpenWifi = null;
    target.mAdView = null;
    target.boost_btn = null;

    // The listeners capture the activity, so they are removed here along with the activity's
    // fields.
    viewOpenWifi.setOnClickListener(null);
    viewOpenWifi = null;
    viewBoost.setOnClickListener(null);
    viewBoost = null;
  }
}
