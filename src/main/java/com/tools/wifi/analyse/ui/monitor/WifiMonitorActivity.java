/*
 * Shows per-app traffic in a vertical RecyclerView under a toolbar with an action menu. initViews
 * injects WifiMonitorPresenter through buildComponent. initEvents sets the window background,
 * toolbar title, menu and an empty list. The presenter delivers data through showTraffic, which
 * replaces the adapter's rows. getContext hands the activity itself to whoever asks through the
 * view contract.
 */
package com.tools.wifi.analyse.ui.monitor;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.monitor.WifiMonitorContract;
import com.tools.wifi.analyse.presenter.monitor.WifiMonitorPresenter;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.ui.monitor.adapter.WifiMonitorAdapter;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.WindowBackgroundUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorActivity extends InjectActivity<WifiMonitorPresenter> implements WifiMonitorContract.WifiMonitorView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.action_menu_view)
    ActionMenuView mActionMenuView;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.title_day)
    TextView title_day;
    @BindView(R.id.title_month)
    TextView title_month;

    private WifiMonitorAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_monitor;
    }

    @Override
    protected void initEvents() {
        setupToolbar();
        setupMenu();
        setupRecyclerView();
    }

    private void setupToolbar() {
        WindowBackgroundUtils.setBackground(this, R.drawable.bg_main_layer_green_landscape);
        ToolbarHelper.setupToolbar(this.getString(R.string.wifi_montior), mToolbar, this);
    }

    private void setupMenu() {
        // The item click listener is attached only on Lollipop and later. It returns false, so
        // item clicks are reported as not consumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return false;
                }
            });
        }
        Menu menu = mActionMenuView.getMenu();
        // Clearing first keeps items from being duplicated if the menu is inflated into this view
        // again.
        menu.clear();
        getMenuInflater().inflate(R.menu.wifi_monitor_menu, menu);

        MenuItem flowSetting = mActionMenuView.getMenu().findItem(R.id.remind);

        // The inflated image replaces the default rendering of the "remind" item. It is inflated
        // with no parent, so it gets no layout parameters from a container.
        ImageView img = (ImageView)LayoutInflater.from(this).inflate(R.layout.actionbar_remind, null);
        flowSetting.setActionView(img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setupRecyclerView() {
        // The list starts empty and is filled only when showTraffic arrives.
        List<AppTrafficModel> appTrafficModels = new ArrayList<>();
        adapter = new WifiMonitorAdapter(this, appTrafficModels);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    public void showTraffic(List<AppTrafficModel> result) {
        adapter.setData(result);
        // notifyDataSetChanged redraws every row, since no finer change information is tracked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
