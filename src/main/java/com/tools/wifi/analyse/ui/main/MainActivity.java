/*
 * Home screen that requests ActivityUtil.PERMISSIONS, loads an interstitial that shows itself once
 * loaded, and opens each tool screen on click. It displays the Wi-Fi name and the up and down
 * rates that the presenter pushes through WifiContract.MainView, and forwards the rates to
 * NotifiService. Permission outcomes pass from onRequestPermissionsResult into Permissions4M and
 * then MainActivity$$PermissionsProxy, which calls back the handlers here for request code 0. Back
 * presses share the exitPending flag, which a timer thread clears.
 */
package com.tools.wifi.analyse.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.joker.api.Permissions4M;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.main.WifiContract;
import com.tools.wifi.analyse.presenter.main.MainPresenter;
import com.tools.wifi.analyse.service.NotifiService;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyDetectActivity;
import com.tools.wifi.analyse.util.ActivityUtil;
import com.tools.wifi.analyse.util.LocationSettings;
import com.tools.wifi.analyse.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen that shows the current Wi-Fi name and traffic rates and opens each tool screen. The
 * presenter drives it through WifiContract.MainView.
 */
public class MainActivity extends InjectActivity<MainPresenter> implements WifiContract.MainView {


    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.tv_current_wifi)
    TextView mTvCurrentWifi;
    @BindView(R.id.ll_wifi_analyze)
    LinearLayout mLlWifiAnalyze;
    @BindView(R.id.ll_wifi_boost)
    LinearLayout mLlWifiBoost;
    @BindView(R.id.ll_wifi_spy)
    LinearLayout mLlWifiSpy;
    @BindView(R.id.ll_wifi_speed)
    LinearLayout mLlWifiSpeed;
    @BindView(R.id.ll_wifi_list)
    LinearLayout mLlWifiList;

    /**
     * Set by the first back press and cleared 2400 ms later on a Timer thread; while it is true,
     * the next back press finishes the activity.
     */
    private boolean exitPending;
    /**
     * A new ad is created on each initEvents call, and its listener shows it from onAdLoaded.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main3;
    }

    @Override
    protected void initEvents() {
        presenter.start();
        // The request is made only when the presenter reports the permission missing, so otherwise
        // no permission callback fires.
        if (!presenter.hasPermission()) {
            // Code 0 is the only code MainActivity$$PermissionsProxy dispatches, so results reach
            // onPermissionDenied and onCustomRationale below only under this code.
            Permissions4M.get(MainActivity.this).requestForce(true).requestCodes(0).requestPermissions(ActivityUtil.PERMISSIONS).request();
        }
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Only onAdLoaded acts; a failed load, an open or a close is ignored, so a failed ad
        // simply never appears.
        interstitialAd.setAdListener(new AdListener() {
            // the interstitial is shown as soon as it has loaded
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }


    @Override
    protected void initViews() {
        // Injection fills presenter, and every presenter call in this class depends on it having
        // run.
        buildComponent().inject(this);
    }


    @Override
    public Context getContext() {
        return MainActivity.this;
    }

    @Override
    public Activity getActivity() {
        return MainActivity.this;
    }

    @Override
    public void showNetRate(long up, long down) {
        // formatFileSize turns the byte count into a size with a unit, and "/S" marks it per
        // second; the label then shows the up rate, four spaces, and the down rate.
        String upRate = Formatter.formatFileSize(getContext(), up) + "/S";
        String downRate = Formatter.formatFileSize(getContext(), down) + "/S";
        // The view is null before binding and after unbind; in that case neither the label nor the
        // notification service is updated.
        if (mTvCurrentWifi != null) {
            mTvCurrentWifi.setText(upRate + "    " + downRate);
            // The ongoing notification shows the same rates, as MainFragment hands them on.
            Intent intent = new Intent(getContext(), NotifiService.class);
            // Raw byte counts, not the formatted strings, go to the service under the keys "up"
            // and "down".
            intent.putExtra("up", up);
            intent.putExtra("down", down);
            getContext().startService(intent);
        }
    }

    @Override
    public void showWifiName(String name) {
        // Names that arrive before binding or after unbind are ignored.
        if (mTvWifiName != null) {
            mTvWifiName.setText(name);
        }
    }

    @OnClick({R.id.ll_wifi_analyze, R.id.ll_wifi_boost, R.id.ll_wifi_spy, R.id.ll_wifi_speed, R.id.ll_wifi_list, R.id.iv_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wifi_analyze:
                startActivity(new Intent(MainActivity.this, WifiAnalyzeActivity.class));
                break;
            case R.id.ll_wifi_boost:
                // Opens the boost screen with argument 0.
                WifiBoostActivity.start(MainActivity.this,0);
                break;
            case R.id.ll_wifi_spy:
                startActivity(new Intent(MainActivity.this, SpyDetectActivity.class));
                break;
            case R.id.ll_wifi_speed:
                Intent intent = new Intent(MainActivity.this, SpeedTestActivity.class);
                // The speed test receives whatever the name label currently shows, under the key
                // "wifiname".
                intent.putExtra("wifiname", mTvWifiName.getText().toString());
                ActivityUtil.startActivity(MainActivity.this,intent);
                break;
            case R.id.ll_wifi_list:
                startActivity(new Intent(MainActivity.this, WifiListActivity.class));
                break;
            case R.id.iv_logo:
                startActivity(new Intent(MainActivity.this, WifiSecurityActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Opens this activity in a new task with extra "switchtab" set to "main", then finishes the
     * calling activity so it leaves the back stack.
     */
    public static void launchMainTab(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("switchtab", "main");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        exitOnBackPress();
    }

    // a second back press within 2.4 seconds closes the activity
    private void exitOnBackPress() {
        // Example: a press at 0 s sets the flag and shows the toast, and a press at 1 s finishes;
        // a press at 3 s instead finds the flag cleared and starts over.
        if (exitPending) {
            finish();
        } else {
            exitPending = true;
            ToastUtil.show(MainActivity.this, getResources().getString(R.string.click_again_to_exit));
            // Each first press creates its own Timer, whose task runs once on that timer's thread.
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2400);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions4M gets the result first and dispatches it through
        // MainActivity$$PermissionsProxy before the base class sees it.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionGranted(int code) {
        // Nothing extra is done once code 0 is granted.
        switch (code) {
            case 0:
                break;
        }
    }

    public void onPermissionDenied(int code) {
        switch (code) {
            case 0:
                // When code 0 is denied, the dialog asks the user to enable location; confirming
                // opens location settings through LocationSettings, and cancelling only closes the
                // dialog.
                new AlertDialog.Builder(this).setMessage("亲爱的用户，我们需要开启您的定位权限.").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new LocationSettings(MainActivity.this).open();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    public void onPermissionRationale(int code) {
        // The library's own rationale callback for code 0 takes no action here.
        switch (code) {
            case 0:
                break;
        }
    }

    /**
     * Reached from MainActivity$$PermissionsProxy.customRationale, which reports true for code 0
     * after calling this.
     */
    public void onCustomRationale(int code) {
        switch (code) {
            case 0:
                showLocationRationale();
                break;
        }
    }

    private void showLocationRationale() {
        // Confirming requests ActivityUtil.PERMISSIONS again under code 0 through
        // requestOnRationale, so the new result comes back through onRequestPermissionsResult;
        // cancelling only dismisses.
        new AlertDialog.Builder(this).setMessage("亲爱的用户，我们需要开启您的定位权限.").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Permissions4M.get(MainActivity.this).requestOnRationale().requestPermissions(ActivityUtil.PERMISSIONS).requestCodes(0).request();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
