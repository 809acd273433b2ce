/*
 * Shows scanned Wi-Fi networks in a RecyclerView as two kinds of rows, chosen by each
 * WifiWrapperBean's type: title rows with a heading and an optional flAd frame, and network rows
 * with signal, lock and connection icons. Binding a network row compares its name with the live
 * connection's SSID and checks for a saved configuration and an open cipher type. The same checks
 * decide what a tap does: reconnect with the saved configuration, connect an open network
 * directly, or ask the OnWifiActionListener for a password. After a saved network is reconnected,
 * the listener also receives onPendingCheck so it can verify the result later.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseListAdapter;
import com.tools.wifi.analyse.model.bean.list.WifiBean;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.ui.list.activity.WifiListActivity;
import com.tools.wifi.analyse.util.NetworkUtils;
import com.tools.wifi.analyse.util.SpUtil;

import java.util.List;

public class WifiListAdapter extends BaseListAdapter<WifiWrapperBean> {

    /**
     * Receives password requests and pending-connection checks from row clicks.
     */
    private OnWifiActionListener listener;

    @Override
    public int getItemViewType(int position) {
        // The wrapper's type is used directly as the view type, so the values the wrappers carry
        // must be the 1 and 0 that onCreateViewHolder handles.
        return data.get(position).getType();
    }

    public WifiListAdapter(Context context, List<WifiWrapperBean> data, OnWifiActionListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Type 1 inflates the title layout and type 0 inflates the network row; each holder binds
        // its views in its own constructor.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_wifi_list_title, parent, false);
            viewHolder = new TitleItemViewHolder(view);
        } else if (viewType == 0) {
            view = inflater.inflate(R.layout.item_wifi_list, parent, false);
            viewHolder = new WifiItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleItemViewHolder) {
            ((TitleItemViewHolder) holder).mTvTitle.setText(data.get(position).getTitle());
            // flAd is shown only under the title equal to the password_required string, and only
            // while the "vip" preference is false. Every other title, and every title when vip is
            // true, hides it, which also resets recycled holders.
            if(data.get(position).getTitle().equals(context.getResources().getString(R.string.password_required))){
                if(!SpUtil.getBoolean("vip", false)) {
                    ((TitleItemViewHolder) holder).flAd.setVisibility(View.VISIBLE);
                }else{
                    ((TitleItemViewHolder) holder).flAd.setVisibility(View.GONE);
                }
            }else{
                ((TitleItemViewHolder) holder).flAd.setVisibility(View.GONE);
            }
        } else if (holder instanceof WifiItemViewHolder) {

            final WifiBean wifiBean = data.get(position).getWifiBean();
            WifiItemViewHolder wifiHolder = (WifiItemViewHolder) holder;
            // Rows without a bean or a name keep whatever text and icons the holder already
            // showed.
            if (wifiBean == null || wifiBean.getWifiName() == null) {
                return;
            }
            wifiHolder.mTvWifiName.setText(wifiBean.getWifiName());

            // A row counts as the current network when its formatted name equals the SSID of the
            // live connection. That row gets the connected icon and a primary-colour tint, and the
            // click listener a recycled holder may still carry from another row is removed.
            if (NetworkUtils.WifiManagerUtil.formatSsid(wifiBean.getWifiName()).equals(
                    NetworkUtils.WifiManagerUtil.getConnectionInfo(context).getSSID())) {
                wifiHolder.mIvWifiState.setImageResource(R.mipmap.wifi_list_connect_ok);
                wifiHolder.rlRoot.setOnClickListener(null);
                ColorStateList primaryTint = ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wifiHolder.mIvWifiIcon.setImageTintList(primaryTint);
                }

            } else {
                // A recycled holder may still carry the connected row's tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    wifiHolder.mIvWifiIcon.setImageTintList(null);
                }
                // The black key marks a network that has no saved configuration and whose
                // capabilities give a cipher other than WIFICIPHER_NOPASS; a saved or open network
                // gets the blue key.
                if (NetworkUtils.WifiManagerUtil.findConfiguration(wifiBean.getWifiName(), context) == null
                        && !NetworkUtils.WifiManagerUtil.WifiCipherType.WIFICIPHER_NOPASS.equals(
                        NetworkUtils.WifiManagerUtil.getCipherType(wifiBean.getCapabilities()))) {
                    // 加密网络
                    wifiHolder.mIvWifiState.setImageResource(R.mipmap.wifi_list_key_black);
                } else {
                    wifiHolder.mIvWifiState.setImageResource(R.mipmap.wifi_list_key_blue);
                }

                // A new listener is set on every bind so that it captures this row's wifiBean and
                // replaces any listener left from the row the holder showed before.
                wifiHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (wifiBean != null) {

                            // The saved configuration is looked up again at click time, because it
                            // may have been added or removed since the row was bound.
                            WifiConfiguration wifiConfiguration =
                                    NetworkUtils.WifiManagerUtil.findConfiguration(
                                            wifiBean.getWifiName(),
                                            context);

                            if (wifiConfiguration != null) {
                                // 这个点击后的网络存在的情况（经历过一次连接）
                                NetworkUtils.WifiManagerUtil.connect(wifiConfiguration, context);
                                // showConnectState is called only when the listener is a
                                // WifiListActivity; onPendingCheck then lets the listener verify
                                // the connection later.
                                if(listener instanceof WifiListActivity){
                                    ((WifiListActivity)listener).showConnectState(0);
                                }
                                listener.onPendingCheck(wifiBean.getWifiName());
                            } else {
                                // 这个点击的网络没有被连接过
                                if (listener != null) {
                                    if (NetworkUtils.WifiManagerUtil.WifiCipherType.WIFICIPHER_NOPASS.equals(
                                            NetworkUtils.WifiManagerUtil.getCipherType(wifiBean.getCapabilities()))) {
                                        // An open network with no saved configuration is connected
                                        // with an empty password and WIFICIPHER_NOPASS, and no
                                        // onPendingCheck is sent for it.
                                        NetworkUtils.WifiManagerUtil.connect(
                                                NetworkUtils.WifiManagerUtil.createConfiguration(
                                                        wifiBean.getWifiName(),
                                                        "",
                                                        NetworkUtils.WifiManagerUtil.WifiCipherType.WIFICIPHER_NOPASS),
                                                context);
                                    } else {
                                        // Any other cipher type hands the name and the
                                        // capabilities string to the listener, which gathers the
                                        // password.
                                        listener.onPasswordRequired(wifiBean.getWifiName(), wifiBean.getCapabilities());
                                    }
                                }
                            }

                        }
                    }
                });
            }

            // The level string picks the signal icon: "1" gives wifi_list_state_4, "2" gives
            // wifi_list_state_3, and "3" and "4" both give wifi_list_state_1. Any other value
            // leaves the icon as it was. This runs after the connected branch, so a connected row
            // gets its signal icon here with the primary tint already applied.
            switch (wifiBean.getLevel()) {
                case "1":
                    wifiHolder.mIvWifiIcon.setImageResource(R.mipmap.wifi_list_state_4);
                    break;
                case "2":
                    wifiHolder.mIvWifiIcon.setImageResource(R.mipmap.wifi_list_state_3);
                    break;
                case "3":
                case "4":
                    wifiHolder.mIvWifiIcon.setImageResource(R.mipmap.wifi_list_state_1);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return data == null ? 0 : data.size();
    }

    static class WifiItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_wifi_icon)
        ImageView mIvWifiIcon;
        @BindView(R.id.tv_wifi_name)
        TextView mTvWifiName;
        @BindView(R.id.iv_wifi_state)
        ImageView mIvWifiState;
        @BindView(R.id.rl_item_root)
        RelativeLayout rlRoot;

        WifiItemViewHolder(View mContentView) {
            super(mContentView);
            ButterKnife.bind(this, mContentView);
        }
    }

    static class TitleItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.parent)
        LinearLayout linearLayoutP;
        @BindView(R.id.fl_ad)
        FrameLayout flAd;

        public TitleItemViewHolder(View mContentView) {
            super(mContentView);
            ButterKnife.bind(this, mContentView);
        }
    }

    /**
     * WifiListFragment implements this. onPasswordRequired gets the network name and capabilities
     * string, and onPendingCheck gets the name whose connection should be checked.
     */
    public interface OnWifiActionListener {
        void onPasswordRequired(String tag, String capabilities);

        void onPendingCheck(String ssid);
    }
}
