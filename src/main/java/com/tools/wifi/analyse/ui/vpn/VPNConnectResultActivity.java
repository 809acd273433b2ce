/*
 * Result screen opened after a VPN connect or disconnect. onCreate() binds the toolbar, reads the
 * launching intent, looks up the views and fills them once in showResult(). Only one of the two
 * panels is shown, and the elapsed time is split into separate hour, minute and second fields.
 * Nothing updates after onCreate(), and the home button finishes the activity.
 */
package com.tools.wifi.analyse.ui.vpn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.panther.tech.wifimaster.R;
import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.vm.preferences.AppPreferences;

import java.lang.ref.WeakReference;


/**
 * Shows the result of a connect or disconnect. The intent extra "type" picks the panel. The time
 * shown is the elapsed time since AppPreferences.getConnectingStartTime().
 */
public class VPNConnectResultActivity extends AppCompatActivity {

    private LinearLayout connectedRoot;

    private LinearLayout disconnectedRoot;

    private FrameLayout adRoot;

    private SharedPreferences preferences;

    private Intent resultIntent;

    private TextView hourText;

    private TextView minuteText;

    private TextView secondText;


    private View.OnClickListener resultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WeakReference<VPNConnectResultActivity> activityReference = new WeakReference<>(VPNConnectResultActivity.this);
            VPNConnectResultActivity mActivity = activityReference.get();
        }
    };

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpnconnect_result);
        // ButterKnife.bind() must run first, because it sets the toolbar field that setupToolbar()
        // then uses.
        ButterKnife.bind(this);
        ToolbarHelper.setupToolbar(getString(R.string.vpn_connected), toolbar, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
        // The order matters: initData() sets resultIntent and bindViews() sets the text views
        // before showResult() reads them; swapping these calls leaves those fields null.
        initData();
        bindViews();
        showResult();
    }

    private void initData() {
        resultIntent = getIntent();
        preferences = AppPreferences.getPreferences(this);

    }

    private void bindViews() {
        hourText = (TextView) this.findViewById(R.id.activity_disconnect_hour);
        minuteText = (TextView) this.findViewById(R.id.activity_disconnect_minute);
        secondText = (TextView) this.findViewById(R.id.activity_disconnect_second);
        connectedRoot = (LinearLayout) this.findViewById(R.id.activity_result_connect_root);
        disconnectedRoot = (LinearLayout) this.findViewById(R.id.activity_result_disconnect_root);
        adRoot = (FrameLayout) this.findViewById(R.id.activity_result_ad_root);
    }


    private void showResult() {
        // Treated as a start time in epoch milliseconds, so the difference from
        // System.currentTimeMillis() below is the elapsed time in milliseconds.
        final long costTime = AppPreferences.getConnectingStartTime();
        // A missing extra defaults to 1 and shows the connected panel. Any value other than 0 or 1
        // hides both panels and leaves the toolbar title unchanged.
        final int connectedType = resultIntent.getIntExtra("type", 1);//1 connected, 0 disconnected
        connectedRoot.setVisibility(connectedType ==1 ? View.VISIBLE:View.GONE);
        disconnectedRoot.setVisibility(connectedType ==0 ?View.VISIBLE:View.GONE);
        long aheadTime = System.currentTimeMillis() - costTime;
        showElapsedTime(aheadTime);
        if (connectedType == 0) {
            toolbar.setTitle(R.string.vpn_discinnect);
        } else if (connectedType == 1) {
            toolbar.setTitle(R.string.vpn_connected);
        }
    }


    /**
     * Worked example: 3725000 ms gives totalSecond 3725, hours 1, minute (3725 - 3600) / 60 = 2
     * and second 125 - 120 = 5, shown as "01", "02", "05".
     */
    private void showElapsedTime(long time) {
        final long totalSecond = time / 1000;
        final int hours = (int) (totalSecond / 3600);
        final int minute = (int) ((totalSecond - hours * 3600) / 60);
        final int second = (int) (totalSecond - hours * 3600 - minute * 60);

        // Pads each field to two digits: 0 becomes "00", 7 becomes "07" and 12 stays "12". Hours
        // above 99 keep all their digits, so 100 shows as "100".
        String hoursStr = hours < 10 ? hours == 0 ? String.valueOf("00") : String.valueOf("0" + hours) : String.valueOf(hours);

        String minuteStr = minute < 10 ? minute == 0 ? String.valueOf("00") : String.valueOf("0" + minute) : String.valueOf(minute);

        String secondStr = second < 10 ? second == 0 ? String.valueOf("00") : String.valueOf("0" + second) : String.valueOf(second);

        hourText.setText(hoursStr);
        minuteText.setText(minuteStr);
        secondText.setText(secondStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != resultClickListener) {
            resultClickListener = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // The toolbar home button closes the screen; any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
