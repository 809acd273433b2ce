/*
 * Lists the devices held in the shared DeviceInfoList, with an ad row at the top. The constructor
 * puts a placeholder entry with a null IP at index 0 and saves a SpyDetect history record.
 * getItemViewType() then maps a null IP to the ad row and any other entry to a device row.
 * onBindViewHolder() fills each holder from the same list by position. The list is shared with the
 * scan and result screens, so every count and position here includes the placeholder.
 */
package com.tools.wifi.analyse.ui.spy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseListAdapter;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.util.DateUtil;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.spy.IP_MAC;

public class SpyResultAdapter extends BaseListAdapter<DeviceInfoList> {

    /**
     * Same singleton the scan screen fills and the result screen counts; this adapter adds only
     * the placeholder to it.
     */
    private DeviceInfoList deviceInfoList = DeviceInfoList.getInstance();

    /**
     * View-type ids returned by getItemViewType() and tested in onCreateViewHolder().
     */
    private int typeAd = 1;
    private int typeItem = 2;

    /**
     * The first construction for a scan inserts the placeholder at index 0 and saves the history
     * record. A recreated or reopened result screen finds the placeholder there and adds neither.
     */
    public SpyResultAdapter(Context context, String tvCurrentSsid) {
        super(context);

        if (deviceInfoList.size() > 0 && deviceInfoList.get(0).mIp == null) {
            return;
        }
        // Placeholder entry at the top of the list holds the ad slot
        deviceInfoList.getDeviceList().add(0, new IP_MAC(null, null));

        SpyDetect spyDetect = new SpyDetect();
        // A null SSID text falls back to the fixed name HAHA.
        if (null != tvCurrentSsid) {
            spyDetect.setName(tvCurrentSsid);
        } else {
            spyDetect.setName("HAHA");
        }
        // 数组连接设备数量，所以要减去AD（故设为1），如果结果小于等于0则设置1
        if (deviceInfoList.getDeviceList().size() - 1 >= 1) {
            spyDetect.setConnect(deviceInfoList.getDeviceList().size() - 1);
        } else {
            spyDetect.setConnect(1);
        }
        // The record is saved once per scan, at construction, not when rows are shown.
        spyDetect.setTime(DateUtil.formatDateTime(System.currentTimeMillis()));
        AnalyzeRepositoryImpl analyzeRepository = new AnalyzeRepositoryImpl();
        analyzeRepository.saveSpyDetect(spyDetect);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Ad rows use item_ad_wrap and device rows use item_spy_result; inflating with
        // attachToRoot false lets the RecyclerView attach the view itself.
        if (viewType == typeAd) {
            View view = inflater.inflate(R.layout.item_ad_wrap, parent, false);
            viewHolder = new WifiItemAdViewHolder(view);
        } else {
            viewHolder = new ViewHolder(inflater.inflate(R.layout.item_spy_result, parent, false));
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with a null IP, such as the placeholder from the constructor, becomes the ad
        // row; every other entry is a device row.
        return ((IP_MAC) deviceInfoList.getDeviceList().get(position)).mIp == null ? typeAd : typeItem;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device_type)
        ImageView ivDeviceType;
        @BindView(R.id.tv_device_type)
        TextView tvDeviceType;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_ip)
        TextView tvIp;
        @BindView(R.id.tv_mac)
        TextView tvMac;

        ViewHolder(View view) {
            super(view);
            // ButterKnife fills the annotated fields from the row view when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

    class WifiItemAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ad_fm)
        FrameLayout ad_fm;

        WifiItemAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WifiItemAdViewHolder) {
            // With the vip preference true the ad frame is hidden; otherwise its visibility is
            // left as inflated.
            if (SpUtil.getBoolean("vip", false)) {
                ((WifiItemAdViewHolder) holder).ad_fm.setVisibility(View.GONE);
            }
        } else {
            IP_MAC item = deviceInfoList.get(position);
            ViewHolder deviceHolder = (ViewHolder) holder;
            // Each known type sets the icon and the type label. The name is wrapped in
            // parentheses, except for type 5, the own-device entry added by the scan screen, whose
            // name text is cleared.
            switch (item.mType) {
                case 1:
                    deviceHolder.ivDeviceType.setImageResource(R.mipmap.icon_android);
                    deviceHolder.tvDeviceName.setText("(" + item.mDeviceName + ")");
                    deviceHolder.tvDeviceType.setText(MyApplication.getInstance().getResources().getString(R.string.Android_Devices));
                    break;
                case 2:
                    deviceHolder.ivDeviceType.setImageResource(R.mipmap.icon_apple);
                    deviceHolder.tvDeviceName.setText("(" + item.mDeviceName + ")");
                    deviceHolder.tvDeviceType.setText(MyApplication.getInstance().getResources().getString(R.string.Apple));
                    break;
                case 3:
                    deviceHolder.ivDeviceType.setImageResource(R.mipmap.icon_windows);
                    deviceHolder.tvDeviceType.setText(MyApplication.getInstance().getResources().getString(R.string.Windows_PC));
                    deviceHolder.tvDeviceName.setText("(" + item.mDeviceName + ")");
                    break;
                case 4:
                    deviceHolder.ivDeviceType.setImageResource(R.mipmap.icon_unknown);
                    deviceHolder.tvDeviceType.setText(MyApplication.getInstance().getResources().getString(R.string.unknown_first_upper));
                    deviceHolder.tvDeviceName.setText("(" + item.mDeviceName + ")");
                    break;
                case 5:
                    deviceHolder.ivDeviceType.setImageResource(R.mipmap.icon_my_device);
                    deviceHolder.tvDeviceType.setText(MyApplication.getInstance().getResources().getString(R.string.my_device));
                    deviceHolder.tvDeviceName.setText("");
                    break;
            }

            // The name view is hidden when the name is empty or equals the unknown string
            // resource.
            if (TextUtils.isEmpty(item.mDeviceName)
                    || MyApplication.getInstance().getResources().getString(R.string.unknown).equals(item.mDeviceName)) {
                deviceHolder.tvDeviceName.setVisibility(View.GONE);
            } else {
                deviceHolder.tvDeviceName.setVisibility(View.VISIBLE);
            }

            // The MAC text gets a fixed MAC: prefix; the IP is shown as stored.
            deviceHolder.tvMac.setText("MAC:" + item.mMac);
            deviceHolder.tvIp.setText(item.mIp);

        }
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder too, matching the positions used by getItemViewType() and
        // onBindViewHolder().
        return deviceInfoList.size();
    }
}
