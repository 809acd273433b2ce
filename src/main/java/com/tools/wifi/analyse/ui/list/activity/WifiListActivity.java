/*
 * Screen listing nearby Wi-Fi networks, with a toolbar switch that turns Wi-Fi on or off, a
 * password dialog for secured networks and a button that opens the boost screen. The injected
 * presenter scans and reports back through the WifiListView methods, and the activity switches
 * between three panels: the network list, a loading panel and a no-connection panel. A shared
 * Handler holds delayed timeout tasks, and any connection-state report cancels all of them. The
 * settingSwitch flag lets state reports move the switch without its listener turning Wi-Fi on or
 * off again.
 */
package com.tools.wifi.analyse.ui.list.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joker.api.Permissions4M;
import com.panther.tech.wifimaster.R;
import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.list.WifiListContract;
import com.tools.wifi.analyse.presenter.list.WifiListPresenter;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.list.adapter.WifiListAdapter;
import com.tools.wifi.analyse.util.ActivityUtil;
import com.tools.wifi.analyse.util.ListUtil;
import com.tools.wifi.analyse.util.LocationSettings;
import com.tools.wifi.analyse.util.NetworkUtils;
import com.tools.wifi.analyse.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiListActivity extends InjectActivity<WifiListPresenter> implements WifiListContract.WifiListView, WifiListAdapter.OnWifiActionListener {


  /**
   * The same list instance is handed to the adapter, so showWifiList refills it in place and then
   * notifies the adapter.
   */
  private List<WifiWrapperBean>  wifiList;
  private WifiListAdapter  wifiListAdapter;
  @BindView ( R.id.tv_show_net_name )
  TextView   mTvShowNetName;
  @BindView ( R.id.tv_wifi_header_up )
  TextView   mTvWifiHeaderUp;
  @BindView ( R.id.tv_wifi_header_down )
  TextView   mTvWifiHeaderDown;
  @BindView ( R.id.ll_wifi_rate )
  LinearLayout mLlWifiRate;
  @BindView ( R.id.rv_wifi_list )
  RecyclerView mRvWifiList;
  @BindView ( R.id.ll_loading )
  LinearLayout mLlLoading;
  @BindView ( R.id.ll_no_connection )
  LinearLayout llNoConnection;
  /**
   * Looked up inside the toolbar by setupWifiSwitch rather than bound by annotation.
   */
  private SwitchCompat wifiSwitch;
  /** True while a state report sets the switch, so its listener leaves Wi-Fi and the panels alone. */
  private boolean settingSwitch;
  @BindView ( R.id.btn_open_wifi )
  Button       btnOpenWifi;
  @BindView ( R.id.toolbar )
  Toolbar      mToolbar;
  @BindView ( R.id.adView )
   AdView       mAdView;
  @BindView ( R.id.boost_btn )
  Button       boost_btn;
  private Dialog connectDialog;

  /**
   * Created when the activity is built, so its tasks run on that thread's Looper; it holds the
   * 8-second NoConnectionTask and the 10-second ConnectFailTask.
   */
  private Handler handler = new Handler();


  @Override
  protected int getLayoutId() {
    return R.layout.activity_wifi_list;
  }

  @Override
  protected void initEvents() {
    // A permission request is made only when the presenter reports that permissions are missing;
    // code 0 results come back through the permissions proxy to onPermissionGranted or
    // onPermissionDenied.
    if (!presenter.hasPermissions()) {
      Permissions4M.get(this)
          .requestForce(true)//强制运行申请全部权限
          .requestCodes(0)
          .requestPermissions(ActivityUtil.LOCATION_PERMISSIONS)
          .request();
    }
    // The list and adapter must exist before startWifiScan, because scan results go to
    // showWifiList, which calls wifiListAdapter.notifyDataSetChanged().
    setupWifiSwitch();
    // Must run before startWifiScan, since scan results go to showWifiList and then to
    // wifiListAdapter.
    setupWifiList();
    presenter.startWifiScan();
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
  }

  private void setupWifiSwitch() {
    StatusBarUtil.setColor(this, getResources().getColor(R.color.color_3b9be3));

    wifiSwitch = (SwitchCompat) mToolbar.findViewById(R.id.switch_wifi);
    // The initial state is set before the listener is attached, so this call does not open or
    // close Wi-Fi.
    wifiSwitch.setChecked(NetworkUtils.WifiManagerUtil.isWifiEnabled(this));

    wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton wifiSwitch, boolean isChecked) {
        // Set only by showConnectionState while it moves the switch to match the reported state.
        if (settingSwitch) {
          return;
        }
        if (isChecked) {
          // State 0 shows the connecting text with the loading panel; if Wi-Fi is still disabled
          // 8000 ms later, NoConnectionTask shows the no-connection panel.
          showConnectState(0);
          NetworkUtils.WifiManagerUtil.openWifi(
              WifiListActivity.this);
          // 延迟8秒，如果仍未连接，显示无连接
          handler.postDelayed(new NoConnectionTask(), 8000);
        } else {
          // State 1 shows the no-connection text but still shows the loading panel, not the
          // no-connection panel.
          showConnectState(1);
          NetworkUtils.WifiManagerUtil.closeWifi(
              WifiListActivity.this);
        }
      }
    });
  }

  /**
   * 无连接任务
   */
  class NoConnectionTask implements Runnable {
    @Override
    public void run() {
      // This checks only whether Wi-Fi is enabled, not whether a network is joined, so with Wi-Fi
      // on and no network joined the panels are left as they are.
      if (!NetworkUtils.WifiManagerUtil.isWifiEnabled ( MyApplication.getInstance () )) {
        showNoConnection ();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Permissions4M must see the result to dispatch it to the proxy callbacks; super is called
    // afterwards.
    Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void  onPermissionGranted(int requestCode) {
    switch (requestCode) {
      case 0:
        break;
    }
  }

  public void  onPermissionDenied(int requestCode) {
    switch (requestCode) {
      case 0:
        // On denial of code 0 a dialog is shown whose positive button opens location settings
        // through LocationSettings and whose negative button only dismisses it.
        new AlertDialog.Builder(this)
            .setMessage("\u4eb2\u7231\u7684\u7528\u6237\uff0c\u6211\u4eec\u9700\u8981\u5f00\u542f\u60a8\u7684\u5b9a\u4f4d\u6743\u9650.")
            .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                LocationSettings settings = new LocationSettings(WifiListActivity.this);
                settings.open();
              }
            })
            .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .show();
        break;
      default:
        break;
    }
  }

  public void  onPermissionRationale(int requestCode) {
    switch (requestCode) {
      default:
        break;
    }
  }

  private void setupWifiList() {
    // A new list and adapter are created on each call, replacing any earlier pair.
    wifiList = new ArrayList<> ();
    wifiListAdapter = new WifiListAdapter ( activity, wifiList, this );
    mRvWifiList.setLayoutManager ( new LinearLayoutManager ( activity ) );
    mRvWifiList.setAdapter ( wifiListAdapter );
  }

  @Override
  public Context getContext() {
    return activity;
  }

  @Override
  protected void initViews() {
    // The presenter is injected here, and initEvents dereferences it, so this must have run before
    // initEvents.
    buildComponent ().inject ( this );
  }

  // ================================================
  //                  WifiListView
  // ================================================

  @Override
  public void showWifiHeader(String down, String up) {
    // Nothing is written unless both header views are set.
    if (mTvWifiHeaderUp != null && mTvWifiHeaderDown != null) {
      mTvWifiHeaderUp.setText ( down );
      mTvWifiHeaderDown.setText ( up );
    }
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public void showWifiList(List<WifiWrapperBean> wifiBeanList) {
    // An empty result, or one that arrives while Wi-Fi is disabled, is ignored, so whatever list
    // was last shown stays on screen.
    if (!ListUtil.isEmpty ( wifiBeanList ) && NetworkUtils.WifiManagerUtil.isWifiEnabled (
        getContext () )) {
      // This branch only runs if setupWifiList has not created the list, so the adapter is given
      // the new list; otherwise the shared list is refilled in place.
      if (wifiList == null) {
        wifiList = new ArrayList<> ();
        wifiList.addAll ( wifiBeanList );
        wifiListAdapter.setData ( wifiList );
      } else {
        wifiList.clear ();
        wifiList.addAll ( wifiBeanList );
      }
      // The list panel replaces the loading and no-connection panels only when there is something
      // to show.
      if (!ListUtil.isEmpty ( wifiList )) {
        wifiListAdapter.notifyDataSetChanged ();
        mRvWifiList.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void showConnectionState( boolean isConnected, String name) {
    // Removes every pending NoConnectionTask and ConnectFailTask, so any state report ends both
    // timeouts.
    handler.removeCallbacksAndMessages(null);
    if (isConnected) {
      mRvWifiList.setVisibility(View.VISIBLE);
      mLlLoading.setVisibility(View.GONE);
      llNoConnection.setVisibility(View.GONE);
      if (wifiSwitch != null) {
        // The flag makes the switch listener return at once, so setting the switch here does not
        // open Wi-Fi or change the panels.
        settingSwitch = true;
        wifiSwitch.setChecked(true);
        settingSwitch = false;
      }
      setNetName(name);
      if (wifiListAdapter != null) {
        // Refills the list from the presenter's current results when it has any.
        List<WifiWrapperBean> wifiBeans = presenter.getWifiList();
        if (wifiBeans != null && !wifiBeans.isEmpty()) {
          showWifiList(wifiBeans);
        }
      }
    } else {
      showNoConnection();
      if (wifiSwitch != null) {
        settingSwitch = true;
        wifiSwitch.setChecked(false);
        settingSwitch = false;
      }
    }
  }

  private void showNoConnection() {
    setNetName(getString(R.string.no_connection));
    mRvWifiList.setVisibility(View.GONE);
    mLlLoading.setVisibility(View.GONE);
    llNoConnection.setVisibility(View.VISIBLE);
  }

  public void showConnectState(int connect_state) {
    // 1 selects the no-connection text and any other value selects the connecting text; both show
    // the loading panel.
    if (connect_state == 1) {
      setNetName(getString(R.string.no_connection));
    } else {
      setNetName(getString(R.string.connecting));
    }
    mRvWifiList.setVisibility(View.GONE);
    mLlLoading.setVisibility(View.VISIBLE);
    llNoConnection.setVisibility(View.GONE);
  }

  public void setNetName(String name) {
    if (mTvShowNetName != null) {
      mTvShowNetName.setText(name);
    }
  }

  @OnClick( R.id.btn_open_wifi )
  public void onViewClicked() {
    // Does nothing when Wi-Fi is already enabled; otherwise it follows the same steps as turning
    // the switch on, including the 8000 ms timeout.
    if (!NetworkUtils.WifiManagerUtil.isWifiEnabled (
        this )) {
      showConnectState(0);
      NetworkUtils.WifiManagerUtil.openWifi (
          WifiListActivity.this );
      // 延迟8秒，如果仍未连接，显示无连接
      handler.postDelayed(new NoConnectionTask(), 8000);
    }
  }

  @OnClick( R.id.boost_btn )
  public void onBoostClicked() {
    openBoost ();
  }

  private void openBoost() {
    WifiBoostActivity.start(getContext(), 0);
  }

  @Override
  public void onPasswordRequired(final String ssid, final String capabilities) {
    // Each call builds a new dialog and overwrites connectDialog, so only the newest dialog is
    // referenced by the dismiss calls.
    connectDialog = new Dialog(this, R.style.dialog);
    View diago_View = LayoutInflater.from(getContext()).inflate(R.layout.connect_wifi_dialog, null);
    TextView tv_ssid = (TextView) diago_View.findViewById(R.id.tv_ssid);
    final EditText et_password = (EditText) diago_View.findViewById(R.id.et_password);
    TextView tv_cancel = (TextView) diago_View.findViewById(R.id.tv_cancel);
    TextView tv_connect = (TextView) diago_View.findViewById(R.id.tv_connect);
    if (ssid != null) {
      tv_ssid.setText(ssid);
    }

    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        connectDialog.dismiss();
      }
    });
    tv_connect.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showConnectState(0);
        // The password is trimmed, and the cipher type is derived from the capabilities string
        // that came with the scan result.
        String password = et_password.getText().toString().trim();
        NetworkUtils.WifiManagerUtil.connect(NetworkUtils.WifiManagerUtil.createConfiguration(ssid,
            password,
            NetworkUtils.WifiManagerUtil.getCipherType(capabilities)), getContext());
        connectDialog.dismiss();
        // Schedules a failure check 10 seconds out, which any later connection-state report
        // cancels.
        onPendingCheck(ssid);
      }
    });
    connectDialog.setContentView(diago_View);

    if (connectDialog != null && !connectDialog.isShowing()) {
      connectDialog.show();
    }
  }


  /**
   * 等待连接任务
   */
  class ConnectFailTask implements Runnable {

    String ssid;

    ConnectFailTask(String ssid) {
      this.ssid = ssid;
    }

    @Override
    public void run() {
      // If the connected SSID still differs from the one requested, the attempt counts as failed:
      // the list is shown again, the saved network for this SSID is removed and a failure toast
      // appears.
      if (!ssid.equals(NetworkUtils.WifiManagerUtil.getConnectedSsid(MyApplication.getInstance()))) {
        setNetName(MyApplication.getInstance().getResources().getString(R.string.no_connection));
        mLlLoading.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.GONE);
        mRvWifiList.setVisibility(View.VISIBLE);
        NetworkUtils.WifiManagerUtil.removeNetwork(ssid, getContext());
        ToastUtil.show(getContext(), getString(R.string.connect_fail));
      }

    }
  }

  @Override
  public void onPendingCheck(final String ssid) {
    // 10000 ms gives the connection attempt ten seconds before ConnectFailTask checks the result.
    handler.postDelayed(new ConnectFailTask(ssid), 10000);
  }


  @Override
  protected void onResume() {
    // The ad view is resumed and paused along with the activity.
    if (mAdView!=null) {
      mAdView.resume();
    }

    super.onResume();
  }

  @Override
  public void onPause() {
    if (mAdView!=null) {
      mAdView.pause();

    }

    super.onPause();
  }
  /* Called before the activity is destroyed */
  @Override
  public void onDestroy() {
    if (mAdView!=null) {
      // The ad view is destroyed before the activity itself is torn down.
      mAdView.destroy();
    }
    super.onDestroy();
  }


}
