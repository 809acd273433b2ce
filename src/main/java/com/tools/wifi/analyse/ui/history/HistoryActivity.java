/*
 * Lists one kind of stored history, chosen by an intent extra, in a RecyclerView with an
 * empty-state panel and a native-ad frame. initEvents reads the extra, titles the toolbar,
 * installs the layout manager and asks the injected presenter to load that type; results arrive
 * through the four HistoryView callbacks. Each callback either hands a non-empty list to a
 * matching adapter and hides the empty panel and ad frame, or shows both for a null or empty list.
 * The adapters reverse the list and insert an ad slot into it, so the list passed in is changed.
 */
package com.tools.wifi.analyse.ui.history;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.history.HistoryContract;
import com.tools.wifi.analyse.presenter.history.HistoryPresenter;
import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;

import java.util.List;

public class HistoryActivity extends InjectActivity<HistoryPresenter> implements HistoryContract.HistoryView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.tv_no_history)
    TextView mTvNoHistory;
    @BindView(R.id.ll_no_history)
    LinearLayout mLlNoHistory;
    @BindView(R.id.fl_native_ads)
    FrameLayout mFlNativeAds;

    /**
     * Only a default; initEvents replaces it with the intent extra before it is used.
     */
    String historyType = "hotspot_history";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotspot_history;
    }

    @Override
    protected void initEvents() {
        // the intent extra selects which history list is loaded
        historyType = getIntent().getStringExtra("open_history_activity");
        // Only the exact value hotspot_device gets the device title; every other value, including
        // hotspot_history, gets the history title.
        if (historyType.equals("hotspot_device")){
            mToolbar.setTitle(getResources().getString(R.string.his_device));
        } else {
            mToolbar.setTitle(getResources().getString(R.string.his_history));
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout manager is set before loadHistory, so it is in place when an adapter arrives.
        initRecyclerView();

        // presenter is filled by the inject call in initViews, so that call must have run before
        // this point.
        presenter.loadHistory(historyType);


    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvHistory.setLayoutManager(linearLayoutManager);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDevices(List<HotSpotDevice> jhotSpotDevice) {
        // The size check matters beyond display: each adapter inserts its ad slot at index 1,
        // which needs at least one element.
        if (jhotSpotDevice !=null && jhotSpotDevice.size()>0) {
            mLlNoHistory.setVisibility(View.GONE);
            mFlNativeAds.setVisibility(View.GONE);
            HotSpotDeviceAdapter hotSpotDeviceAdapter = new HotSpotDeviceAdapter(this, jhotSpotDevice);
            mRvHistory.setAdapter(hotSpotDeviceAdapter);
        } else {
            // On an empty result the previous adapter, if any, stays attached; only the panels
            // change.
            mLlNoHistory.setVisibility(View.VISIBLE);
            mFlNativeAds.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showHistory(List<HotSpotHistory> hotSpotHistories) {
        if (hotSpotHistories !=null && hotSpotHistories.size()>0) {
            mLlNoHistory.setVisibility(View.GONE);
            mFlNativeAds.setVisibility(View.GONE);
            HotSpotHistoryAdapter hotSpotHistoryAdapter = new HotSpotHistoryAdapter(this, hotSpotHistories);
            mRvHistory.setAdapter(hotSpotHistoryAdapter);
        } else {
            mLlNoHistory.setVisibility(View.VISIBLE);
            mFlNativeAds.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSpyDetects(List<SpyDetect> spyDetects) {
        if (spyDetects !=null && spyDetects.size()>0) {
            mLlNoHistory.setVisibility(View.GONE);
            mFlNativeAds.setVisibility(View.GONE);
            HistoryAdapter spyDetectAdapter = new HistoryAdapter(this, spyDetects);
            mRvHistory.setAdapter(spyDetectAdapter);
        } else {
            mLlNoHistory.setVisibility(View.VISIBLE);
            mFlNativeAds.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Injects this activity's members, the presenter among them.
     */
    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    public void showSpeedTests(List<SpeedTest> speedTests) {
        if (speedTests !=null && speedTests.size()>0) {
            mLlNoHistory.setVisibility(View.GONE);
            mFlNativeAds.setVisibility(View.GONE);
            SpeedTestAdapter speedTestAdapter = new SpeedTestAdapter(this, speedTests);
            mRvHistory.setAdapter(speedTestAdapter);
        } else {
            mLlNoHistory.setVisibility(View.VISIBLE);
            mFlNativeAds.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in initEvents, closes the screen instead of
            // navigating to a parent.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
