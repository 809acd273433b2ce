/*
 * Runs the network speed test screen. On start it registers a connectivity receiver, starts the
 * presenter's test if Wi-Fi is connected and loads a banner ad. The presenter reports live values
 * through updateSpeed, which drives the speed text, the PointerView needle and the DashboardView,
 * and reports the outcome through onTestResult. A finished test opens the result screen and saves
 * a history record. Other result codes, or losing Wi-Fi, open the no-connection screen and close
 * this one.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.speedtest.SpeedTestContract;
import com.tools.wifi.analyse.presenter.speedtest.SpeedTestPresenter;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.speedtest.DashboardView;

import java.text.DecimalFormat;

public class SpeedTestActivity extends InjectActivity<SpeedTestPresenter> implements Handler.Callback, SpeedTestContract.SpeedTestView {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_speed)
	TextView tvSpeed;
	@BindView(R.id.tv_unit)
	TextView tvUnit;
	@BindView(R.id.adView)
	AdView mAdView;
	@BindView(R.id.pointerView)
	PointerView mPointerView;
	@BindView(R.id.dv_progress)
	DashboardView mDvProgress;
	/**
	 * Set to false when the toolbar item opens the history screen. onResume then restarts the test
	 * and resets it to true, and onTestResult ignores results while it is false.
	 */
	boolean fromHistory = true;
	/**
	 * Read from the launching intent. When it equals 11, back navigation opens the main tab
	 * instead of simply closing.
	 */
	private int displayMode;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_speed_test;
	}

	@Override
	protected void initEvents() {
		ToolbarHelper.setupToolbar(getString(R.string.speed_test), toolbar, this);
		// 通过IntentFilter创建一个过滤器
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with unregisterReceiver in onDestroy, which sits in a try block because
		// unregistering a receiver that is not registered throws.
		this.registerReceiver(networkReceiver, filter);
		if (NetworkUtil.isWifiConnected(getApplicationContext())) {
			presenter.startSpeedTest();
		}
		SpUtil.putBoolean("wifi_speedtest", true);
		wifiName = getIntent().getStringExtra("wifiname");
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()){
					case R.id.speed_test:
						Intent intent  = new Intent(SpeedTestActivity.this,HistoryActivity.class);
						intent.putExtra("open_history_activity","speed_test_activity");
						startActivity(intent);
						fromHistory = false;
						break;
				}
				return false;
			}
		});
		displayMode = getIntent().getIntExtra("long_dispaly_notication_cl",0);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	protected void onResume() {
		if(mAdView!=null){
			mAdView.resume();
		}
		super.onResume();
		if(!fromHistory){
			presenter.startSpeedTest();
		}
		fromHistory = true;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected void initViews() {
		buildComponent().inject(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.speed_test_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
		// 将广播BroadcastReceiver注销
		try {
			this.unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onTestResult(int progress, long pingDelay, String download,String upload) {
		// Cancels any pending ticker message so the random-speed display stops once a result
		// arrives.
		handler.removeMessages(0);
		if(!fromHistory){
			return;
		}
		// A DONE result passes ping and both speed strings to the result screen, then saves them
		// with units added, for example a ping of 35 becomes "35ms".
		if (SpeedTestPresenter.RESULT_DONE == progress) {
			Intent intent = new Intent(this, SpeedTestResultActivity.class);
			intent.putExtra("pingDelay", pingDelay);
			intent.putExtra("download", download);
			intent.putExtra("upload", upload);
			startActivity(intent);
			SpeedTest speedTest = new SpeedTest();
			speedTest.setName(wifiName);
			speedTest.setUpload(upload + "/s");
			speedTest.setDownload(download+"/s");
			speedTest.setPing(pingDelay + "ms");
			speedTest.setTime(DateUtil.formatDateTime(System.currentTimeMillis()));
			new AnalyzeRepositoryImpl().saveSpeedTest(speedTest);
			// Closing here means back from the results does not return to a completed test.
			finish();
		} else {
			goToNoConnection();
		}
	}

	/**
	 * Overwritten in initEvents by the wifiname extra, which is null when that extra is missing.
	 */
	String wifiName = "HAHA";
	Handler handler = new Handler(this);

	@Override
	public void updateSpeed(String progress, String speed) {
		// The upload drives the text, needle and dashboard from progress. The download shows speed
		// on the text and needle, while progress fills the dashboard. Float.parseFloat throws on
		// non-numeric strings.
		switch (presenter.getTestType()) {
			case SpeedTestPresenter.TYPE_UPLOAD:
				if (View.GONE == tvUnit.getVisibility())
					tvUnit.setVisibility(View.VISIBLE);
				tvSpeed.setText(progress);
				mPointerView.setDegrees(Float.parseFloat(progress));
				mDvProgress.setPercent(Float.parseFloat(progress));
				break;
			case SpeedTestPresenter.TYPE_DOWNLOAD:
				tvSpeed.setText(speed);
				mPointerView.setDegrees(Float.parseFloat(speed));
				mDvProgress.setPercent(Float.parseFloat(progress));
				break;
		}
	}

	/**
	 * Opens the no-connection screen when a connectivity change leaves no connected network or a
	 * connected network that is not Wi-Fi. A Wi-Fi connection leaves the test running.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取手机的连接服务管理器，这里是连接管理器类
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				if (networkInfo == null || !networkInfo.isConnected()) {
					goToNoConnection();

				} else {
					if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
						goToNoConnection();
					}
				}
			}
		}
	};

	/**
	 * Tags the launch with from=speed_test, then finishes this activity.
	 */
	private void goToNoConnection() {
		Intent intent = new Intent(this, NoConnectionActivity.class);
		intent.putExtra("from", "speed_test");
		startActivity(intent);
		finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Each message shows a random value from 0.00 up to just under 4.00, for example 0.5 × 4 =
		// 2.00. It then queues the next message 500 ms later, so the ticker repeats until
		// removeMessages(0) clears it.
		DecimalFormat df = new DecimalFormat("0.00");
		String speed = df.format(Math.random() * 4);
		tvSpeed.setText(speed);
		handler.sendEmptyMessageDelayed(0, 500);
		return true;
	}

	@Override
	public void onBackPressed() {
		if(displayMode == 11){
			MainActivity.launchMainTab(this);
		}else{
			super.onBackPressed();
		}
	}
}
