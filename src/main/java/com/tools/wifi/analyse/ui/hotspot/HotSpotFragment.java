/*
 * Drives a hotspot screen: it reads the current access-point state and saved configuration through
 * reflective WifiManager calls, lets the user set a name and an optional password, and turns the
 * hotspot on or off. lazyLoad sets up the view state, a one-thread scheduler that counts completed
 * ARP entries every five seconds, and a receiver for AP state broadcasts; onStop releases the
 * receiver and scheduler, and onStart restores them. The open button passes a WRITE_SETTINGS check
 * before reaching startHotSpot, which starts or stops the AP and builds or saves a HotSpotHistory.
 * Counts reach the UI through handler, while new devices get a NetBIOS name lookup on their own
 * threads and are stored.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.SimpleFragment;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.ToastUtil;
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

public class HotSpotFragment extends SimpleFragment {
    
    
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_hotspot_name)
    EditText mHotSpotName;
    @BindView(R.id.et_hotspot_password)
    EditText mHotSpotPassWord;
    @BindView(R.id.switch_password)
    ImageView mSwitchPassWord;
    @BindView(R.id.btn_open_hotspot)
    Button mHotSpotOpen;
    @BindView(R.id.wave_view_hotspot)
    WaveView mWaveViewHotSpot;
    @BindView(R.id.tv_connected_devices)
    TextView mTvConnectedDevices;
    @BindView(R.id.et_password_line)
    View mEtPwdLine;
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;
   
    @BindView(R.id.iv_hotspot_device)
    ImageView mIvHotspotDevice;
    @BindView(R.id.iv_hotspot_history)
    ImageView mIvHotspotHistory;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder2;


    /**
     * Whether apStateReceiver is registered right now, so onStop and onStart register or
     * unregister it only when that changes the state.
     */
    private boolean receiverRegistered;
    /**
     * Set true by startHotSpot and by nothing else here, so ApStateReceiver ignores every
     * broadcast until the user first toggles the hotspot.
     */
    private boolean awaitingApChange;
    /**
     * 1 while the AP is on and 0 while it is off, as set by lazyLoad and ApStateReceiver;
     * startHotSpot and the password-length check branch on it.
     */
    private int apState;
    /**
     * True after lazyLoad so that state broadcasts update the UI without toasts; the first press
     * of the open button sets it false for good.
     */
    private boolean silentToggle;
    WifiManager wifiManager;
    /**
     * 当前热点对象
     */
    HotSpotHistory currentHistory;
    /**
     * 连接热点设备的数量
     */
    int deviceCount;

    /**
     * 热点开关监听
     */
    ApStateReceiver apStateReceiver;

    private FileInputStream arpStream;
    private ScheduledExecutorService scheduler;
    private ArpScanTask arpScanTask;

    /**
     * Persists HotSpotHistory records from startHotSpot and HotSpotDevice records from
     * recordDevice.
     */
    AnalyzeRepositoryImpl historyStore = new AnalyzeRepositoryImpl();

    // added to on the scheduler thread, cleared on the main thread
    List<String> seenIps = Collections.synchronizedList(new ArrayList<>());
    /**
     * Raw wifi_state extras compared in ApStateReceiver: wifiApEnabledCode leads to the on branch,
     * wifiApDisabledCode to the off branch, and any other value changes nothing.
     */
    public static int wifiApEnabledCode = 13, wifiApDisabledCode = 11;

    


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_spot;
    }


    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = super.onCreateView(inflater,container,savedInstanceState);
        // The base class inflates getLayoutId(); binding here fills the @BindView fields, which
        // lazyLoad and the click handler depend on.
        unbinder2 = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references taken in onCreateView; arpStream is closed here because
        // lazyLoad opens it.
        unbinder2.unbind();
        if (arpStream != null) {
            try {
                arpStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    

    @Override
    protected void lazyLoad() {
        // Keeps toasts off for broadcasts until the user presses the open button.
        silentToggle = true;

        // One thread runs ArpScanTask at once, with no initial delay, and then every five seconds;
        // onStop shuts it down.
        scheduler = Executors.newScheduledThreadPool(1);
        try {
            arpStream = new FileInputStream("/proc/net/arp"); //ARP缓存路径
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        scheduler.scheduleAtFixedRate(new ArpScanTask(), 0, 5, TimeUnit.SECONDS);

        //WifiManager在ApplicationContext中获取
        wifiManager = (WifiManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // wifiManager has to be assigned before this point, because isApEnabled, getApSsid and
        // getApPassword all call through it; a failed lookup reads as off.
        if (isApEnabled()) {
            //热点已开始，则不允许更改
            mHotSpotName.setFocusable(false);
            mHotSpotPassWord.setFocusable(false);
            mSwitchPassWord.setFocusable(false);
            mSwitchPassWord.setClickable(false);
            mHotSpotOpen.setText(getResources().getString(R.string.close));
            mTvConnectedDevices.setVisibility(View.VISIBLE);
            mTvConnectedDevices.setText(getResources().getString(R.string.connected_devices) + countConnectedDevices());
            // deviceCount starts from the current count, and handler only raises it from there.
            deviceCount = countConnectedDevices();

            apState = 1;
        } else {
            apState = 0;
        }

        // Both getters return "" when reflection fails or the config is null, and null when the
        // config lacks the field; only a saved SSID and key take the else branch.
        if (TextUtils.isEmpty(getApSsid()) || TextUtils.isEmpty(getApPassword())) {
            // With no saved SSID or key the name defaults to the device model and the password
            // switch keeps its initial level.
            mHotSpotName.setText(Build.MODEL);
        } else {
            // Level 2 marks password mode: it shows the field and its underline, and makes
            // startAccessPoint choose WPA_PSK.
            mSwitchPassWord.getDrawable().setLevel(2);
            mHotSpotPassWord.setVisibility(View.VISIBLE);
            mEtPwdLine.setVisibility(View.VISIBLE);
            mHotSpotName.setText(getApSsid());
            mHotSpotPassWord.setText(getApPassword());
        }

        //配置波纹
        configureWaveView();


        // Registered last, after apState and the views are set up, since the receiver rewrites
        // both; onStart later re-registers with a new filter for the same action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        apStateReceiver = new ApStateReceiver();

        //用注册器注册，当热点发生变化的时候 发消息，更新热点状态
        receiverRegistered = true;
        getActivity().registerReceiver(apStateReceiver, filter);
    }

    private void configureWaveView() {
        // Sets the ripple colour and a 5000 ms cycle; startHotSpot starts the wave and the enabled
        // broadcast stops it.
        mWaveViewHotSpot.setColor(getResources().getColor(R.color.color_2D92DE));
        mWaveViewHotSpot.setDuration(5000);

        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.mipmap.main_home_header_circle, options);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters only while registered, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (apStateReceiver != null && receiverRegistered) {
            getActivity().unregisterReceiver(apStateReceiver);
            receiverRegistered = false;
        }
        // A shut-down executor cannot be reused, so onStart checks isShutdown and builds a new
        // scheduler with the same schedule.
        if (scheduler != null)
            scheduler.shutdown();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Takes back what onStop released, once lazyLoad has set it up (e.g. on return from the
        // WRITE_SETTINGS screen).
        if (apStateReceiver != null && !receiverRegistered) {
            receiverRegistered = true;
            getActivity().registerReceiver(apStateReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
        }
        if (scheduler != null && scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(new ArpScanTask(), 0, 5, TimeUnit.SECONDS);
        }
    }

    /**
     * 切换热点开关，并记录热点信息
     */
    private void startHotSpot() {
        // Lets ApStateReceiver react to the coming state change; the button stays disabled until
        // the enabled or disabled broadcast arrives, or a failed reflective call turns it back on.
        awaitingApChange = true;
        mHotSpotOpen.setEnabled(false);

        // apState decides the direction: 1 stops the AP, and any other value starts it.
        if (apState == 1) {
            //热点已经开启，即点击关闭
            stopAccessPoint();
            // Only focus is given back here; the fields' enabled state returns with the disabled
            // broadcast.
            mHotSpotName.setFocusable(true);
            mHotSpotPassWord.setFocusable(true);

            if (currentHistory != null) {
                // deviceCount holds the peak count handler has seen during the session, not the
                // latest one.
                currentHistory.setDevices(deviceCount);
                //插入数据
                historyStore.saveHistory(currentHistory);
                // saved once, even if close is pressed again after a failed stop
                currentHistory = null;
            }
        } else {
            //开启热点
            seenIps.clear();
            // seenIps was cleared just above, so devices recorded in an earlier session are
            // recorded again.
            mWaveViewHotSpot.start();
            mSwitchPassWord.setClickable(false);

            //是否连接wifi
            NetworkInfo mNetworkInfo = ((ConnectivityManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance().CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A connected or connecting Wi-Fi link makes startAccessPoint turn Wi-Fi off first.
            NetworkInfo.State wifiNetworkState = mNetworkInfo.getState();
            boolean connected = (wifiNetworkState == NetworkInfo.State.CONNECTED || wifiNetworkState == NetworkInfo.State.CONNECTING);
           
            startAccessPoint(MyApplication.getInstance(), mHotSpotName.getText().toString(), mHotSpotPassWord.getText().toString(), connected);
            // The history is built right after the start call returns, whether or not the AP
            // actually comes up, and is saved on the next stop.
            deviceCount = 0;
            currentHistory = new HotSpotHistory();
            currentHistory.setName(mHotSpotName.getText().toString());
            // Example: with password mode off (level 1) the stored password is "No Password", even
            // if text was typed into the hidden field.
            if (mSwitchPassWord.getDrawable().getLevel() == 2) {
                currentHistory.setPassword(mHotSpotPassWord.getText().toString());
            } else {
                currentHistory.setPassword("No Password");
            }
            currentHistory.setTime(DateUtil.formatTime(System.currentTimeMillis()));
        }
    }

    /**
     * 检查权限的方法
     */
    private void checkWriteSettingsAndStart() {
        // From API 23 the user must grant WRITE_SETTINGS on a system screen; the result comes back
        // to onActivityResult under request code 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(MyApplication.getInstance())) {
                //申请 android.permission.WRITE_SETTINGS权限
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + MyApplication.getInstance().getPackageName()));
                startActivityForResult(intent, 8);
            } else {
                //已经拥有权限了，开启热点
                startHotSpot();
            }
        } else {
            //低版本安装时即已授予权限
            startHotSpot();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the permission is still missing nothing happens, and the button keeps its state.
        if (requestCode == 8 && Settings.System.canWrite(MyApplication.getInstance()))
            startHotSpot();
    }


    @OnClick({R.id.switch_password, R.id.btn_open_hotspot, R.id.iv_hotspot_device, R.id.iv_hotspot_history})
    public void onViewClicked(View view) {
        // Handles the four ids listed in the @OnClick annotation.
        switch (view.getId()) {
            case R.id.switch_password:
                //切换密码
                if (mSwitchPassWord.getDrawable().getLevel() == 1) {
                    mHotSpotPassWord.setVisibility(View.VISIBLE);
                    mEtPwdLine.setVisibility(View.VISIBLE);
                    mSwitchPassWord.getDrawable().setLevel(2);
                } else {
                    mHotSpotPassWord.setVisibility(View.GONE);
                    mEtPwdLine.setVisibility(View.GONE);
                    mSwitchPassWord.getDrawable().setLevel(1);
                }
                break;
            case R.id.btn_open_hotspot:
                //最小密码长度为8个字符
                if (apState == 0 && mHotSpotPassWord.getText().toString().length() < 8 && mSwitchPassWord.getDrawable().getLevel() == 2) {
                    ToastUtil.show(MyApplication.getInstance(), getResources().getString(R.string.password_must_be), Toast.LENGTH_SHORT);
                    return;
                }

                //检查权限
                silentToggle = false;
                // From here on, state broadcasts show toasts.
                checkWriteSettingsAndStart();
                break;
            case R.id.iv_hotspot_device:
                //查看连接设备
                Intent intent = new Intent(context, HistoryActivity.class);
                // Both history buttons open HistoryActivity and differ only in the value of this
                // extra.
                intent.putExtra("open_history_activity", "hotspot_device");
                startActivity(intent);
                break;
            case R.id.iv_hotspot_history:
                //查看历史记录
                Intent intent2 = new Intent(context, HistoryActivity.class);
                intent2.putExtra("open_history_activity", "hotspot_history");
                startActivity(intent2);
                break;

        }
    }

    

    /**
     * 开启热点
     * @param context 上下文
     * @param apName 热点名称
     * @param last 密码
     * @param wasConnected 是否有连接WIFI
     * 需要android.permission.WRITE_SETTINGS这个权限
     */
    public void startAccessPoint(Context context, String apName, String last, boolean wasConnected) {
        //开启热点前，如果打开wifi了，先关闭
        if (wasConnected) {
            // Wi-Fi is switched off before the AP starts; the result of this call is not checked.
            wifiManager.setWifiEnabled(false);
        }

        //创建热点配置
        WifiConfiguration apConfig = new WifiConfiguration();
        apConfig.SSID = apName;
        apConfig.preSharedKey = last;
        apConfig.hiddenSSID = false;

        // OPEN auth and both the TKIP and CCMP ciphers are set in every case; only key management
        // depends on password mode, so preSharedKey is set even when KeyMgmt.NONE is chosen.
        apConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

        apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        //仅在有网络密码的时候才需要设置下面的属性
        if (mSwitchPassWord.getDrawable().getLevel() == 2) {
            apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        apConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        apConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

        apConfig.status = WifiConfiguration.Status.ENABLED;

        //开启
        if (VersionUtil.isNewVersion()) {
            //如果手机为新版本的android
            // tethering starts with the stored configuration, so store the entered one first
            try {
                // A failure to store the config is only logged, and tethering is started anyway.
                wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class).invoke(wifiManager, apConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setTetheringEnabled(true);
        } else {
            try {
                //通过反射调用设置热点
                Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);

                //返回热点打开状态
                boolean enable = (Boolean) method.invoke(wifiManager, apConfig, true);

                // A true result is stored under wifiApKey and the button waits for the broadcast;
                // a false result re-enables the button at once so the user can retry.
                if (enable) {
                    Log.e("----", "-----successed");
                    SpUtil.put(SpUtil.wifiApKey, true);
                } else {
                    Log.e("------", "------failed");
                    mHotSpotOpen.setEnabled(true);
                }
                SpUtil.put(SpUtil.wifiApKey, enable);

                if(enable){
                    String info = android.os.Build.VERSION.RELEASE + " "
                            + android.os.Build.VERSION.SDK_INT + " "
                            + android.os.Build.MODEL + " "
                            + android.os.Build.BRAND;
                    
                    
                }
            } catch (Exception e) {
                // Any reflection failure records false under wifiApKey and re-enables the button.
                e.printStackTrace();
                SpUtil.put(SpUtil.wifiApKey, false);
                mHotSpotOpen.setEnabled(true);
            }
        }
    }

    /**
     * @param enable true 开启热点，false 关闭热点
     */
    public void setTetheringEnabled(boolean enable) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Reaches ConnectivityManager's private mService field by reflection; any lookup or
            // invoke failure stores false under wifiApKey and turns the button back on.
            Field mConnService = mConnectivityManager.getClass().getDeclaredField("mService");
            mConnService.setAccessible(true);
            Object mIConnectivityManager = mConnService.get(mConnectivityManager);
            // Methods are looked up on the runtime class of the mService object, and getMethod
            // finds only public ones, so a missing or non-public method lands in
            // NoSuchMethodException.
            Class<?> mIConnectivityManagerClass = Class.forName(mIConnectivityManager.getClass().getName());
            // Success is assumed once invoke returns: wifiApKey then holds the requested state,
            // not a state read back from the system.
            if (enable) {
                Method mStartTethering = mIConnectivityManagerClass.getMethod("startTethering", int.class, ResultReceiver.class, boolean.class);
                mStartTethering.invoke(mIConnectivityManager, ConnectivityManager.TYPE_MOBILE, null, true);
            } else {
                Method mStopTethering = mIConnectivityManagerClass.getMethod("stopTethering", int.class);
                mStopTethering.invoke(mIConnectivityManager, ConnectivityManager.TYPE_MOBILE);
            }
            //存储开启状态到本地
            SpUtil.put(SpUtil.wifiApKey, enable);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            SpUtil.put(SpUtil.wifiApKey, false);
            mHotSpotOpen.setEnabled(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            SpUtil.put(SpUtil.wifiApKey, false);
            mHotSpotOpen.setEnabled(true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            SpUtil.put(SpUtil.wifiApKey, false);
            mHotSpotOpen.setEnabled(true);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            SpUtil.put(SpUtil.wifiApKey, false);
            mHotSpotOpen.setEnabled(true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            SpUtil.put(SpUtil.wifiApKey, false);
            mHotSpotOpen.setEnabled(true);
        }
    }


    /**
     * 检查分享热点是否打开
     */
    public boolean isApEnabled() {
        // Any reflection failure maps to WIFI_AP_STATE_FAILED and so reads as disabled.
        return getApState() == HotSpotActivity.WifiApState.WIFI_AP_STATE_ENABLED;
    }

    /**
     * 反射得到热点状态
     */
    private HotSpotActivity.WifiApState getApState() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            // Raw states from 10 are shifted down to index WifiApState by declaration order, e.g.
            // 13 becomes 3 and 11 becomes 1.
            int state = (Integer) method.invoke(wifiManager);
            if (state >= 10) {
                state = state - 10;
            }
            // An index outside the enum, such as a raw value of -1 or one past the last constant,
            // throws inside the try and also ends as FAILED.
            return HotSpotActivity.WifiApState.class.getEnumConstants()[state];
        } catch (Exception e) {
            e.printStackTrace();
            return HotSpotActivity.WifiApState.WIFI_AP_STATE_FAILED;
        }
    }

    /**
     * 得到热点名称
     */
    public String getApSsid() {
        try {
            // getDeclaredMethod finds only methods declared on WifiManager's runtime class itself;
            // a miss, or a null config, falls through to the empty string.
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
            return config.SSID;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 获取热点密码
     */
    public String getApPassword() {
        try {
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
            // Same lookup as getApSsid, returning the key instead; lazyLoad calls each getter up
            // to twice.
            return config.preSharedKey;
        } catch (Exception e) {

        }
        return "";
    }


    /**
     * 关闭热点
     */
    public void stopAccessPoint() {
        Method method;
        try {
            //新版本关闭热点
            if (VersionUtil.isNewVersion()) {
                // setTetheringEnabled catches its own reflection failures and re-enables the
                // button itself.
                setTetheringEnabled(false);
            } else {
                method = wifiManager.getClass().getMethod("getWifiApConfiguration");
                method.setAccessible(true);

                // Stops with the currently stored AP configuration; an exception brings no disabled
                // broadcast, so it turns the button back on.
                WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
                Method method2 = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                // The old-style path passes false so the same setWifiApEnabled call that starts
                // the AP stops it.
                method2.invoke(wifiManager, config, false);
            }
        } catch (NoSuchMethodException e) {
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

    //设备连接数目
    private int countConnectedDevices() {
        BufferedReader br = null;
        // Counts lines whose third space-separated column is 0x2; the header splits into IP,
        // address, HW, so its third token is HW and is not counted. Any read or parse error, such
        // as a blank or short line, makes the whole count 0.
        int count = 0;
        try {

            //直接读取"/proc/net/arp"内的文本解析所连接的设备
            br = new BufferedReader(new FileReader("/proc/net/arp"), 1024);

            String line = "";
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split(" +");
                String readable = splitted[2].trim();
                if (readable.equals("0x2")) {
                    count++;
                }
            }

            // New devices are recorded only while something is present and the AP reports enabled;
            // this runs on whichever thread called it, the scheduler or the main thread from
            // lazyLoad.
            if (count > 0 && isApEnabled()) {
                scanArpEntries();
            }

            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 定时统计连接设备数量，并通知界面更新
     */
    private class ArpScanTask implements Runnable {
        public ArpScanTask() {
        }

        @Override
        public void run() {
            // Runs on the scheduler thread, so the count is sent to handler instead of updating
            // views here.
            int count = countConnectedDevices();

            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = count;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                if (msg.what == 0) {
                    //更新设备数量UI
                    if (msg.arg1 > deviceCount) {
                        deviceCount = msg.arg1;
                    }
                    mTvConnectedDevices.setText(getResources().getString(R.string.connected_devices) + msg.arg1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 读出arp列表，然后通过Netbios获取设备名称，再记录连接设备
     */
    public void scanArpEntries() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                String[] parts = line.split(" +");

                // Lines with fewer than six columns, blank ones included, are skipped instead of
                // failing.
                if (parts.length < 6) {
                    continue;
                }
            /*
            IP address       HW type     Flags       HW address            Mask     Device
            */
                final String ip = parts[0];
                final String type = parts[1];
                final String flags = parts[2];
                final String mac = parts[3];
                final String mask = parts[4];
                final String device = parts[5];

                // The header line's first token is IP.
                if ("IP".equals(ip)) {
                    continue;
                }

                // 已记录过的设备不再处理
                if (seenIps.contains(mac)) {
                    continue;
                }

                seenIps.add(mac);

                // The name lookup runs off the calling thread, with one new thread for each newly
                // seen MAC.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        recordDevice(mac, ip);
                    }
                }).start();
            }
        } catch (Exception e) {

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * @param mac 设备的mac地址
     * @param ip  设备ip地址
     *            记录连接的设备   在thread中调用，否则报错
     */
    public void recordDevice(String mac, String ip) {
        String name = MyApplication.getInstance().getResources().getString(R.string.unknown);
        try {
            // An empty name and an IOException from the lookup both fall back to the localized
            // unknown string.
            name = new NetBios(ip).getNbName();
            if (!TextUtils.isEmpty(name)){

                Log.e("设备信息1",""+name);
            }else {
                name = MyApplication.getInstance().getResources().getString(R.string.unknown);
                Log.e("设备信息2","unKnow");
            }
        } catch (IOException e) {
            name = MyApplication.getInstance().getResources().getString(R.string.unknown);
            Log.e("设备信息3","unKnow");
            e.printStackTrace();
        }
        // The device is stored with a formatted timestamp on the lookup thread, not the main
        // thread.
        HotSpotDevice hotSpotDevice = new HotSpotDevice();
        hotSpotDevice.setName(name);
        hotSpotDevice.setAddress(ip);
        hotSpotDevice.setMac(mac);
        hotSpotDevice.setTime(DateUtil.formatTime(System.currentTimeMillis()));
        //插入数据
        historyStore.saveDevice(hotSpotDevice);
    }

    /**
     * 热点状态广播监听
     */
    private class ApStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts count only after startHotSpot has set awaitingApChange.
            if (awaitingApChange && "android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
                // -1 when the extra is missing, which matches neither code and leaves everything
                // unchanged.
                int state = intent.getIntExtra("wifi_state", -1);

                if (state == wifiApEnabledCode) {
                    //热点打开
                    apState = 1;
                    mWaveViewHotSpot.stop();
                    mTvConnectedDevices.setVisibility(View.VISIBLE);
                    mHotSpotOpen.setText(getResources().getString(R.string.close));
                   
                    mSwitchPassWord.setFocusable(false);
                    mSwitchPassWord.setClickable(false);
                    mHotSpotName.setEnabled(false);
                    mHotSpotPassWord.setEnabled(false);
                    // Re-enables the button that startHotSpot disabled.
                    mHotSpotOpen.setEnabled(true);
                    if (!silentToggle) {
                        ToastUtil.show(context, getResources().getString(R.string.hotspot_opened), Toast.LENGTH_SHORT);
                    }
                } else if (state == wifiApDisabledCode) {
                    //热点关闭
                    apState = 0;
                    mHotSpotOpen.setText(getResources().getString(R.string.open));
                    mTvConnectedDevices.setVisibility(View.GONE);
                    
                    mSwitchPassWord.setClickable(true);
                    mSwitchPassWord.setFocusable(true);
                    mHotSpotName.setEnabled(true);
                    mHotSpotPassWord.setEnabled(true);
                    mHotSpotOpen.setEnabled(true);
                    if (!silentToggle) {
                        ToastUtil.show(context, getResources().getString(R.string.hotspot_closed), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }
}
