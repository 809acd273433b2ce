/*
 * Adapts a list of stored hotspot sessions to a RecyclerView, reversed so the last element comes
 * first, with one empty entry inserted at index 1 as an ad slot. getItemViewType sends entries
 * with a null name to the ad layout, and onCreateViewHolder inflates the ad wrapper or the shared
 * history row. onBindViewHolder fills only session rows, with name, time, password and device
 * lines. The list belongs to the caller and is changed in place.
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
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.util.HighlightUtil;

import java.util.Collections;
import java.util.List;

public class HotSpotHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<HotSpotHistory> histories;
    public Context context;
    /**
     * Type 1 is the ad slot and type 2 a session row; any type other than 1 gets a row holder.
     */
    private int viewTypeAd = 1;
    private int viewTypeItem = 2;

    public HotSpotHistoryAdapter(Context context, List<HotSpotHistory> histories) {
        this.histories = histories;
        this.context = context;

        // [X, Y] becomes [Y, X] and then [Y, slot, X]; insertion at index 1 requires a non-empty
        // list that accepts additions.
        Collections.reverse(this.histories);
        HotSpotHistory hotSpotHistory = new HotSpotHistory();

        // an empty entry at position 1 is shown as an ad slot
        this.histories.add(1, hotSpotHistory);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder v;
        if (i == viewTypeAd){
            View itemViewAds = LayoutInflater.from(context).inflate(R.layout.item_ad_wrap, viewGroup, false);
            v = new AdViewHolder(itemViewAds);
        }else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_hotspot_history, viewGroup, false);
            v = new HistoryViewHolder(itemView);
        }
        return v;
    }

    @Override
    public int getItemViewType(int position) {

        // A null name, whether from the inserted slot or from a stored entry, selects the ad
        // layout.
        return histories.get(position).getName() != null ? viewTypeItem : viewTypeAd;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        HotSpotHistory hotSpotHistory = histories.get(i);

        // Both sides of | are evaluated; a null entry or an ad holder stops here, so the casts
        // below apply only to HistoryViewHolder.
        if (hotSpotHistory == null | holder instanceof AdViewHolder) return;

        ((HistoryViewHolder) holder).icon.setImageResource(R.mipmap.history_wifi);
        ((HistoryViewHolder) holder).nameView.setText(hotSpotHistory.getName());
        ((HistoryViewHolder) holder).secondView.setVisibility(View.GONE);
        ((HistoryViewHolder) holder).timeView.setText(hotSpotHistory.getTime());

        // The password line uses the his_password label, and the second line uses the his_device
        // label with getDevices(); each label is also passed alone to HighlightUtil.highlight.
        String key = context.getResources().getString(R.string.his_password) + ": " + hotSpotHistory.getPassword();
        String realKey = context.getResources().getString(R.string.his_device) + ": " + hotSpotHistory.getDevices();
        ((HistoryViewHolder) holder).passwordView.setText(HighlightUtil.highlight(key, context.getResources().getString(R.string.his_password)));
        ((HistoryViewHolder) holder).devicesView.setText(HighlightUtil.highlight(realKey, context.getResources().getString(R.string.his_device)));

    }

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }


    class AdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;

        AdViewHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.ad_fm);
        }
    }

    /**
     * Uses the same row layout as the device adapter, but tv_third carries the password line and
     * tv_fifth the devices line.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView timeView;
        TextView nameView;
        TextView secondView;
        TextView passwordView;
        TextView devicesView;


        public HistoryViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_history_icon);
            nameView = view.findViewById(R.id.tv_first);
            secondView = view.findViewById(R.id.tv_second);
            passwordView = view.findViewById(R.id.tv_third);
            devicesView = view.findViewById(R.id.tv_fifth);
            timeView = view.findViewById(R.id.tv_time);

        }
    }
}
