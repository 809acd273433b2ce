/*
 * Fragment form of the home screen. When lazily loaded, it records today's date and the
 * first-launch time in SpUtil, starts the presenter and its monitor, and then receives the Wi-Fi
 * name and the up and down rates through WifiContract.MainView. The rates fill two labels and go
 * to NotifiService as raw byte counts. Clicks on the bottom entries and the header open the tool
 * screens, and permission results reach the logging handlers through Permissions4M and
 * MainFragment$$PermissionsProxy.
 */
package com.tools.wifi.analyse.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.joker.api.Permissions4M;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectSimpleFragment;
import com.tools.wifi.analyse.contract.main.WifiContract;
import com.tools.wifi.analyse.presenter.main.MainPresenter;
import com.tools.wifi.analyse.service.NotifiService;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyDetectActivity;
import com.tools.wifi.analyse.util.ActivityUtil;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.SpUtil;

public class MainFragment extends InjectSimpleFragment<MainPresenter> implements ActionMenuView.OnMenuItemClickListener, WifiContract.MainView {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_wifi_down_rate)
    TextView mTvWifiDownRate;
    @BindView(R.id.tv_wifi_up_rate)
    TextView mTvWifiUpRate;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.ll_bottom_speed_test)
    LinearLayout mLlBottomSpeedTest;
    @BindView(R.id.ll_bottom_wifi_analyze)
    LinearLayout mLlBottomWifiAnalyze;
    @BindView(R.id.ll_bottom_wifi_boost)
    LinearLayout mLlBottomWifiBoost;
    @BindView(R.id.iv_header_circle)
    ImageView mIvHeaderCircle;
    @BindView(R.id.ll_bottom_spy_detect)
    LinearLayout mLlBottomSpyDetect;

    private int selectedTab = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }


    @Override
    protected void lazyLoad() {
        recordDailyDate();
        presenter.start();
        // startMonitor is called here in addition to start, whereas MainActivity only calls start.
        presenter.startMonitor();

        // on the first launch remember when the app was first opened
        if (SpUtil.get(SpUtil.KEY_FIRST_LAUNCH, true)) {
            // SpUtil returns the default true while the flag was never saved, so this block runs
            // once. The time is saved before the flag turns false.
            SpUtil.put(SpUtil.KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis());
            SpUtil.put(SpUtil.KEY_FIRST_LAUNCH, false);
        }
    }

    @Override
    protected void initViews() {
        // lazyLoad dereferences presenter, so it relies on this injection having run first.
        buildComponent().injectMainFragment(this);
    }


    @OnClick({R.id.ll_bottom_wifi_analyze, R.id.iv_header_circle, R.id.ll_bottom_wifi_boost, R.id.ll_bottom_speed_test, R.id.ll_bottom_spy_detect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom_wifi_analyze:
                openAnalyze();
                break;
            case R.id.iv_header_circle:
                openSecurity();
                break;
            case R.id.ll_bottom_wifi_boost:
                openBoost();
                break;
            case R.id.ll_bottom_speed_test:
                // As in MainActivity, the speed test receives the current name label text under
                // "wifiname".
                Intent intent = new Intent(getContext(), SpeedTestActivity.class);
                intent.putExtra("wifiname", mTvWifiName.getText().toString());
                ActivityUtil.startActivity(getContext(),intent);
                break;
            case R.id.ll_bottom_spy_detect:
                openSpyDetect();
                break;
            default:
                break;
        }
    }

    private void openSpyDetect() {
        openActivity(SpyDetectActivity.class);
    }

    private void openSecurity() {
        startActivity(new Intent(getContext(), WifiSecurityActivity.class));
    }

    private void openAnalyze() {
        openActivity(WifiAnalyzeActivity.class);
    }

    private void openBoost() {
        // Opens the boost screen with argument 0, as MainActivity does.
        WifiBoostActivity.start(getContext(),0);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the speed-test item is handled, and it starts that screen without the Wi-Fi name
        // extra. Returning false reports the item as not consumed.
        switch (item.getItemId()) {
            case R.id.main_speed_test:
                ActivityUtil.startActivity(getContext(),new Intent(getContext(), SpeedTestActivity.class));
                break;
            default:
                break;
        }
        return false;
    }


    private void openActivity(Class<?> pClass) {
        startActivity(new Intent(getContext(), pClass));
    }

    // stores today's date when it differs from the saved one
    private void recordDailyDate() {
        long current = System.currentTimeMillis();
        String currentDate = DateUtil.formatDate(current);
        // When nothing is saved, "1" is compared against today's formatted date; any mismatch
        // rewrites the key.
        String date = SpUtil.get(SpUtil.KEY_LAST_DATE, "1");
        if (!currentDate.equals(date)) {
            SpUtil.put(SpUtil.KEY_LAST_DATE, DateUtil.formatDate(System.currentTimeMillis()));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions4M dispatches the result through MainFragment$$PermissionsProxy before the
        // base fragment handles it.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionGranted(int code) {
        // Code 0 is the fine-location request; granted and denied only log under the tag
        // "MainActivity".
        switch (code) {
            case 0:
                Log.e("MainActivity", "syncGranted: FINE_LOCATION");
                break;
        }
    }

    public void onPermissionDenied(int code) {
        switch (code) {
            case 0:
                Log.e("MainActivity", "syncDenied: FINE_LOCATION");
                break;
        }
    }

    public void onPermissionRationale(int code) {
        switch (code) {
            case 0:
                break;
        }
    }

    @Override
    public void showNetRate(long up, long down) {

        String upRate = Formatter.formatFileSize(getContext(), up) + "/S";
        String downRate = Formatter.formatFileSize(getContext(), down) + "/S";
        // Logs the formatted and the raw up rate on every update.
        Log.d("MainActivity", "setNetRate: formatter : " + upRate + "//////no formatter :" + up);
        // Both rate labels must be bound; if either is null, nothing is shown and the service is
        // not started.
        if (mTvWifiUpRate != null && mTvWifiDownRate != null) {
            mTvWifiUpRate.setText(upRate);
            mTvWifiDownRate.setText(downRate);
            // Raw byte counts go to NotifiService under "up" and "down", as in MainActivity.
            Intent intent = new Intent(getContext(), NotifiService.class);
            intent.putExtra("up", up);
            intent.putExtra("down", down);
            getContext().startService(intent);
        }
    }

    @Override
    public void showWifiName(String name) {
        if (mTvWifiName != null) {
            mTvWifiName.setText(name);
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
