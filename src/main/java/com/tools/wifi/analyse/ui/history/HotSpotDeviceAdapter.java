/*
 * Adapts a list of stored hotspot devices to a RecyclerView, reversed so the last element shows
 * first, with one empty entry placed at index 1 as an ad slot. getItemViewType marks entries with
 * a null MAC as ads, onCreateViewHolder inflates the ad wrapper or the shared history row, and
 * onBindViewHolder fills only device rows. The list is the caller's own and is changed in place.
 */
package com.tools.wifi.analyse.ui.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.util.HighlightUtil;

import java.util.Collections;
import java.util.List;

public class HotSpotDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<HotSpotDevice> devices;
    public Context context;

    /**
     * Two view types: 1 for ad slots and 2 for device rows; onCreateViewHolder treats any type
     * other than 1 as a row.
     */
    private int viewTypeAd = 1;
    private int viewTypeItem = 2;

    public HotSpotDeviceAdapter(Context context, List<HotSpotDevice> devices) {
        this.devices = devices;
        this.context = context;

        // Reversal and insertion both act on the caller's list; for example [A, B, C] becomes [C,
        // B, A] and then [C, slot, B, A]. The list must be non-empty and allow insertion at index
        // 1; with one element the slot ends up last.
        Collections.reverse(this.devices);
        HotSpotDevice hotSpotDevice = new HotSpotDevice();

        // an empty entry at position 1 is shown as an ad slot
        this.devices.add(1, hotSpotDevice);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder v;
        if (i == viewTypeAd){
            View itemViewAds = LayoutInflater.from(context).inflate(R.layout.item_ad_wrap, viewGroup, false);
            v = new AdViewHolder(itemViewAds);
        }else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_hotspot_history, viewGroup, false);
            v = new DeviceViewHolder(itemView);
        }
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry whose MAC is null, not only the inserted slot, is rendered as an ad.
        return devices.get(position).getMac() != null ? viewTypeItem : viewTypeAd;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HotSpotDevice hotSpotDevice = devices.get(i);
        // The non-short-circuit | evaluates both sides; a null entry or an ad holder ends binding,
        // so the casts below only ever see DeviceViewHolder.
        if (hotSpotDevice == null | holder instanceof AdViewHolder) return;

        ((DeviceViewHolder) holder).icon.setImageResource(R.mipmap.history_device);
        ((DeviceViewHolder) holder).nameView.setText(hotSpotDevice.getName());
        ((DeviceViewHolder) holder).timeView.setText(hotSpotDevice.getTime());
        ((DeviceViewHolder) holder).secondView.setVisibility(View.GONE);

        String ip = context.getResources().getString(R.string.his_ip_address) + ": " + hotSpotDevice.getAddress();
        String mac = context.getResources().getString(R.string.his_mac_address) + ": " + hotSpotDevice.getMac();

        ((DeviceViewHolder) holder).ipView.setText(HighlightUtil.highlight(ip, context.getResources().getString(R.string.his_ip_address)));
        ((DeviceViewHolder) holder).macView.setText(HighlightUtil.highlight(mac, context.getResources().getString(R.string.his_mac_address)));
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }


    class AdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;

        AdViewHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.ad_fm);
        }
    }

    /**
     * Reuses the history row layout: tv_first holds the name, tv_third the IP line and tv_fifth
     * the MAC line, while tv_second is hidden during binding.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView timeView;
        TextView nameView;
        TextView secondView;
        TextView ipView;
        TextView macView;


        public DeviceViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_history_icon);
            nameView = view.findViewById(R.id.tv_first);
            secondView = view.findViewById(R.id.tv_second);
            ipView = view.findViewById(R.id.tv_third);
            macView = view.findViewById(R.id.tv_fifth);
            timeView = view.findViewById(R.id.tv_time);

        }
    }
}
