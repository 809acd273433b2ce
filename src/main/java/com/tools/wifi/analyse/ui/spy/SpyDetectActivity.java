package com.tools.wifi.analyse.ui.spy;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;

/**
 * "Who is on my Wi-Fi": hosts the scan screen (the SpyScanActivity fragment) in fl_layout, with a
 * banner below. The fragment starts the scan once its view exists and opens the result after 8 s.
 */
public class SpyDetectActivity extends BaseActivity {

    @BindView(R.id.fl_layout)
    FrameLayout mFlLayout;
    @BindView(R.id.adView)
    AdView mAdView;

    private int longDisplayNotifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_detect;
    }

    @Override
    protected void initEvents() {
        // 11 = opened from the notification: back then goes to the home screen.
        longDisplayNotifyCode = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_layout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_layout, new SpyScanActivity())
                    .commit();
        }
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        if (11 == longDisplayNotifyCode) {
            MainActivity.launchMainTab(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
