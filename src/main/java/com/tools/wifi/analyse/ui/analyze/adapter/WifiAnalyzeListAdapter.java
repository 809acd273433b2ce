/*
 * Builds the analysis list rows from a list of AppTrafficModel, with one ad row at the top
 * followed by one row per app. Each app row shows an icon, a label, and per-second download and
 * upload rates. Its button opens the system app details screen through the listener set by the
 * activity. Clicking also zeroes the rates of matching items in data, which the list shows only
 * when those rows are bound again.
 */
package com.tools.wifi.analyse.ui.analyze.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseListAdapter;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.util.SpUtil;

import java.util.List;

/**
 * Position 0 is always the ad row. Every other position shows the app one index before it, so
 * every app in data gets a row.
 */
public class WifiAnalyzeListAdapter extends BaseListAdapter<AppTrafficModel> {


    /**
     * View type codes: getItemViewType and onCreateViewHolder must use the same values, with 1 for
     * the ad row and 2 for app rows.
     */
    private int viewTypeItem = 2;
    private PackageManager packageManager;
    private int viewTypeAd = 1;

    public WifiAnalyzeListAdapter(Context context, List<AppTrafficModel> data) {
        super(context, data);
        packageManager = context.getPackageManager();
    }

    /**
     * May stay null, in which case clicks still zero the rates but launch nothing.
     */
    private OnSettingsIntentListener itemListener;

    public void setItemListener(OnSettingsIntentListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnSettingsIntentListener {
        void onSettingsIntent(Intent in);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? viewTypeAd : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeAd) {
            return new WifiItemAdViewHolder(inflater.from(context).inflate(R.layout.item_ad_wrap, parent, false));
        } else {
            return new WifiItemViewHolder(inflater.from(context).inflate(R.layout.item_wifi_analyze_list, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WifiItemAdViewHolder) {
            // The ad frame is hidden when the stored "vip" flag is true; nothing here makes it
            // visible again.
            if (SpUtil.getBoolean("vip", false)) {
                ((WifiItemAdViewHolder) holder).ad_fm.setVisibility(View.GONE);
            }
        } else {
            // The position is shifted by one for the ad row: with three apps, getItemCount returns
            // 4 and position 2 shows data.get(1).
            final AppTrafficModel item = data.get(position - 1);
            final WifiItemViewHolder viewHolder = (WifiItemViewHolder) holder;
            viewHolder.mIvAnalyzeItemAppIcon.setImageDrawable(item.getAppInfo().loadIcon(packageManager));
            String packageName = item.getAppInfo().packageName.toString();
            viewHolder.mTvAnalyzeItemAppName.setText(packageManager.getApplicationLabel(item.getAppInfo()));
            viewHolder.mTvAnalyzeItemDownloadRate.setText(Formatter.formatFileSize(context, item.getDownload())+" /s");
            viewHolder.mTvAnalyzeItemUploadRate.setText(Formatter.formatFileSize(context, item.getUpload())+" /s");
            // The package name travels in the button's tag, so the click handler reads it from the
            // view rather than from item.
            viewHolder.mBtnWifiRemove.setTag(packageName);
            // Rows with no traffic in either direction get a disabled grey button. Rows with any
            // traffic get an enabled green one and a new click listener.
            if ((item.getDownload()==0) && (item.getUpload() == 0)) {
                viewHolder.mBtnWifiRemove.setEnabled(false);
                viewHolder.mBtnWifiRemove.setBackground(context.getResources().getDrawable(R.drawable.bg_wifi_button_grey));
            } else {
                viewHolder.mBtnWifiRemove.setEnabled(true);
                viewHolder.mBtnWifiRemove.setBackground(context.getResources().getDrawable(R.drawable.bg_wifi_button_green));
                viewHolder.mBtnWifiRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent();
                        in.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        in.setData(Uri.fromParts("package", v.getTag().toString(), null));
                        // Every item with the tapped package name is zeroed, not only the first;
                        // the adapter is not notified here.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getAppInfo().packageName.equals(v.getTag().toString())) {
                                data.get(i).setUpload(0);
                                data.get(i).setDownload(0);
                            }
                        }
                        if (itemListener != null) {
                            itemListener.onSettingsIntent(in);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, while an empty list still gives the single ad row.
        return data == null ? 0 : data.size() + 1;
    }

    static class WifiItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_analyze_item_app_icon)
        ImageView mIvAnalyzeItemAppIcon;
        @BindView(R.id.tv_analyze_item_app_name)
        TextView mTvAnalyzeItemAppName;
        @BindView(R.id.tv_analyze_item_download_rate)
        TextView mTvAnalyzeItemDownloadRate;
        @BindView(R.id.tv_analyze_item_upload_rate)
        TextView mTvAnalyzeItemUploadRate;
        @BindView(R.id.btn_wifi_remove)
        Button mBtnWifiRemove;

        WifiItemViewHolder(View view) {
            super(view);
            // Fills the @BindView fields above from view, so they are usable as soon as the holder
            // is constructed.
            ButterKnife.bind(this, view);
        }
    }

    static class WifiItemAdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ad_fm)
        FrameLayout ad_fm;

        public WifiItemAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
