package com.tools.wifi.analyse.ui.security;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyDetectActivity;
import com.tools.wifi.analyse.util.ToolbarHelper;

/**
 * Shown instead of a test that needs a network when there is none. The extra "from" names the
 * screen that sent the user here ("spy" or "speed_test"): the retry button opens that screen again,
 * back simply leaves.
 */
public class NoConnectionActivity extends BaseActivity {

    private String from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_connection;
    }

    @Override
    protected void initEvents() {
        from = getIntent().getStringExtra("from");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper.setupToolbar(getString(R.string.no_connection_title), toolbar, this);
        ((TextView) findViewById(R.id.tv_no_connection)).setText(R.string.no_connection_tip);
        Button retry = (Button) findViewById(R.id.btn_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<?> target = "spy".equals(from) ? SpyDetectActivity.class : SpeedTestActivity.class;
                Intent intent = new Intent(NoConnectionActivity.this, target);
                // The spy screen is still under this one: bring it back new instead of stacking a
                // second copy. The speed test finished itself before coming here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
