/*
 * Lets the user name a Wi-Fi hotspot, optionally protect it with a password, switch it on or off,
 * and see how many devices are attached. initEvents reads the current AP state and stored
 * configuration by reflection, starts a job that rereads /proc/net/arp every 5 seconds and posts
 * counts to the main-thread handler, and registers WifiApStateReceiver. A button press passes a
 * password check and the write-settings permission, then toggleHotSpot calls createHotSpot or
 * stopHotSpot, and the receiver updates the controls when the state broadcast arrives. Closing
 * saves a HotSpotHistory; each newly seen MAC is resolved on its own thread and saved as a
 * HotSpotDevice.
 */
package com.tools.wifi.analyse.ui.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.ToastUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.VersionUtil;
import com.tools.wifi.analyse.util.spy.NetBios;
import com.tools.wifi.analyse.widget.WaveView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HotSpotActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_hotspot_name)
    EditText mHotSpotName;
    @BindView(R.id.et_hotspot_password)
    EditText mHotSpotPassWord;
    @BindView(R.id.wave_view_hotspot)
    WaveView mWaveViewHotSpot;
    @BindView(R.id.btn_open_hotspot)
    Button mHotSpotOpen;
    @BindView(R.id.switch_password)
    SwitchCompat mSwitchPassWord;
    @BindView(R.id.tv_connected_devices)
    TextView mTvConnectedDevices;
    @BindView(R.id.et_password_line)
    View mEtPwdLine;
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;

    /**
     * Set just before registerReceiver and cleared on unregister, so onDestroy unregisters at most
     * once.
     */
    private boolean receiverRegistered;
    // in the hotspot on, 1 means it's on, 0 means it's off
    private int hotSpotOn = 0;
    // the state received  when signal is hotspot on
    public static int apStateEnabled = 13;
    // the state received  when signal is hotspot off
    public static int apStateDisabled = 11;
    // true until the user presses the open button; suppresses the state toasts meanwhile
    private boolean initializing;
    /**
     * Created and registered at the end of initEvents; onDestroy unregisters it.
     */
    WifiApStateReceiver wifiApReceiver;

    /**
     * Non-null only between opening the hotspot in toggleHotSpot and the next close; a hotspot
     * already on at launch has none, so closing it saves no history.
     */
    HotSpotHistory history;

    /**
     * Saves both session histories and devices; recordDevice calls it from background threads.
     */
    AnalyzeRepositoryImpl historyRecorder = new AnalyzeRepositoryImpl();
    /**
     * Assigned in initEvents; every reflective AP call goes through it, and getWifiApState turns a
     * null value into the FAILED state through its catch.
     */
    WifiManager wifiManager;

    /**
     * Each instance keeps its own scheduler, which its onDestroy shuts down.
     */
    private ArpScanTask scanTask;
    /**
     * A single worker runs ArpScanTask; onDestroy shuts it down when scanTask is set.
     */
    private ScheduledExecutorService scheduler;
    private FileInputStream arpStream;

    // added to on the scheduler thread, cleared on the main thread
    List<String> connectedIps = Collections.synchronizedList(new ArrayList<>());

    /**
     * Highest device count reported since the hotspot was opened here; the handler only raises it,
     * so reports of 2, 3, 1 leave 3, the value stored with the history on close.
     */
    int deviceCount = 0;

    /**
     * Stays false until the first toggleHotSpot, and WifiApStateReceiver ignores every broadcast
     * until then, so state changes before the user acts leave the controls alone.
     */
    private boolean opening = false;

    /**
     * Built on the main thread during construction, so handleMessage runs there and may touch
     * views; the label shows the latest report while deviceCount keeps the maximum.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0){
                if (msg.arg1 > deviceCount) deviceCount = msg.arg1;

                mTvConnectedDevices.setText(getResources().getString(R.string.connected_devices) +  msg.arg1);
            }
        }
    };

    /**
     * listen if the hotspot is on or off
     */
    private class WifiApStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!opening) {
                return;
            }
            String action = intent.getAction();
            if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
                // A missing extra yields -1, which matches neither constant; any value other than
                // the two constants leaves the controls as they are.
                int wifistate = intent.getIntExtra("wifi_state", -1);
                //if it is opened
                if (wifistate == apStateEnabled) {
                    hotSpotOn = 1;
                    // Ends the animation that toggleHotSpot started when opening.
                    mWaveViewHotSpot.stop();
                    mTvConnectedDevices.setVisibility(View.VISIBLE);
                    mHotSpotOpen.setText(getResources().getString(R.string.close));
                    mSwitchPassWord.setFocusable(false);
                    //if it is on, switch need to be disabled
                    mSwitchPassWord.setClickable(false);
                    //if it is opened, configuration is not allowed to be edited
                    mHotSpotName.setEnabled(false);
                    mHotSpotPassWord.setEnabled(false);

                    // Re-enables the button that toggleHotSpot disabled; the disabled branch does
                    // the same.
                    mHotSpotOpen.setEnabled(true);

                    //no notice unless the user pressed the button
                    if (!initializing) ToastUtil.show(context, getResources().getString(R.string.hotspot_opened), Toast.LENGTH_SHORT);

                    //if it is closed
                } else if (wifistate == apStateDisabled) {
                    hotSpotOn = 0;
                    mHotSpotOpen.setText(getResources().getString(R.string.open));
                    mTvConnectedDevices.setVisibility(View.GONE);
                    mSwitchPassWord.setClickable(true);
                    mSwitchPassWord.setFocusable(true);

                    mHotSpotName.setEnabled(true);
                    mHotSpotPassWord.setEnabled(true);

                    mHotSpotOpen.setEnabled(true);
                    //no notice unless the user pressed the button
                    if (!initializing) ToastUtil.show(context, getResources().getString(R.string.hotspot_closed), Toast.LENGTH_SHORT);
                }
            }
        }

    }
    /**
     * Runs on the scheduler thread and hands the count to handler instead of touching views
     * itself.
     */
    private class ArpScanTask implements Runnable {
        public ArpScanTask(){}

        @Override
        public void run() {
            // This local shadows the field; the field changes only in handleMessage on the main
            // thread.
            int  deviceCount = countConnectedDevices();
            Message message =new Message();
            message.what = 0;
            message.arg1 = deviceCount;
            handler.sendMessage(message);
        }
    }


    /**
     * Declaration order is relied on: getWifiApState indexes these constants by ordinal, 0 for
     * DISABLING through 4 for FAILED.
     */
    enum WifiApState {
        WIFI_AP_STATE_DISABLING,
        WIFI_AP_STATE_DISABLED,
        WIFI_AP_STATE_ENABLING,
        WIFI_AP_STATE_ENABLED,
        WIFI_AP_STATE_FAILED
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_spot;
    }

    @Override
    protected void initEvents() {
        //suppress the state toasts until the user acts
        initializing = true;

        //refresh the arp table every 5 seconds to count connected devices
        scheduler = Executors.newScheduledThreadPool(1);
        try {
            arpStream = new FileInputStream("/proc/net/arp");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        scanTask = new ArpScanTask();
        // With no initial delay the first run can start before wifiManager is assigned below; if
        // it reads the state before then, getWifiApState catches the failure and reports FAILED,
        // so that run skips scanArpTable.
        scheduler.scheduleAtFixedRate(scanTask, 0, 5, TimeUnit.SECONDS);


        wifiManager = (WifiManager) getApplicationContext().getSystemService(getApplicationContext().WIFI_SERVICE);

        if (isHotSpotEnabled()) {
            //hotspot is already on: stop editing the configuration
            mHotSpotName.setFocusable(false);
            mHotSpotPassWord.setFocusable(false);
            mSwitchPassWord.setFocusable(false);
            mSwitchPassWord.setClickable(false);
            mHotSpotOpen.setText(getResources().getString(R.string.close));
            mTvConnectedDevices.setVisibility(View.VISIBLE);
            // Each countConnectedDevices call rereads /proc/net/arp on the main thread and, when
            // entries are complete and the AP is on, also runs scanArpTable; MACs already in
            // connectedIps are not resolved again.
            mTvConnectedDevices.setText(getResources().getString(R.string.connected_devices) + countConnectedDevices());
            deviceCount = countConnectedDevices();
            hotSpotOn = 1;

        } else {
            hotSpotOn = 0;
        }

        // Both getters return "" when reflection fails and null when the saved configuration
        // lacks the field; either way there is no saved configuration to show, so the device
        // model is the name.
        if (TextUtils.isEmpty(getHotSpotName()) || TextUtils.isEmpty(getHotSpotPassword())) {
            // Without both stored values the switch and password field are left as the layout set
            // them.
            mHotSpotName.setText(Build.MODEL);
        } else {

                // setChecked does not fire the @OnClick handler, so the password row is made
                // visible by hand below.
                mSwitchPassWord.setChecked(true);

                mHotSpotPassWord.setVisibility(View.VISIBLE);
                mEtPwdLine.setVisibility(View.VISIBLE);
                mHotSpotName.setText(getHotSpotName());
                mHotSpotPassWord.setText(getHotSpotPassword());

        }


        setupToolbar();
        setupWaveView();
        //register broadcast to use wifiApReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        wifiApReceiver = new WifiApStateReceiver();
        receiverRegistered = true;
        registerReceiver(wifiApReceiver, filter);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hot_spot_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items open HistoryActivity; the open_history_activity extra carries hotspot_device
        // or hotspot_history to tell them apart.
        switch (item.getItemId()) {
            //if you selected hotspot devices
            case R.id.hotspot_device:
                //open HistoryActivity
                Intent i = new Intent(activity, HistoryActivity.class);
                i.putExtra("open_history_activity", "hotspot_device");
                startActivity(i);
                return true;

            //if you selected hotspot history
            case R.id.hotspot_history:
                //open HistoryActivity
                Intent hotspot_history = new Intent(activity, HistoryActivity.class);
                hotspot_history.putExtra("open_history_activity", "hotspot_history");
                startActivity(hotspot_history);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupWaveView() {
        mWaveViewHotSpot.setColor(getResources().getColor(R.color.color_2D92DE));
        mWaveViewHotSpot.setDuration(5000);

        BitmapFactory.Options op = new BitmapFactory.Options();
        BitmapFactory.decodeResource(this.getResources(), R.mipmap.main_home_header_circle, op);

        int imgHeight = op.outHeight;
        int imgWidth = op.outWidth;


    }

    // the toolbar
    private void setupToolbar() {
        // Installs the toolbar as the action bar, which getSupportActionBar on the next line
        // relies on.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getString(R.string.hot_spot);
        ToolbarHelper.setupToolbar(title, mToolbar, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiApReceiver != null && receiverRegistered) {
            unregisterReceiver(wifiApReceiver);
            receiverRegistered = false;
        }

        // shutdown cancels later periodic runs of scanTask; a run already in progress still
        // finishes and may post one more message.
        if (scanTask != null) {
            scheduler.shutdown();
        }
        if (arpStream != null) {
            try {
                arpStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets opening first so the receiver starts reacting. The button stays disabled until an
     * enabled or disabled broadcast turns it back on, or a failed reflective call does.
     */
    private void toggleHotSpot(){
        opening = true;
        mHotSpotOpen.setEnabled(false);
        // hotSpotOn reflects the last state seen by initEvents or the receiver, not a fresh query.
        if (hotSpotOn == 1) {

            stopHotSpot();
            mHotSpotName.setFocusable(true);
            mHotSpotPassWord.setFocusable(true);

            // Null when the hotspot was already on at launch, so nothing is saved then.
            if (history != null) {
                history.setDevices(deviceCount);
                historyRecorder.saveHistory(history);
                // saved once, even if close is pressed again after a failed stop
                history = null;
            }

        } else {
            // Clearing lets devices seen in an earlier session be resolved and saved again for
            // this one.
            connectedIps.clear();
            mWaveViewHotSpot.start();
            mSwitchPassWord.setClickable(false);

            //get network connection state
            ConnectivityManager manager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            // True when the Wi-Fi network is connected or connecting; createHotSpot then switches
            // Wi-Fi off first.
            boolean mobileDataOn  = wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING;
            createHotSpot(this, mHotSpotName.getText().toString(), mHotSpotPassWord.getText().toString(), mobileDataOn);

            // Starts the maximum over for this session; the handler raises it from here.
            deviceCount = 0;

            // Name, password and time are captured at open time; the device count is added only
            // when the hotspot is closed.
            history = new HotSpotHistory();
            history.setName(mHotSpotName.getText().toString());
            if (mSwitchPassWord.isChecked()) {
                history.setPassword(mHotSpotPassWord.getText().toString());
            } else {
                // With the switch off the history holds this literal text instead of whatever is
                // in the password field.
                history.setPassword("No Password");
            }
            history.setTime(DateUtil.formatTime(System.currentTimeMillis()));
        }
    }
    /**
     * On API 23 and up without the write-settings grant, this opens the system grant screen with
     * request code 8 and toggles nothing; onActivityResult retries. Older versions toggle at once.
     */
    private void openWhenPermitted(){
        // Android 6.0+ needs the user to grant the write settings permission
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                startActivityForResult(intent, 8);
            } else {
                toggleHotSpot();
            }
        } else {
            toggleHotSpot();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);
        // The result code is ignored and canWrite asked again; if the grant was refused nothing
        // happens and the button, never disabled, stays usable.
        if (requestCode == 8) {
            //check again
            if (Settings.System.canWrite(this)) {
                toggleHotSpot();
            }
        }

    }

    @OnClick({R.id.btn_open_hotspot, R.id.switch_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_hotspot:
                //a password needs at least 8 characters
                if (hotSpotOn == 0 && mHotSpotPassWord.getText().toString().length() < 8 && mSwitchPassWord.isChecked()) {
                    ToastUtil.show(this, getResources().getString(R.string.password_must_be), Toast.LENGTH_SHORT);
                    return;
                }

                // From now on the receiver shows a toast for each open or close it handles.
                initializing = false;
                openWhenPermitted();
                break;
            case R.id.switch_password:
                // Shows or hides the password field and its underline to match the switch.
                if (mSwitchPassWord.isChecked()) {
                    mHotSpotPassWord.setVisibility(View.VISIBLE);
                    mEtPwdLine.setVisibility(View.VISIBLE);
                } else {
                    mHotSpotPassWord.setVisibility(View.GONE);
                    mEtPwdLine.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * create hotspot
     *
     * @param param the hotspot name
     * @param password the hotspot password
     * @param mobileDataOn whether Wi-Fi is connected and has to be switched off first
     */
    public void createHotSpot(Context context, String param, String password, boolean mobileDataOn) {

        // Wi-Fi is turned off before the AP is started whenever it is connected or connecting.
        if (mobileDataOn) {
            //diable WiFi
            wifiManager.setWifiEnabled(false);
        }

        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = param;
        configuration.preSharedKey = password;
        configuration.hiddenSSID = false;
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        // Key management follows the switch, WPA_PSK when on and NONE when off; preSharedKey is
        // set from the field either way.
        if (mSwitchPassWord.isChecked()) {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        // TKIP and CCMP are both allowed, as group and as pairwise ciphers.
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        configuration.status = WifiConfiguration.Status.ENABLED;


        if (VersionUtil.isNewVersion()) {
            //tethering starts with the stored configuration, so store the entered one first
            try {
                // A failure here is only logged; tethering is still started with whatever
                // configuration the system holds.
                wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class).invoke(wifiManager, configuration);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //using reflection
            setTetheringEnabled(true);
        } else {
            //using reflection
            //setWifiApEnabled enable hotspot or disable
            try {
                Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                // A false result or an exception re-enables the button for another try; after true
                // the button waits for the receiver's enabled broadcast.
                boolean enable = (boolean) method.invoke(wifiManager, configuration, true);
                if (enable) {
                    Log.e("----", "-----successed");
                } else {
                    Log.e("------", "------failed");
                    mHotSpotOpen.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHotSpotOpen.setEnabled(true);
            }

        }
    }

    /**
     * using reflection to start or stop tethering
     *
     * @param enable true to start tethering, false to stop it
     */
    public void setTetheringEnabled(boolean enable) {
        //get the connectivity service and invoke startTethering or stopTethering on it
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        try {
            // Reaches the private mService field. A missing field or method brings no state
            // broadcast, so a failure turns the button back on for another try.
            Field iConnectivityManagerField = mConnectivityManager.getClass().getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(mConnectivityManager);
            // Looks up the runtime class of the mService object, where startTethering and
            // stopTethering are found by name.
            Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            if (enable) {
                Method startTethering = iConnectivityManagerClass.getMethod("startTethering", int.class, ResultReceiver.class, boolean.class);
                // Passes TYPE_MOBILE as the int argument and no ResultReceiver, so no result comes
                // back here; success shows only as the state broadcast.
                startTethering.invoke(iConnectivityManager, ConnectivityManager.TYPE_MOBILE, null, true);
            } else {
                Method stopTethering = iConnectivityManagerClass.getMethod("stopTethering", int.class);
                stopTethering.invoke(iConnectivityManager, ConnectivityManager.TYPE_MOBILE);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        }  catch (ClassNotFoundException e) {
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        }
    }

    /**
     * using reflection to check whether the wifi AP is enabled
     *
     */
    public boolean isHotSpotEnabled() {
        // FAILED, which getWifiApState also returns when reflection fails, counts as off.
        return getWifiApState() == WifiApState.WIFI_AP_STATE_ENABLED;
    }

    /**
     * using reflection to get the current state of wifiManager
     *
     * @return WifiAP state
     */
    private WifiApState getWifiApState() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int state = (Integer) method.invoke(wifiManager);
            // remap state to standard values
            if (state >= 10) {
                state = state - 10;
            }
            // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException, caught below as
            // FAILED.
            return WifiApState.class.getEnumConstants()[state];
        } catch (Exception e) {
            e.printStackTrace();
            return WifiApState.WIFI_AP_STATE_FAILED;
        }
    }

    /**
     * using reflection to get the name of hotspot
     *
     * @return the name of hotspot
     */
    public String getHotSpotName() {
        String ssid = "";
        try {
            // getDeclaredMethod looks only at wifiManager's own runtime class; any failure,
            // including a null configuration, is swallowed and leaves "", while a configuration
            // whose SSID is null returns null.
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
            ssid = config.SSID;
        } catch (Exception e) {
        }
        return ssid;
    }

    public String getHotSpotPassword() {
        String sharedKey = "";
        try {
            // Same lookup as getHotSpotName, returning "" on failure and null when the stored
            // configuration has no key.
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
            sharedKey = config.preSharedKey;
        } catch (Exception e) {
        }
        return sharedKey;
    }

    public void stopHotSpot() {
        Method getConfigMethod = null;
        try {
            // The new path delegates to setTetheringEnabled, which re-enables the button on its
            // own failures.
            if (VersionUtil.isNewVersion()) {
                //using reflection
                setTetheringEnabled(false);

            } else {
                // read the current hotspot configuration and disable the hotspot with it
                getConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
                getConfigMethod.setAccessible(true);
                // The old path disables the AP with the stored configuration rather than one built
                // from the fields.
                WifiConfiguration config = (WifiConfiguration) getConfigMethod.invoke(wifiManager);
                Method setApEnabledMethod = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                setApEnabledMethod.invoke(wifiManager, config, false);

            }
        } catch (NoSuchMethodException e) {
            // Each failure re-enables the button; hotSpotOn is unchanged, so the next press tries
            // the stop again.
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            mHotSpotOpen.setEnabled(true);
        }
    }

    /**
     * count the devices
     *
     * @return the number of devices connected to the hotspot
     */
    private int countConnectedDevices() {
        BufferedReader reader = null;
        int count = 0;

        try {
            // Reads the kernel ARP table afresh on each call, through a 1024-character buffer.
            reader = new BufferedReader(new FileReader("/proc/net/arp"), 1024);
            for (String line; (line = reader.readLine()) != null; ) {
                // Splits on runs of spaces and counts rows whose third field, Flags, is 0x2; the
                // header splits as IP, address, HW and so on, so its third field is HW and is not
                // counted. A line with fewer than three fields throws, and the catch then reports
                // 0 for the whole table.
                if (line.split(" +")[2].trim().equals("0x2")) {
                    count++;
                }
            }
            // Name resolution happens only when some entry is complete and the AP is on, on
            // whichever thread called this.
            if (count > 0 && isHotSpotEnabled()) {
                scanArpTable();
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure counts as no devices.
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void scanArpTable() {
        BufferedReader reader =  null;
        try {

            reader = new BufferedReader(new FileReader("/proc/net/arp"));

            String pattern = " +";
            String line;
            while ((line = reader.readLine()) != null) {
                String[] splitLine = line.split(pattern);
                // Rows with fewer than six fields are skipped here rather than throwing.
                if (splitLine.length < 6) {
                    continue;
                }

                // columns: IP address, HW type, Flags, HW address, Mask, Device
                String ip = splitLine[0];
                String hwType = splitLine[1];
                String flags = splitLine[2];
                String mac = splitLine[3];
                String mask = splitLine[4];
                String device = splitLine[5];

                // The header is recognised by its first token IP; connectedIps holds MAC
                // addresses, so each MAC is resolved once per session whatever its flags.
                if ("IP".equals(ip) || connectedIps.contains(mac)) {
                    continue;
                }
                // Added before the lookup starts, so the next five-second run does not start a
                // second thread for the same MAC.
                connectedIps.add(mac);

                // resolve the device name off the calling thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        recordDevice(mac, ip);
                    }
                }).start();
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public void recordDevice(String mac, String ip) {

        // Runs on a thread started by scanArpTable; an empty name or an IOException from the
        // NetBIOS lookup both fall back to the unknown string.
        String unknown = MyApplication.getInstance().getResources().getString(R.string.unknown);
        String name = unknown;
        try {
            NetBios bios = new NetBios(ip);
            name = bios.getNbName();
            if (!TextUtils.isEmpty(name)) {
                Log.e("设备信息1", "" + name);
            } else {
                name = MyApplication.getInstance().getResources().getString(R.string.unknown);
                Log.e("设备信息2", "unKnow");
            }

        } catch (IOException e) {
            name = MyApplication.getInstance().getResources().getString(R.string.unknown);
            Log.e("设备信息3", "unKnow");
            e.printStackTrace();
        }


        HotSpotDevice device = new HotSpotDevice();
        device.setName(name);
        device.setAddress(ip);
        device.setMac(mac);
        // The time stamped is when the lookup finished, not when the MAC first appeared.
        device.setTime(DateUtil.formatTime(System.currentTimeMillis()));
        //save device
        historyRecorder.saveDevice(device);
    }
}
