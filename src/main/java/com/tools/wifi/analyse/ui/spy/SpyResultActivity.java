/*
 * Shows the outcome of a device scan: the connected network's name, the number of devices found
 * and a list of them, all read from the shared DeviceInfoList that the scan screen fills.
 * initEvents() sets up the status bar and toolbar, loads the SSID, counts the devices, then builds
 * the adapter. The adapter takes the SSID text as the name of the history record it saves. The
 * toolbar menu opens the history screen, and back goes to the main tab.
 */
package com.tools.wifi.analyse.ui.spy;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.statusbar.util.StatusBarUtil;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.spy.SpyResultContract;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.presenter.spy.SpyResultPresenter;
import com.tools.wifi.analyse.stats.InstallTracker;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.NetworkUtils.WifiManagerUtil;

public class SpyResultActivity extends InjectActivity<SpyResultPresenter> implements SpyResultContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_current_ssid)
    TextView tvCurrentSsid;
    @BindView(R.id.tv_devices_num)
    TextView tvDevicesNum;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.fl_native)
    FrameLayout flNative;
    @BindView(R.id.rv_scan_result)
    RecyclerView rvScanResult;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_result;
    }

    @Override
    protected void initEvents() {
        StatusBarUtil.setColor(this, activity.getResources().getColor(R.color.color_3b9be3));
        ToolbarHelper.setupToolbar(getString(R.string.spy_scan_title),toolbar, this);
        // Must run before the adapter is created, since the adapter reads tvCurrentSsid's text for
        // the saved record.
        loadCurrentSsid();

        // The count is read before the adapter is built, because the adapter's constructor inserts
        // a placeholder entry into the shared device list. A recreated screen finds it there
        // already, and it is no device.
        DeviceInfoList devices = DeviceInfoList.getInstance();
        // For example, a list holding the placeholder, the own device and two others has size 4
        // and shows 3. On a first visit, the list holding only the own device and two others also
        // shows 3.
        tvDevicesNum.setText(devices.size() - (devices.size() > 0 && devices.get(0).mIp == null ? 1 : 0) + "");

        rvScanResult.setLayoutManager(new LinearLayoutManager(this));
        SpyResultAdapter adapter = new SpyResultAdapter(this, tvCurrentSsid.getText().toString());
        rvScanResult.setAdapter(adapter);

        // Records a launch time with InstallTracker each time this screen sets up.
        InstallTracker.getInstance(this).recordLaunchTime();

        // Only the speed_test item id is acted on: it opens HistoryActivity with the
        // open_history_activity extra set to spy_detect_activity. The listener returns false for
        // every item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.speed_test:
                        Intent intent = new Intent(SpyResultActivity.this,HistoryActivity.class);
                        intent.putExtra("open_history_activity","spy_detect_activity");
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from spy_result_menu; returning true lets it be shown.
        getMenuInflater().inflate(R.menu.spy_result_menu, menu);
        return true;
    }

    /**
     * Strips the first and last character when they are the quotes Android adds to a UTF-8 SSID.
     * For example, "\"HomeNet\"" (9 chars) becomes HomeNet. An unquoted name, or one of 2 chars or
     * fewer, is shown unchanged. A null or empty SSID leaves the layout's text in place.
     */
    private void loadCurrentSsid() {
        // Reads the SSID of the current Wi-Fi connection through the application context.
        String ssid = WifiManagerUtil.getConnectionInfo(MyApplication.getInstance()).getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                String displaySsid = ssid.substring(1, ssid.length() - 1);
                tvCurrentSsid.setText(displaySsid);
            } else {
                tvCurrentSsid.setText(ssid);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Context getContext() {
        // Serves as the contract view's context.
        return this;
    }


    @Override
    protected void initViews() {
        // Runs dependency injection on this activity through buildComponent().
        buildComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, MainActivity.launchMainTab() is called so that leaving
        // the results goes to the main screen.
        MainActivity.launchMainTab(this);
    }
}
