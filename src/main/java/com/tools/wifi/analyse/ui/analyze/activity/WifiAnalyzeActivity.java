/*
 * Shows the per-app traffic list and the header speed texts for the current network. It acts as
 * the view that the injected WifiAnalyzePresenter feeds through showRates, showTrafficList and
 * showNetName. initViews builds the toolbar, the shared list and its adapter, and starts an ad
 * request. The adapter keeps a reference to trafficItems, so new data is copied into that same
 * list before the adapter is notified. The ad view is paused, resumed and destroyed along with the
 * activity.
 */
package com.tools.wifi.analyse.ui.analyze.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.analyze.SpyDialogContract;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.presenter.analyze.WifiAnalyzePresenter;
import com.tools.wifi.analyse.stats.InstallTracker;
import com.tools.wifi.analyse.ui.analyze.adapter.WifiAnalyzeListAdapter;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : wifi分析页面
 * </pre>
 */
public class WifiAnalyzeActivity extends InjectActivity<WifiAnalyzePresenter> implements SpyDialogContract.AnalyzeView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_show_net_name)
    TextView mTvShowNetName;
    @BindView(R.id.ll_top_wifi_info)
    LinearLayout mLlTopWifiInfo;
    @BindView(R.id.tv_wifi_header_up)
    TextView mTvWifiHeaderUp;
    @BindView(R.id.tv_wifi_header_down)
    TextView mTvWifiHeaderDown;
    @BindView(R.id.ll_wifi_rate)
    LinearLayout mLlWifiRate;
    @BindView(R.id.rv_analyze_list)
    RecyclerView mRvAnalyzeList;
    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Request code used when the settings intent from the adapter is launched for a result.
     */
    private final int requestCode = 100;
    private String netName = "";
    private boolean dataLoaded = false;
    /**
     * Owned by this activity but shared with listAdapter; replacing the reference instead of its
     * contents would leave the adapter showing the old list.
     */
    private List<AppTrafficModel> trafficItems;

    private WifiAnalyzeListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_analyze;
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
        setupToolbar();
        // The list must exist before the adapter is built, because the adapter is given this exact
        // instance.
        trafficItems = new ArrayList<>();
        listAdapter = new WifiAnalyzeListAdapter(activity, trafficItems);
        setupRecyclerView();
        InstallTracker.getInstance(this).recordLaunchTime();
        // Stores a true flag under the "wifi_analyse" key each time the screen is set up.
        SpUtil.putBoolean("wifi_analyse", true);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    @Override
    protected void onResume() {
        // The ad view is resumed before the base class handles onResume. In onPause and onDestroy
        // it is paused or destroyed before the base call.
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initEvents() {
    }

    private void setupToolbar() {
        com.statusbar.util.StatusBarUtil.setColor(this, getResources().getColor(R.color.color_3b9be3));
        ToolbarHelper.setupToolbar(getString(R.string.wifi_analyze), mToolbar, this);
    }

    private void setupRecyclerView() {
        mRvAnalyzeList.setLayoutManager(new LinearLayoutManager(activity));
        mRvAnalyzeList.setAdapter(listAdapter);
        listAdapter.setItemListener(new WifiAnalyzeListAdapter.OnSettingsIntentListener() {
            @Override
            public void onSettingsIntent(Intent in) {
                // Launches the app details screen that the adapter built, under request code 100.
                startActivityForResult(in, requestCode);
            }
        });
    }

    @Override
    public void showRates(String up, String down) {
         // Both header views are checked because unbinding sets the bound fields to null; in that
         // case the update is dropped.
         if (mTvWifiHeaderUp != null && mTvWifiHeaderDown != null) {
            mTvWifiHeaderUp.setText(up);
            mTvWifiHeaderDown.setText(down);
        }
    }

    @Override
    public void showTrafficList(List<AppTrafficModel> wifiItemList) {
        // Does nothing until initViews has built the adapter. Otherwise the loading panel is
        // hidden, the list is shown, and the received items are copied into trafficItems so the
        // adapter, which holds that list, sees them.
        if (listAdapter != null) {
            mRvAnalyzeList.setVisibility(View.VISIBLE);
            mLlLoading.setVisibility(View.GONE);
            if (trafficItems == null) {
                trafficItems = wifiItemList;
            } else {
                trafficItems.clear();
                trafficItems.addAll(wifiItemList);
            }
            listAdapter.notifyDataSetChanged();
            dataLoaded = true;
        }

    }

    @Override
    public void showNetName(String netName) {
        if (mTvShowNetName != null) {
            mTvShowNetName.setText(netName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
