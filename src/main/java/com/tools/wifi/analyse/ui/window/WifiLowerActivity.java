/*
 * Shows the upload and download figures passed in the launching intent and offers a boost button
 * or a close icon. On open it bumps a launch counter and stores a timestamp in SpUtil, and it
 * keeps the shared AdConfig.adLoadMode flag raised until onDestroy. The boost button opens
 * WifiBoostActivity and finishes this screen; back does nothing.
 */
package com.tools.wifi.analyse.ui.window;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.stats.AdConfig;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.util.SpUtil;

public class WifiLowerActivity extends BaseActivity {
    @BindView(R.id.clean_up)
    Button clean_up;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.speed_up)
    TextView speed_up;
    @BindView(R.id.speed_down)
    TextView speed_down;
    @BindView(R.id.pb)
    ProgressBar mPb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_lower;
    }

    @Override
    protected void initEvents() {
        onNewIntent(getIntent());
        // The counter and time keys are shared with WifiLowerMessageActivity, so both screens add
        // to the same total.
        SpUtil.put("Wifiloweractivity", SpUtil.getInt("Wifiloweractivity", 0) + 1);
        SpUtil.put("WifiloweractivityTime", System.currentTimeMillis());
        // A missing extra shows as 1. Only the launching intent is read; onNewIntent just calls
        // super, so a later intent does not change the numbers.
        long up = getIntent().getLongExtra("up", 1);
        long down = getIntent().getLongExtra("down", 1);
        speed_down.setText(String.valueOf(down));
        speed_up.setText(String.valueOf(up));
        AdConfig.adLoadMode = true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @OnClick({R.id.clean_up, R.id.iv_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.clean_up:
                WifiBoostActivity.start(this, 11);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdConfig.adLoadMode = false;
    }
}
