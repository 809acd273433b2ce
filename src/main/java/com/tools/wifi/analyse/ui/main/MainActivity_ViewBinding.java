/*
 * Wires MainActivity's layout to its fields and clicks. The constructor looks up each view by id,
 * stores it into the activity's field, and attaches a debouncing click listener that calls
 * onViewClicked. The clickable views are also kept here so that unbind can detach their listeners,
 * null the activity fields and mark the binding cleared. unbind may run only once.
 */
package com.tools.wifi.analyse.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private MainActivity target;

  /**
   * Kept only so that unbind can remove the listener; the same holds for the other view fields.
   */
  private View viewWifiAnalyze;

  private View viewWifiBoost;

  private View viewWifiSpy;

  private View viewWifiSpeed;

  private View viewWifiList;

  private View viewLogo;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, so layout and field types must stay in step.
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mTvCurrentWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_wifi, "field 'mTvCurrentWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wifi_analyze, "field 'mLlWifiAnalyze' and method 'onViewClicked'");
    target.mLlWifiAnalyze = Utils.castView(view, R.id.ll_wifi_analyze, "field 'mLlWifiAnalyze'", LinearLayout.class);
    viewWifiAnalyze = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked,
    // which decides by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi_boost, "field 'mLlWifiBoost' and method 'onViewClicked'");
    target.mLlWifiBoost = Utils.castView(view, R.id.ll_wifi_boost, "field 'mLlWifiBoost'", LinearLayout.class);
    viewWifiBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi_spy, "field 'mLlWifiSpy' and method 'onViewClicked'");
    target.mLlWifiSpy = Utils.castView(view, R.id.ll_wifi_spy, "field 'mLlWifiSpy'", LinearLayout.class);
    viewWifiSpy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi_speed, "field 'mLlWifiSpeed' and method 'onViewClicked'");
    target.mLlWifiSpeed = Utils.castView(view, R.id.ll_wifi_speed, "field 'mLlWifiSpeed'", LinearLayout.class);
    viewWifiSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wifi_list, "field 'mLlWifiList' and method 'onViewClicked'");
    target.mLlWifiList = Utils.castView(view, R.id.ll_wifi_list, "field 'mLlWifiList'", LinearLayout.class);
    viewWifiList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logo has no field in MainActivity, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onViewClicked'");
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the view tree be released; the null checks in MainActivity's
    // showNetRate and showWifiName cover updates that arrive after this.
    target.mTvWifiName = null;
    target.mTvCurrentWifi = null;
    target.mLlWifiAnalyze = null;
    target.mLlWifiBoost = null;
    target.mLlWifiSpy = null;
    target.mLlWifiSpeed = null;
    target.mLlWifiList = null;

    // Listeners are removed so that a late click cannot reach the unbound activity.
    viewWifiAnalyze.setOnClickListener(null);
    viewWifiAnalyze = null;
    viewWifiBoost.setOnClickListener(null);
    viewWifiBoost = null;
    viewWifiSpy.setOnClickListener(null);
    viewWifiSpy = null;
    viewWifiSpeed.setOnClickListener(null);
    viewWifiSpeed = null;
    viewWifiList.setOnClickListener(null);
    viewWifiList = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
  }
}
