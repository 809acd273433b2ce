/*
 * Drives the Wi-Fi list screen: it injects a WifiListPresenter, wires a toolbar switch and a
 * RecyclerView backed by WifiListAdapter, and implements both the presenter's view callbacks and
 * the adapter's OnWifiActionListener. The screen moves between three panels: the list, the loading
 * view and the no-connection panel. showConnecting, showNoConnection, setWifiList and
 * onWifiStateChanged choose which panel is visible and which name the header shows. Turning Wi-Fi
 * on and connecting to a network both post delayed tasks on one shared handler, and those tasks
 * report failure if the expected state has not arrived. onWifiStateChanged and onDestroyView
 * cancel all of them together.
 */
package com.tools.wifi.analyse.ui.list.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.joker.api.Permissions4M;
import com.panther.tech.wifimaster.R;
import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.InjectSimpleFragment;
import com.tools.wifi.analyse.contract.list.WifiListContract;
import com.tools.wifi.analyse.presenter.list.WifiListPresenter;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.list.adapter.WifiListAdapter;
import com.tools.wifi.analyse.util.ListUtil;
import com.tools.wifi.analyse.util.NetworkUtils;
import com.tools.wifi.analyse.util.ToastUtil;
import com.tools.wifi.analyse.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class WifiListFragment extends InjectSimpleFragment<WifiListPresenter>
        implements WifiListContract.WifiListView, WifiListAdapter.OnWifiActionListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_show_net_name)
    TextView mTvShowNetName;
    @BindView(R.id.tv_wifi_header_up)
    TextView mTvWifiHeaderUp;
    @BindView(R.id.tv_wifi_header_down)
    TextView mTvWifiHeaderDown;
    @BindView(R.id.ll_wifi_rate)
    LinearLayout mLlWifiRate;
    @BindView(R.id.rv_wifi_list)
    RecyclerView mRvWifiList;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    /**
     * This switch is found inside the toolbar by setupWifiSwitch rather than bound by ButterKnife,
     * so it stays null until lazyLoad runs.
     */
    private SwitchCompat wifiSwitch;
    /** True while onWifiStateChanged sets the switch, so its listener leaves Wi-Fi and the views alone. */
    private boolean settingSwitch;
    @BindView(R.id.ll_no_connection)
    LinearLayout llNoConnection;
    @BindView(R.id.btn_open_wifi)
    Button btnOpenWifi;
    @BindView(R.id.boost_btn)
    Button boost_btn;

    /**
     * The same list instance is handed to the adapter, so setWifiList refills it in place and then
     * notifies the adapter.
     */
    private List<WifiWrapperBean> wifiList;
    private WifiListAdapter wifiAdapter;

    /**
     * Created on the thread that builds the fragment, so posted tasks run there. Connect timeouts
     * and pending checks share this handler, and onWifiStateChanged and onDestroyView drop them
     * all at once.
     */
    private Handler handler = new Handler();

    /**
     * Holds the dialog last built by onPasswordRequired; its buttons dismiss whichever dialog this
     * field holds at click time.
     */
    private Dialog connectDialog;

    private int notificationFlag;

    @Override
    protected void initViews() {
        // Fills in the presenter that lazyLoad uses.
        buildComponent().injectWifiListFragment(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_list;
    }

    @Override
    protected void lazyLoad() {
        // The switch and the adapter are created before presenter.init and presenter.start,
        // because the view callbacks setWifiList and onWifiStateChanged use them.
        setupWifiSwitch();
        setupRecyclerView();
        presenter.init();
        // Defaults to 0 when the starting intent lacks the extra.
        notificationFlag = getActivity().getIntent().getIntExtra("long_dispaly_notication_cl", 0);
        presenter.start();
    }

    @OnClick(R.id.btn_open_wifi)
    public void onViewClicked() {
        // Does nothing when Wi-Fi is already on. Otherwise it shows the loading view and gives
        // Wi-Fi 8000 ms to come up before ConnectTimeoutTask shows the no-connection panel.
        if (!NetworkUtils.WifiManagerUtil.isWifiEnabled(getActivity())) {
            showConnecting(0);
            NetworkUtils.WifiManagerUtil.openWifi(getActivity());
            handler.postDelayed(new ConnectTimeoutTask(), 8000);
        }
    }

    @OnClick(R.id.boost_btn)
    public void onBoostClicked() {
        openBoostActivity();
    }

    private void setupWifiSwitch() {
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary));
        wifiSwitch = (SwitchCompat) mToolbar.findViewById(R.id.switch_wifi);
        wifiSwitch.setChecked(NetworkUtils.WifiManagerUtil.isWifiEnabled(getActivity()));
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // onWifiStateChanged sets the switch to the reported state; only a user's toggle
                // acts here.
                if (settingSwitch) {
                    return;
                }
                if(isChecked) {
                    showConnecting(0);
                    NetworkUtils.WifiManagerUtil.openWifi(getActivity());
                    handler.postDelayed(new ConnectTimeoutTask(), 8000);
                }else{
                    // Switching off shows the loading view under the no_connection name. No
                    // timeout is posted, so the panels change again only when onWifiStateChanged
                    // reports.
                    showConnecting(1);
                    NetworkUtils.WifiManagerUtil.closeWifi(getActivity());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The pending timeouts and checks touch the views and the context that go away here.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions4M dispatches through WifiListFragment$$PermissionsProxy to
        // onPermissionGranted, onPermissionDenied or onPermissionRationale.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 0:
                refreshWifiListIfConnected();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes from presenter.getWifiList only when Wi-Fi is on and the returned list is
     * non-empty; otherwise the current rows stay.
     */
    private void refreshWifiListIfConnected() {
        if (NetworkUtils.WifiManagerUtil.isWifiEnabled(getActivity())) {
            List<WifiWrapperBean> wifiBeanList = presenter.getWifiList();
            if (wifiBeanList != null && !wifiBeanList.isEmpty()) {
                setWifiList(wifiBeanList);
            }
        }
    }

    public void onPermissionDenied(int requestCode) {
        switch (requestCode) {
            case 0:
                Log.e("WifiListActivity", "syncDenied: FINE_LOCATION");
                // A denial is logged and then refreshes the list just as a grant does.
                refreshWifiListIfConnected();
                break;
            default:
                break;
        }
    }

    /**
     * Every code reaches the empty default, so a rationale request changes nothing on screen.
     */
    public void onPermissionRationale(int requestCode) {
        switch (requestCode) {
            default:
        }
    }

    private void setupRecyclerView() {
        wifiList = new ArrayList<>();
        wifiAdapter = new WifiListAdapter(context, wifiList, this);
        mRvWifiList.setLayoutManager(new LinearLayoutManager(context));
        mRvWifiList.setAdapter(wifiAdapter);
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void setHeaderText(String up, String down) {
        if (mTvWifiHeaderUp != null && mTvWifiHeaderDown != null) {
            mTvWifiHeaderUp.setText(up);
            mTvWifiHeaderDown.setText(down);
        }
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void setWifiList(List<WifiWrapperBean> wifiList) {
        // Ignores a null or empty list, and any list while Wi-Fi is off, so the screen keeps its
        // previous rows. Otherwise the items are copied into this.wifiList and the list panel is
        // shown. For example, a call with three wrappers while Wi-Fi is on clears the old rows,
        // adds the three and calls notifyDataSetChanged.
        if (!ListUtil.isEmpty(wifiList)) {
            if (NetworkUtils.WifiManagerUtil.isWifiEnabled(getViewContext())) {
                if (this.wifiList == null) {
                    this.wifiList = new ArrayList<>();
                    this.wifiList.addAll(wifiList);
                    // A newly created list has to be handed to the adapter with setData, since the
                    // adapter still holds the old instance.
                    this.wifiAdapter.setData(this.wifiList);
                } else {
                    this.wifiList.clear();
                    this.wifiList.addAll(wifiList);
                }
                if (!ListUtil.isEmpty(this.wifiList)) {
                    Log.e("WifiListActivity", "setWifiList");
                    wifiAdapter.notifyDataSetChanged();
                    mRvWifiList.setVisibility(View.VISIBLE);
                    mLvLoading.setVisibility(View.GONE);
                    llNoConnection.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onWifiStateChanged(boolean isConnected, String netName) {
        Log.e("WifiListActivity", "onWifiStateChange: " + isConnected);
        // Any state report cancels pending timeouts and connection checks, so an 8000 ms timeout
        // or a 10000 ms check posted earlier cannot override this newer state.
        handler.removeCallbacksAndMessages(null);
        if (isConnected) {
            mRvWifiList.setVisibility(View.VISIBLE);
            mLvLoading.setVisibility(View.GONE);
            llNoConnection.setVisibility(View.GONE);
            if (wifiSwitch != null) {
                settingSwitch = true;
                wifiSwitch.setChecked(true);
                // The flag is reset right after setChecked, so a later user toggle acts normally.
                settingSwitch = false;
            }
            setNetName(netName);
            if (wifiAdapter != null) {
                // The list is reloaded from the presenter on each connected report; an empty
                // result leaves the current rows.
                List<WifiWrapperBean> wifiBeanList = presenter.getWifiList();
                if (wifiBeanList != null && !wifiBeanList.isEmpty()) {
                    setWifiList(wifiBeanList);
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
        mLvLoading.setVisibility(View.GONE);
        llNoConnection.setVisibility(View.VISIBLE);
    }

    public void showConnecting(int i) {
        // An i of 1 shows the no_connection name and any other value shows the connecting name;
        // both cases show only the loading view.
        if(i==1) {
            setNetName(getString(R.string.no_connection));
        }else{
            setNetName(getString(R.string.connecting));
        }
        mRvWifiList.setVisibility(View.GONE);
        mLvLoading.setVisibility(View.VISIBLE);
        llNoConnection.setVisibility(View.GONE);
    }

    public void setNetName(String netName) {
        if (mTvShowNetName != null) {
            mTvShowNetName.setText(netName);
        }
    }

    class ConnectTimeoutTask implements Runnable {
        @Override
        public void run() {
            // Uses the application context, so the check does not depend on the fragment's
            // activity. It acts only if Wi-Fi is still off, leaving a switched-on screen to
            // onWifiStateChanged.
            if (!NetworkUtils.WifiManagerUtil.isWifiEnabled(MyApplication.getInstance())) {
                showNoConnection();
            }
        }
    }

    private void openBoostActivity() {
        WifiBoostActivity.start(getViewContext(), 0);
    }

    @Override
    public void onPasswordRequired(final String tag, final String capabilities) {
        // Each request builds a fresh dialog from connect_wifi_dialog; tag is the network name
        // shown in tv_ssid.
        connectDialog = new Dialog(getActivity(), R.style.dialog);

        View dialogContentView = LayoutInflater.from(getViewContext()).inflate(R.layout.connect_wifi_dialog, null);
        TextView tvSSID2 = (TextView) dialogContentView.findViewById(R.id.tv_ssid);
        final EditText etPwd = (EditText) dialogContentView.findViewById(R.id.et_password);
        TextView tvCancel = (TextView) dialogContentView.findViewById(R.id.tv_cancel);
        TextView tvConnect = (TextView) dialogContentView.findViewById(R.id.tv_connect);

        if (tag != null) {
            tvSSID2.setText(tag);
        }


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectDialog.dismiss();
            }
        });
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConnecting(0);
                // The password is trimmed, so "  secret " becomes "secret", and the cipher type
                // comes from the capabilities string the adapter passed in.
                String pwd = etPwd.getText().toString().trim();
                NetworkUtils.WifiManagerUtil.connect(
                        NetworkUtils.WifiManagerUtil.createConfiguration(tag,
                                pwd,
                                NetworkUtils.WifiManagerUtil.getCipherType(capabilities)
                        ),
                        getViewContext()
                );
                connectDialog.dismiss();
                // The same 10000 ms check used after a saved-network reconnect then decides
                // whether this attempt failed.
                onPendingCheck(tag);
            }
        });

        connectDialog.setContentView(dialogContentView);

        if (connectDialog != null && !connectDialog.isShowing()) {
            connectDialog.show();
        }
    }

    @Override
    public void onPendingCheck(String ssid) {
        Log.e("WifiListActivity", "onPendingCheck: " + ssid);
        // Each call posts its own task, so taps on two different networks lead to two independent
        // checks, and onWifiStateChanged cancels both.
        handler.postDelayed(new PendingCheckTask(ssid), 10000);
    }

    class PendingCheckTask implements Runnable {
        String ssid;

        PendingCheckTask(String ssid) {
            this.ssid = ssid;
        }

        @Override
        public void run() {
            Log.e("WifiListActivity", "开始检查");
            // Example: a check for "Home" that finds another SSID, or none, after 10000 ms resets
            // the name to no_connection, shows the list again, removes the "Home" network and
            // shows connect_fail. A match does nothing here.
            if (!ssid.equals(NetworkUtils.WifiManagerUtil.getConnectedSsid(MyApplication.getInstance()))) {
                Log.e("WifiListActivity", "连接超时，失败！");
                setNetName(MyApplication.getInstance().getResources().getString(R.string.no_connection));
                mLvLoading.setVisibility(View.GONE);
                llNoConnection.setVisibility(View.GONE);
                mRvWifiList.setVisibility(View.VISIBLE);
                // The network is removed after any failed check, including one that the adapter
                // reconnected from a saved configuration.
                NetworkUtils.WifiManagerUtil.removeNetwork(ssid, getViewContext());
                ToastUtil.show(getViewContext(), getString(R.string.connect_fail));
            }
        }
    }

}
