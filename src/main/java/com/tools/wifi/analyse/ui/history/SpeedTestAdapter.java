/*
 * Adapts a list of stored speed tests to a RecyclerView, reversed in place so the last element
 * shows first, with an empty entry inserted at index 1 as an ad slot. getItemViewType sends
 * null-named entries to the ad layout, and onCreateViewHolder inflates the ad wrapper or the
 * shared history row. onBindViewHolder fills test rows with name, time, upload, download and ping.
 * The caller's list is the one changed.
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
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.util.HighlightUtil;

import java.util.Collections;
import java.util.List;

public class SpeedTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SpeedTest> speedTests;
    public Context context;
    /**
     * 1 marks ad slots and 2 test rows; onCreateViewHolder builds a row holder for any type other
     * than 1.
     */
    private int viewTypeAd = 1;
    private int viewTypeItem = 2;

    public SpeedTestAdapter(Context context, List<SpeedTest> speedTests) {
        this.speedTests = speedTests;
        this.context = context;
        // For [T1, T2, T3] this yields [T3, T2, T1] and then [T3, slot, T2, T1]; the list needs at
        // least one element for add(1, …) and must accept insertion.
        Collections.reverse(this.speedTests);
        SpeedTest hotSpotHistory = new SpeedTest();
        // an empty entry at position 1 is shown as an ad slot
        this.speedTests.add(1, hotSpotHistory);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder v;
        if (i == viewTypeAd){
            View itemViewAds = LayoutInflater.from(context).inflate(R.layout.item_ad_wrap, viewGroup, false);
            v = new AdViewHolder(itemViewAds);
        }else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_hotspot_history, viewGroup, false);
            v = new SpeedTestViewHolder(itemView);
        }
        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry with a null name is drawn as an ad, not only the inserted one.
        return speedTests.get(position).getName() != null ? viewTypeItem : viewTypeAd;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        SpeedTest speedTest = speedTests.get(i);

        // The | evaluates both checks; a null entry or an ad holder ends binding, leaving the
        // casts below to SpeedTestViewHolder rows.
        if (speedTest == null | holder instanceof AdViewHolder) return;

        ((SpeedTestViewHolder) holder).icon.setImageResource(R.mipmap.history_wifi);
        ((SpeedTestViewHolder) holder).nameView.setText(speedTest.getName());
        ((SpeedTestViewHolder) holder).timeView.setText(speedTest.getTime());
        // Unlike the other two adapters, this one does not hide tv_second, because it carries the
        // upload line.
        String upload = context.getResources().getString(R.string.his_upload) + ": " + speedTest.getUpload();
        String download = context.getResources().getString(R.string.his_download) + ": " + speedTest.getDownload();
        // Each value is appended after its label and ": ", and the same label is passed to
        // HighlightUtil.highlight alongside the full line.
        String ping = context.getResources().getString(R.string.his_ping) + ": " + speedTest.getPing();
        ((SpeedTestViewHolder) holder).uploadView.setText(HighlightUtil.highlight(upload, context.getResources().getString(R.string.his_upload)));
        ((SpeedTestViewHolder) holder).downloadView.setText(HighlightUtil.highlight(download, context.getResources().getString(R.string.his_download)));
        ((SpeedTestViewHolder) holder).pingView.setText(HighlightUtil.highlight(ping, context.getResources().getString(R.string.his_ping)));
    }

    @Override
    public int getItemCount() {
        return speedTests == null ? 0 : speedTests.size();
    }


    class AdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;

        AdViewHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.ad_fm);
        }
    }

    class SpeedTestViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView timeView;
        TextView nameView;
        TextView uploadView;
        TextView downloadView;
        TextView pingView;


        /**
         * Maps the shared row's tv_second, tv_third and tv_fifth to upload, download and ping.
         */
        public SpeedTestViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_history_icon);
            nameView = view.findViewById(R.id.tv_first);
            uploadView = view.findViewById(R.id.tv_second);
            downloadView = view.findViewById(R.id.tv_third);
            pingView = view.findViewById(R.id.tv_fifth);
            timeView = view.findViewById(R.id.tv_time);

        }
    }
}
