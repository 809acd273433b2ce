/*
 * Shows a list of ScanItemBean rows, each with a name and either a spinning progress bar or a
 * finished icon. Every position reports the same view type, and onCreateViewHolder matches that
 * type to inflate the row layout. onBindViewHolder then reads the bean at that position from the
 * data list held by BaseListAdapter.
 */
package com.tools.wifi.analyse.ui.security.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseListAdapter;
import com.tools.wifi.analyse.model.bean.security.ScanItemBean;

import java.util.List;

public class ScanItenRecyclerAdapter extends BaseListAdapter<ScanItemBean> {
	public ScanItenRecyclerAdapter(Context context, List<ScanItemBean> data) {
		super(context, data);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		CommonViewHolder holder = null;
		switch (viewType) {
			// This must equal the value returned by getItemViewType. Any other type falls through
			// and returns a null holder.
			case 953:
				holder = new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_scan_item_recycler, parent, false));
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof CommonViewHolder) {
			CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
			commonViewHolder.mTvScanName.setText(data.get(position).getName());
			// Both indicators are set on every bind, so a recycled row never keeps the other
			// state's indicator visible.
			if (data.get(position).isScanFinish()) {
				commonViewHolder.mPbScaning.setVisibility(View.GONE);
				commonViewHolder.mIvScanFinish.setVisibility(View.VISIBLE);
			} else {
				commonViewHolder.mPbScaning.setVisibility(View.VISIBLE);
				commonViewHolder.mIvScanFinish.setVisibility(View.GONE);
			}
		}
	}

	// every row uses the same single view type
	@Override
	public int getItemViewType(int position) {
		return 953;
	}

	@Override
	public int getItemCount() {
		// The row count follows the shared data list, so the caller must notify the adapter after
		// changing that list.
		return data.size();
	}

	public static class CommonViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_scan_name)
		TextView mTvScanName;
		@BindView(R.id.pb_scaning)
		ProgressBar mPbScaning;
		@BindView(R.id.iv_scan_finish)
		ImageView mIvScanFinish;

		public CommonViewHolder(View view) {
			super(view);
			// Fills the three annotated fields through the matching ViewBinding class.
			ButterKnife.bind(this, view);
		}
	}
}
