/*
 * Screen that shows live Wi-Fi signal strength on a StrengthScanView and offers a tips dialog from
 * the options menu. initViews injects the presenter, and initEvents sets up the toolbar and starts
 * the scan animation. The presenter pushes readings back through updateRssi. onDestroy stops the
 * scan and closes any open dialog so neither outlives the activity.
 */
package com.tools.wifi.analyse.ui.signal;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.signal.SignalStrengthContract;
import com.tools.wifi.analyse.presenter.signal.SignalStrengthPresenter;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.StrengthScanView;

public class SignalStrengthActivity extends InjectActivity<SignalStrengthPresenter> implements SignalStrengthContract.SignalStrengthView {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.scan_view)
	StrengthScanView scanView;
	@BindView(R.id.fl_ad)
	FrameLayout flAd;

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_signal_strength;
	}

	@Override
	protected void initEvents() {
		ToolbarHelper.setupToolbar(getString(R.string.signal_strength), toolbar, this);
		scanView.startScan();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void initViews() {
             // Injects this activity's dependencies, including the presenter, through the
             // component that buildComponent returns.
             buildComponent().inject(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.signal_strength_meny,menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Holds the most recent tips dialog so the close button and onDestroy can dismiss it. Each
	 * menu selection replaces it with a new dialog.
	 */
	Dialog dialog;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens the tips dialog, because the item id is never checked.
		dialog = new Dialog(this,R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.signal_tips_dialog,null);
		Button btnClose = (Button) view.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(dialog!=null && dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		dialog.setContentView(view);
		dialog.show();
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The scan animation is stopped after the base teardown. The dialog is dismissed too, so
		// its window is not left attached to a finished activity.
		if(scanView!=null){
			scanView.stopScan();
		}
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public void updateRssi(int rssi) {
		// Hands each reading from the presenter straight to the scan view.
		scanView.setRSSI(rssi);
	}
}
