/*
 * Wires MainFragment's layout to its fields and clicks. The constructor finds the toolbar, three
 * labels and five clickable views by id and stores them into the fragment. It gives each clickable
 * view a debouncing listener that calls onViewClicked. The clickable views are also kept here so
 * that unbind can detach their listeners after nulling every fragment field; unbind may run once,
 * and a second call throws.
 */
package com.tools.wifi.analyse.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainFragment target;

  /**
   * Each view field exists only so that unbind can remove its listener.
   */
  private View viewSpeedTest;

  private View viewWifiAnalyze;

  private View viewWifiBoost;

  private View viewHeaderCircle;

  private View viewSpyDetect;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing or the view has another type, so the layout must
    // provide all nine views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvWifiDownRate = Utils.findRequiredViewAsType(source, R.id.tv_wifi_down_rate, "field 'mTvWifiDownRate'", TextView.class);
    target.mTvWifiUpRate = Utils.findRequiredViewAsType(source, R.id.tv_wifi_up_rate, "field 'mTvWifiUpRate'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    // The lookup and the type check are separate steps, so the same view can be stored in its
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_bottom_speed_test, "field 'mLlBottomSpeedTest' and method 'onViewClicked'");
    target.mLlBottomSpeedTest = Utils.castView(view, R.id.ll_bottom_speed_test, "field 'mLlBottomSpeedTest'", LinearLayout.class);
    viewSpeedTest = view;
    // Clicks are debounced before they reach onViewClicked, which decides by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_wifi_analyze, "field 'mLlBottomWifiAnalyze' and method 'onViewClicked'");
    target.mLlBottomWifiAnalyze = Utils.castView(view, R.id.ll_bottom_wifi_analyze, "field 'mLlBottomWifiAnalyze'", LinearLayout.class);
    viewWifiAnalyze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_wifi_boost, "field 'mLlBottomWifiBoost' and method 'onViewClicked'");
    target.mLlBottomWifiBoost = Utils.castView(view, R.id.ll_bottom_wifi_boost, "field 'mLlBottomWifiBoost'", LinearLayout.class);
    viewWifiBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header image is both a field and a click target, and its click opens the security
    // screen.
    view = Utils.findRequiredView(source, R.id.iv_header_circle, "field 'mIvHeaderCircle' and method 'onViewClicked'");
    target.mIvHeaderCircle = Utils.castView(view, R.id.iv_header_circle, "field 'mIvHeaderCircle'", ImageView.class);
    viewHeaderCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_spy_detect, "field 'mLlBottomSpyDetect' and method 'onViewClicked'");
    target.mLlBottomSpyDetect = Utils.castView(view, R.id.ll_bottom_spy_detect, "field 'mLlBottomSpyDetect'", LinearLayout.class);
    viewSpyDetect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // The second call throws instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released; the null checks in showNetRate and
    // showWifiName make updates that arrive afterwards do nothing.
    target.mToolbar = null;
    target.mTvWifiDownRate = null;
    target.mTvWifiUpRate = null;
    target.mTvWifiName = null;
    target.mLlBottomSpeedTest = null;
    target.mLlBottomWifiAnalyze = null;
    target.mLlBottomWifiBoost = null;
    target.mIvHeaderCircle = null;
    target.mLlBottomSpyDetect = null;

    // Listeners are removed so that no click reaches the fragment after unbinding.
    viewSpeedTest.setOnClickListener(null);
    viewSpeedTest = null;
    viewWifiAnalyze.setOnClickListener(null);
    viewWifiAnalyze = null;
    viewWifiBoost.setOnClickListener(null);
    viewWifiBoost = null;
    viewHeaderCircle.setOnClickListener(null);
    viewHeaderCircle = null;
    viewSpyDetect.setOnClickListener(null);
    viewSpyDetect = null;
  }
}
