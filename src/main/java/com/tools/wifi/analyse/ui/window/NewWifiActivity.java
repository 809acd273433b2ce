/*
 * Prompt shown for a Wi-Fi network whose name arrives in the "wifi_name" extra; it uses that name
 * as the title and offers a button that opens WifiSecurityActivity. While it exists it keeps
 * AdConfig.isDialogShowing true, set in initEvents and cleared in onDestroy. Its close and
 * clean-up buttons both finish it.
 */
package com.tools.wifi.analyse.ui.window;

import android.content.Intent;
import android.text.TextUtils;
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
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;

public class NewWifiActivity extends BaseActivity {

    @BindView(R.id.clean_up)
    Button clean_up;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pb)
    ProgressBar mPb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_wifi;
    }

    @Override
    protected void initEvents() {
        onNewIntent(getIntent());
        String wifiName = getIntent().getStringExtra("wifi_name");
        // An empty or missing name leaves the title as the layout set it.
        if (!TextUtils.isEmpty(wifiName)) {
            title.setText(wifiName + "");
        }
        // Set after the views are filled, and reset only by onDestroy.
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
                Intent intent = new Intent(NewWifiActivity.this, WifiSecurityActivity.class);
                // Passes 11 under the key "long_dispaly_notication_cl" to the security screen,
                // then closes this prompt.
                intent.putExtra("long_dispaly_notication_cl", 11);
                startActivity(intent);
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
        // Cleared so code reading AdConfig.isDialogShowing no longer sees this prompt once it is
        // destroyed.
        AdConfig.isDialogShowing = false;
    }

}
