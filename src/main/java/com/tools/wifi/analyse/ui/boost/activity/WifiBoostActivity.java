/*
 * Lists running background processes in a checkable RecyclerView and stops them on request.
 * initEvents() reads the processes once into the list the adapter also holds. boost() lets
 * ProcessManager shrink that same list, refreshes the adapter and recomputes the total. Checking a
 * row writes straight into its ProcessInfo. resultText() and backFrom() are package-level helpers
 * that BoostingActivity also calls, so both screens word results and handle back the same way.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.base.BaseListAdapter;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.process.ProcessManager;

import java.util.List;

/**
 * Lists the apps running in the background; Boost stops the checked ones and shows the memory
 * they held.
 */
public class WifiBoostActivity extends BaseActivity {
    /** Where the screen was opened from; 11 = from outside the app (notification, pop-up). */
    public static final String EXTRA_SOURCE = "long_dispaly_notication_cl";
    public static final int SOURCE_OUTSIDE = 11;

    private TextView mTvTotal;
    private TextView mTvResult;
    private Button mBtnBoost;
    private ProcessAdapter adapter;
    /**
     * This is the same list object the adapter displays, so after killProcesses changes it,
     * notifyDataSetChanged() and showTotal() both see the remaining entries.
     */
    private List<ProcessInfo> processes;

    public static void start(Context context, int source) {
        Intent intent = new Intent(context, WifiBoostActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        // A non-Activity context, such as a service or receiver, has no task to start into, so the
        // new-task flag is added; Android refuses the start otherwise.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_boost;
    }

    @Override
    protected void initEvents() {
        ToolbarHelper.setupToolbar(getString(R.string.tile_wifi_boost), (Toolbar) findViewById(R.id.toolbar), this);
        mTvTotal = findViewById(R.id.tv_boost_total);
        mTvResult = findViewById(R.id.tv_boost_result);
        mBtnBoost = findViewById(R.id.btn_boost);
        RecyclerView list = findViewById(R.id.rv_boost_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        processes = ProcessManager.getRunningProcesses(this);
        adapter = new ProcessAdapter(this, processes);
        list.setAdapter(adapter);
        showTotal();
        mBtnBoost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost();
            }
        });
    }

    private void showTotal() {
        // Sums getMemory() over every remaining entry; an empty list shows zero apps and a zero
        // size.
        long memory = 0;
        for (ProcessInfo process : processes) {
            memory += process.getMemory();
        }
        mTvTotal.setText(getString(R.string.boost_running, processes.size(),
                Formatter.formatFileSize(this, memory)));
    }

    private void boost() {
        int count = processes.size();
        long freed = ProcessManager.killProcesses(this, processes);
        // For example, 12 listed and 9 left means 3 stopped; the adapter and total are refreshed
        // afterwards from the same list.
        int stopped = count - processes.size();
        adapter.notifyDataSetChanged();
        showTotal();
        mTvResult.setText(resultText(this, stopped, freed));
    }

    /** "N apps stopped, X freed", or the nothing-to-stop text when no app was stopped. */
    static String resultText(Context context, int stopped, long freed) {
        // Zero stopped always gives the nothing-to-stop text, whatever value freed holds.
        if (stopped == 0) {
            return context.getString(R.string.boost_nothing);
        }
        return context.getString(R.string.boost_freed, stopped, Formatter.formatFileSize(context, freed));
    }

    @Override
    public void onBackPressed() {
        backFrom(this);
    }

    /** Opened from outside the app (source 11), back leads to the home screen. */
    static void backFrom(Activity activity) {
        // Only source 11 opens MainActivity before finishing. Any other value, or no extra (read
        // as 0), just finishes and returns to the screen below.
        if (activity.getIntent().getIntExtra(EXTRA_SOURCE, 0) == SOURCE_OUTSIDE) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }

    private static class ProcessAdapter extends BaseListAdapter<ProcessInfo> {

        ProcessAdapter(Context context, List<ProcessInfo> data) {
            super(context, data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows keep no holder fields; their views are looked up on each bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_boost_process, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ProcessInfo process = data.get(position);
            CheckBox check = holder.itemView.findViewById(R.id.cb_process);
            // The old listener is cleared before setChecked. Otherwise rebinding a recycled row
            // would write the new row's state into the previously bound ProcessInfo.
            check.setOnCheckedChangeListener(null);
            check.setText(process.getName());
            check.setChecked(process.isChecked());
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    process.setChecked(isChecked);
                }
            });
            ((TextView) holder.itemView.findViewById(R.id.tv_process_memory))
                    .setText(Formatter.formatFileSize(context, process.getMemory()));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
