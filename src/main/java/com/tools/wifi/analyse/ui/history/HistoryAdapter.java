/*
 * Shows SpyDetect records in a RecyclerView, newest first, with one blank record placed second as
 * an ad slot. The constructor reverses and extends the caller's list in place. getItemViewType
 * tells the two kinds apart by a null name, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only the history rows.
 */
package com.tools.wifi.analyse.ui.history;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;

import java.util.Collections;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ.
     */
    private int typeAd = 1;
    private int typeHotspot = 2;

    /**
     * This is the caller's own list object, which the constructor reorders and inserts into.
     */
    public List<SpyDetect> records;
    public Context context;

    public HistoryAdapter(Context context, List<SpyDetect> records) {
        this.records = records;
        this.context = context;
        // Reversal happens in place: [a, b, c] becomes [c, b, a], then [c, ad, b, a] after the
        // insert below.
        Collections.reverse(records);
        // insert an empty SpyDetect as the ad slot
        SpyDetect ad = new SpyDetect();
        // Index 1 needs at least one record already present; with an empty list add throws
        // IndexOutOfBoundsException.
        records.add(1, ad);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == typeAd) {
            view = LayoutInflater.from(context).inflate(R.layout.item_ad_wrap, parent, false);
            holder = new AdViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_hotspot_history, parent, false);
            holder = new HistoryViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // Any record with a null name, not only the inserted blank one, becomes an ad row.
        if (records.get(position).getName() != null) {
            return typeHotspot;
        }

        return typeAd;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SpyDetect record = records.get(position);

        if (record == null) return;

        // Ad rows get no data here; the FrameLayout in AdViewHolder stays as inflated.
        if (holder instanceof AdViewHolder) {
            return;
        }


        ((HistoryViewHolder) holder).iconView.setImageResource(R.mipmap.history_wifi);
        ((HistoryViewHolder) holder).nameView.setText(record.getName());
        ((HistoryViewHolder) holder).timeView.setText(record.getTime());

        ((HistoryViewHolder) holder).secondaryView.setVisibility(View.GONE);
        ((HistoryViewHolder) holder).thirdView.setVisibility(View.GONE);

        // For a label of n characters the span starts at n + 1, the space after the colon, so with
        // n = 9 the text "xxxxxxxxx: 3" shows " 3" in red while label and colon keep the default
        // color.
        String connInfo = context.getResources().getString(R.string.his_connected) + ": " + record.getConnect();
        SpannableString spannableString = new SpannableString(connInfo);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), context.getResources().getString(R.string.his_connected).length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ((HistoryViewHolder) holder).fifthView.setText(spannableString);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return records == null ? 0 : records.size();
    }


    class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView secondaryView;
        TextView thirdView;
        TextView fifthView;
        TextView timeView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_history_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_first);
            secondaryView = (TextView) itemView.findViewById(R.id.tv_second);
            thirdView = (TextView) itemView.findViewById(R.id.tv_third);
            fifthView = (TextView) itemView.findViewById(R.id.tv_fifth);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }


    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        AdViewHolder(View view) {
            super(view);

            adContainer = (FrameLayout) view.findViewById(R.id.ad_fm);
        }
    }


}
