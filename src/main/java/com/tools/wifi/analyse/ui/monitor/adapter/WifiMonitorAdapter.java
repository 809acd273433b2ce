/*
 * Shows one row per AppTrafficModel, in list order. The icon and label come from the app's
 * ApplicationInfo through a PackageManager fetched once in the constructor. Download and upload
 * figures are formatted as sizes with a per-second suffix. MonitorViewHolder finds the four views
 * once per created row, so binding only sets values.
 */
package com.tools.wifi.analyse.ui.monitor.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseListAdapter;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

/**
 * One row per app, in the order given: icon, name, download and upload rate.
 */
public class WifiMonitorAdapter extends BaseListAdapter<AppTrafficModel> {

    /**
     * Fetched once so that each bind does not ask the context for it again.
     */
    private final PackageManager packageManager;

    public WifiMonitorAdapter(Context context, List<AppTrafficModel> data) {
        super(context, data);
        packageManager = context.getPackageManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonitorViewHolder(inflater.inflate(R.layout.item_wifi_monitor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppTrafficModel item = data.get(position);
        MonitorViewHolder viewHolder = (MonitorViewHolder) holder;
        viewHolder.icon.setImageDrawable(item.getAppInfo().loadIcon(packageManager));
        viewHolder.name.setText(packageManager.getApplicationLabel(item.getAppInfo()));
        // The figure is shown as given, formatted as a size followed by " /s"; no rate conversion
        // happens here.
        viewHolder.download.setText(Formatter.formatFileSize(context, item.getDownload()) + " /s");
        viewHolder.upload.setText(Formatter.formatFileSize(context, item.getUpload()) + " /s");
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    static class MonitorViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView download;
        final TextView upload;

        MonitorViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_monitor_app_icon);
            name = view.findViewById(R.id.tv_monitor_app_name);
            download = view.findViewById(R.id.tv_monitor_download_rate);
            upload = view.findViewById(R.id.tv_monitor_upload_rate);
        }
    }
}
