/*
 * Prompt that offers to open the boost screen. Each time it is created, it increments the
 * "overboostactivity_count" counter and stores the current time under "memory_dialog_showtime"
 * through SpUtil. It sets AdConfig's current dialog type to the memory type and sets
 * isDialogShowing; onDestroy clears the flag but leaves the type unchanged.
 */
package com.tools.wifi.analyse.ui.window;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.stats.AdConfig;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.util.SpUtil;

public class OverboostActivity extends BaseActivity {

    @BindView(R.id.clean_up)
    Button clean_up;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.pb)
    ProgressBar mPb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overboost;
    }

    @Override
    protected void initEvents() {
        onNewIntent(getIntent());
        // Read then write: the count is read as 0 when absent, so the first show stores 1.
        SpUtil.put("overboostactivity_count", SpUtil.getInt("overboostactivity_count", 0) + 1);
        // Stored as epoch milliseconds from System.currentTimeMillis.
        SpUtil.put("memory_dialog_showtime", System.currentTimeMillis());

        // Set on every creation, so it reflects the most recent prompt of this kind.
        AdConfig.currentDialogType = AdConfig.memoryDialogType;
        AdConfig.isDialogShowing = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // Back is ignored; the dialog is closed through its buttons only.
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.iv_close, R.id.clean_up})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.clean_up:
                // Starts the boost screen with the value 11, then closes this prompt.
                WifiBoostActivity.start(this, 11);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the showing flag is reset here; currentDialogType keeps the memory type.
        AdConfig.isDialogShowing = false;
    }

}
