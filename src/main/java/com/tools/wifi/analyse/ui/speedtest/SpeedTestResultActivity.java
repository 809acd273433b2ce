/*
 * Shows the finished speed test: ping delay, download and upload values read from the launching
 * intent, plus a button that opens the Wi-Fi boost screen. initEvents colours the status bar, sets
 * up the toolbar, fills the texts and records a launch time with InstallTracker.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.statusbar.util.StatusBarUtil;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.stats.InstallTracker;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.util.ToolbarHelper;

public class SpeedTestResultActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_head_speed)
	TextView tvHeadSpeed;
	@BindView(R.id.tv_ping_delay)
	TextView tvPingDelay;
	@BindView(R.id.tv_download_num)
	TextView tvDownloadNum;
	@BindView(R.id.tv_upload_num)
	TextView tvUploadNum;
	@BindView(R.id.ad_fm)
	FrameLayout adNative;
	@BindView(R.id.btn_boost)
	Button mBtnBoost;
	@BindView(R.id.ll_boost_layout)
	LinearLayout mLlBoostLayout;
 
	@Override
	protected int getLayoutId() {
		return R.layout.activity_speed_test_result;
	}

	@Override
	protected void initEvents() {
		StatusBarUtil.setColor(this,activity.getResources().getColor(R.color.color_3b9be3));
		ToolbarHelper.setupToolbar(getString(R.string.speed_test), toolbar, this);
		displayResult();
		InstallTracker.getInstance(this).recordLaunchTime();
	}

	private void displayResult() {
		Intent intent = getIntent();
		// A missing ping extra falls back to -1 and shows as "-1ms". Missing speed strings are
		// null and print as "null/s".
		long pingDelay = intent.getLongExtra("pingDelay", -1);
		String download = intent.getStringExtra("download");
		String upload = intent.getStringExtra("upload");
		tvPingDelay.setText(pingDelay + "ms");
		// The header puts the speed label from resources in front of the download value.
		tvHeadSpeed.setText(getResources().getString(R.string.speed)+download+"/s");
		tvDownloadNum.setText(download+"/s");
		tvUploadNum.setText(upload+ "/s");
	}

	/**
	 * The generated binding wires this method to btn_boost.
	 */
	@OnClick(R.id.btn_boost)
	public void onViewClicked() {
		// The intent is built on the application context. Finishing this screen means back from
		// the boost screen skips the result.
		Intent intent = new Intent(MyApplication.getInstance(), WifiBoostActivity.class);
		startActivity(intent);
		finish();
	}
}
