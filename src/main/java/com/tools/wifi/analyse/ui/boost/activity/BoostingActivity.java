/*
 * Stops processes as soon as the screen is set up and reports the outcome. initEvents() binds the
 * toolbar and both text views, then calls boost(). boost() takes the list from the intent, or the
 * running processes when there is none, and stops them through ProcessManager. The result text and
 * back navigation are shared with WifiBoostActivity.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.process.ProcessManager;

import java.util.List;

/**
 * Stops the given processes at once (every running background app when the list is null) and
 * shows the result.
 */
public class BoostingActivity extends BaseActivity {
    /** ParcelableArrayList of ProcessInfo to stop; null = every running background process. */
    public static final String INTENT_BOOST_LIST = "INTENT_BOOST_LIST";
    /** A percentage to show as the result; 0 = show the freed memory instead. */
    public static final String INTENT_BOOST_PERCENT_VALUE = "INTENT_BOOST_PERCENT_VALUE";

    private TextView mTvTitle;
    private TextView mTvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boosting;
    }

    @Override
    protected void initEvents() {
        ToolbarHelper.setupToolbar(getString(R.string.tile_wifi_boost), (Toolbar) findViewById(R.id.toolbar), this);
        mTvTitle = findViewById(R.id.tv_boosting_title);
        mTvResult = findViewById(R.id.tv_boosting_result);
        // boost() must run after both text views are found, since it writes to them.
        boost();
    }

    private void boost() {
        List<ProcessInfo> processes = getIntent().getParcelableArrayListExtra(INTENT_BOOST_LIST);
        if (processes == null) {
            processes = ProcessManager.getRunningProcesses(this);
        }
        int count = processes.size();
        long freed = ProcessManager.killProcesses(this, processes);
        // The stopped count is how much the list shrank during killProcesses; for example, 10
        // entries before and 7 after gives 3.
        int stopped = count - processes.size();
        int percent = getIntent().getIntExtra(INTENT_BOOST_PERCENT_VALUE, 0);
        if (stopped > 0) {
            // A percentage above zero is shown as e.g. "35%"; otherwise the freed byte count is
            // shown as a formatted size.
            mTvTitle.setText(getString(R.string.boost_by_size,
                    percent > 0 ? percent + "%" : Formatter.formatFileSize(this, freed)));
        } else {
            // When nothing was stopped, the plain boost title is kept instead of a result figure.
            mTvTitle.setText(R.string.tile_wifi_boost);
        }
        mTvResult.setText(WifiBoostActivity.resultText(this, stopped, freed));
    }

    @Override
    public void onBackPressed() {
        WifiBoostActivity.backFrom(this);
    }
}
