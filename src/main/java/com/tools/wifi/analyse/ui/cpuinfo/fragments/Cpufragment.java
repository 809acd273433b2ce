/*
 * Shows live CPU and memory figures for the device and a list of running processes, and offers a
 * button that launches the boost screen with a list of processes. When set up, it binds to
 * ServiceReader, asks the presenter for the boost list and starts a Handler task that polls the
 * reader at its read interval. It refreshes text views, two circular progress bars and one row per
 * process. Once the service connects, it restarts polling, installs layout animations and asks the
 * presenter to load processes. The presenter then reports back through setProcessList,
 * removeProcess and setBoostList. onDestroy stops polling and unbinds.
 */
package com.tools.wifi.analyse.ui.cpuinfo.fragments;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.cpu.view.ProcessListView;
import com.tools.wifi.analyse.presenter.cpu.CpuPresenter;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.cpuinfo.ServiceReader;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.cpu_mem.CircleProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The presenter field comes from the base class and drives process loading, row clicks and the
 * boost list, while this class serves as the view the presenter calls back into.
 */
public class Cpufragment extends InjectActivity<CpuPresenter> implements ProcessListView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.TVCPUTotalP)
    TextView mTVCPUTotalP;
    @BindView(R.id.TVMemUsed)
    TextView mTVMemUsed;
    @BindView(R.id.TVCPUAMP)
    TextView mTVCPUAMP;
    @BindView(R.id.TVMemoryAM)
    TextView mTVMemoryAM;
    @BindView(R.id.TVMemUsedP)
    TextView mTVMemUsedP;
    @BindView(R.id.TVMemAvailable)
    TextView mTVMemAvailable;
    @BindView(R.id.TVMemAvailableP)
    TextView mTVMemAvailableP;
    @BindView(R.id.TVMemFree)
    TextView mTVMemFree;
    @BindView(R.id.TVMemFreeP)
    TextView mTVMemFreeP;
    @BindView(R.id.TVCached)
    TextView mTVCached;
    @BindView(R.id.TVCachedP)
    TextView mTVCachedP;
    @BindView(R.id.TVThreshold)
    TextView mTVThreshold;
    @BindView(R.id.TVThresholdP)
    TextView mTVThresholdP;
    @BindView(R.id.LProcessContainer)
    LinearLayout mLProcessContainer;
    @BindView(R.id.cup_progress)
    CircleProgressBar mCircleProgressBarCpu;
    @BindView(R.id.mem_progress)
    CircleProgressBar mCircleProgressBarMem;
    @BindView(R.id.boost_btn)
    Button boost_btn;
    @BindView(R.id.rv_cpu_list)
    RecyclerView mRecyclerViewCpu;

    /**
     * Holds the list returned by serviceReader.getProcesses(); setProcessList locks on it while
     * adding rows and removeProcess removes entries from it.
     */
    private List<Map<String, Object>> processMaps;
    /**
     * Filled by setBoostList; openCooler casts it to ArrayList, so the presenter must hand over an
     * ArrayList.
     */
    private List<ProcessInfo> boostProcesses;
    /**
     * When non-null at connection time it is replayed through onActivityResult with the
     * screenRotated flag and then cleared.
     */
    private Intent savedIntent;

    public ServiceReader serviceReader;
    /**
     * Set right after bindService so onDestroy unbinds exactly once.
     */
    private boolean bound;

    /**
     * Delay in milliseconds between polls, matched to the reader's own read interval.
     */
    private int refreshInterval = ServiceReader.READ_INTERVAL;
    /**
     * 0 picks the CPU percentage branch for mTVCPUAMP; any other value shows the app's memory
     * instead.
     */
    private int displayMode;

    /**
     * Groups thousands, for example 1234567 becomes "1,234,567" before "kB" is appended.
     */
    private DecimalFormat countFormat = new DecimalFormat("##,###,##0");
    private DecimalFormat percentFormat = new DecimalFormat("##0.0");
    private DecimalFormat ratioFormat = new DecimalFormat("0.#");

    private Handler handler = new Handler();
    String logTag = getClass().getSimpleName();

    /**
     * Reschedules itself before anything else, so polling keeps going while the reader is still
     * unbound; only removeCallbacks in onDestroy ends the chain.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        @SuppressLint("NewApi")
        public void run() {
            handler.postDelayed(this, refreshInterval);
            if (serviceReader == null) {
                return;
            }
            // No Integer lists are passed, so setCpuValue takes its percentage branch with the
            // reader's CPU list.
            setCpuValue(null, mTVCPUTotalP, serviceReader.getCpuTotalP());
            // mode 0 shows the app's CPU share as a percentage, otherwise its absolute memory
            if (displayMode == 0) {
                setCpuValue(null, mTVCPUAMP, serviceReader.getCpuAMP());
            } else {
                setCpuValue(null, mTVCPUAMP, null, serviceReader.getMemoryAM());
            }
            setMemValue(mTVMemUsed, mTVMemUsedP, serviceReader.getMemUsed());
            // Long arithmetic keeps the product from overflowing an int; for example, 1500000 kB
            // used of 3000000 kB total gives 150000000 / 3000000 = 50.
            int per = (int) (Integer.parseInt(serviceReader.getMemUsed().get(0)) * 100L / serviceReader.getMemTotal());
            if (mCircleProgressBarMem != null)
                mCircleProgressBarMem.setProgress(per);
            setMemValue(mTVMemAvailable, mTVMemAvailableP, serviceReader.getMemAvailable());
            setMemValue(mTVMemFree, mTVMemFreeP, serviceReader.getMemFree());
            setMemValue(mTVCached, mTVCachedP, serviceReader.getCached());
            setMemValue(mTVThreshold, mTVThresholdP, serviceReader.getThreshold());

            // Each row's tag is its process map, so the two helpers reread the latest values from
            // it on every tick.
            if (mLProcessContainer != null)
                for (int i = 0; i < mLProcessContainer.getChildCount(); i++) {
                    RelativeLayout vg = (RelativeLayout) mLProcessContainer.getChildAt(i);
                    setPercentageText(vg);
                    setAbsoluteText(vg);
                }
        }
    };
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        @SuppressLint("NewApi")
        public void onServiceConnected(ComponentName className, IBinder service) {
            serviceReader = ((ServiceReader.LocalBinder) service).getService();

            // initEvents already posted the task, so removing it first leaves a single polling
            // chain instead of two.
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);

            if (savedIntent != null) {
                savedIntent.putExtra("screenRotated", true);
                // Request and result code 1 are passed to onActivityResult, with or without the
                // saved intent.
                onActivityResult(1, 1, savedIntent);
                savedIntent = null;
            } else {
                onActivityResult(1, 1, null);
            }


            // The listener removes itself on the first layout pass, so the transitions are
            // installed once, after the container has been measured.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mLProcessContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mLProcessContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LayoutTransition lt = new LayoutTransition();
                        lt.enableTransitionType(LayoutTransition.APPEARING);
                        lt.enableTransitionType(LayoutTransition.DISAPPEARING);
                        lt.enableTransitionType(LayoutTransition.CHANGING);
                        mLProcessContainer.setLayoutTransition(lt);
                        lt = new LayoutTransition();
                        lt.enableTransitionType(LayoutTransition.CHANGING);
                        // Parent resizing caused by rows appearing or disappearing starts after a
                        // 300 ms delay.
                        lt.setStartDelay(LayoutTransition.CHANGING, 300);
                        ((LinearLayout) mLProcessContainer.getParent()).setLayoutTransition(lt);

                    }
                });
            }

            // Runs only after serviceReader is set, because setProcessList reads processes from
            // it.
            presenter.loadProcesses();

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            serviceReader = null;
        }

    };

    /**
     * Called with one Integer list, it treats the first value as kB and shows it as a share of
     * total memory plus its raw size: 300000 of 3000000 kB gives "10.0%" and progress 10. With no
     * Integer list, it shows the first float of valueP as the CPU percentage and hides the kB
     * text.
     */
    private void setCpuValue(TextView totalCUP, TextView appAbsoluteTV, List<Float> valueP, List<Integer>... value) {
        if (value.length == 1) {
            appAbsoluteTV.setText(String.format(Locale.US, "%.1f", ((float) (value[0].get(0) * 100L) / serviceReader.getMemTotal())) + "%");
            mCircleProgressBarCpu.setProgress(Math.round((float) (value[0].get(0) * 100L) / serviceReader.getMemTotal()));

            mTVMemoryAM.setVisibility(View.VISIBLE);
            mTVMemoryAM.setText(countFormat.format(value[0].get(0)) + "kB");

        } else if (!valueP.isEmpty() && valueP.get(0) != null && percentFormat != null && appAbsoluteTV != null) {
            appAbsoluteTV.setText(String.format(Locale.US, "%.1f", valueP.get(0)) + "%");
            // Rounds to the nearest whole percent for the bar, so 12.6 becomes 13.
            mCircleProgressBarCpu.setProgress(Math.round(valueP.get(0)));
            mTVMemoryAM.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Parses the first string as whole kB and writes both the kB amount and its percentage of
     * total memory; an empty list leaves both views unchanged.
     */
    private void setMemValue(TextView value, TextView percentageTV, List<String> memValue) {
        if (!memValue.isEmpty()) {
            if (value != null && memValue.get(0) != null) {
                value.setText(countFormat.format(Integer.parseInt(memValue.get(0))) + "kB");
            }
            if (percentFormat != null && memValue.get(0) != null && percentageTV != null) {
                percentageTV.setText(String.format(Locale.US, "%.1f", ((float) (Integer.parseInt(memValue.get(0)) * 100L) / serviceReader.getMemTotal())) + "%");
            }
        }
    }

    private void setPercentageText(RelativeLayout container) {
        // Updates the percentage only when both value lists have entries and the map has no pDead
        // key, so a row for an ended process keeps its last value.
        Map<String, Object> processMap = (Map<String, Object>) container.getTag();
        if (processMap != null
                && processMap.get("finalValue") != null
                && ((List<Float>) processMap.get("finalValue")).size() != 0
                && processMap.get("pPTD") != null
                && !((List<Integer>) processMap.get("pPTD")).isEmpty()
                && processMap.get("pDead") == null) {
            TextView percentageTV = (TextView) container.findViewById(R.id.TVpPercentage);
            percentageTV.setText(String
                    .format(Locale.US,
                            "%.1f%s",
                            ((List<Float>) processMap.get("finalValue"))
                                    .get(0),
                            "%"));
        }
    }

    private void setAbsoluteText(RelativeLayout container) {

        // Shows the first pPTD value in kB under the same non-empty and not-dead conditions as the
        // percentage.
        TextView absoluteTV = (TextView) container.findViewById(R.id.TVpAbsolute);
        Map<String, Object> processMap = (Map<String, Object>) container.getTag();
        if (processMap != null
                && processMap.get("pPTD") != null
                && !((List<Integer>) processMap.get("pPTD")).isEmpty()
                && processMap.get("pDead") == null) {
            absoluteTV.setVisibility(View.VISIBLE);
            absoluteTV.setText(countFormat.format(((List<Integer>) processMap.get("pPTD")).get(0)) + "kB");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmet_cpu_mem_layout;
    }

    @Override
    protected void initEvents() {
        // Stays disabled until setBoostList delivers data, so openCooler never runs before the
        // list exists.
        boost_btn.setEnabled(false);
        // BIND_AUTO_CREATE starts the service if it is not already running; serviceConnection
        // receives the binder.
        bindService(new Intent(this, ServiceReader.class), serviceConnection, Context.BIND_AUTO_CREATE);
        presenter.loadBoostList();
        bound = true;
        // Starts polling at once; the task returns early on each tick until the service connects.
        handler.post(refreshTask);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ToolbarHelper.setupToolbar(getResources().getString(R.string.home_cpu), mToolbar, this);
    }

    @OnClick(R.id.boost_btn)
    public void OnViewClick() {
        openCooler();
    }

    /**
     * Passes the boost list as a parcelable extra to BoostingActivity.
     */
    private void openCooler() {
        Intent i = new Intent(this, BoostingActivity.class);
        i.putParcelableArrayListExtra(BoostingActivity.INTENT_BOOST_LIST, (ArrayList<ProcessInfo>) boostProcesses);
        startActivity(i);
    }

    @Override
    protected void initViews() {
        // Injects dependencies, including the presenter that initEvents relies on.
        buildComponent().inject(this);
    }

    @Override
    public void setProcessList(List<Map<String, Object>> data) {
        Log.d(logTag, "setprocessList() called with: data = [" + data + "]");
        List<Map<String, Object>> newData = null;
        if (data != null) {
            if (data == null || serviceReader == null)
                return;
            for (Map<String, Object> map : data)
                serviceReader.addProcess(map);
            processMaps = serviceReader.getProcesses();
            newData = data;
        } else {
            processMaps = serviceReader.getProcesses();
            newData = processMaps;
        }
        if (newData != null) {
            // Locks the reader's list while rows are built from its maps.
            synchronized (processMaps) {
                RelativeLayout container;
                for (final Map<String, Object> processMap : newData) {
                    // New processes count as selected unless the map already says otherwise.
                    if (processMap.get("pSelected") == null)
                        processMap.put("pSelected", true);
                    container = (RelativeLayout) getLayoutInflater().inflate(
                            R.layout.layer_process_entry, null);
                    container.setTag(processMap);
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.onProcessClick((String) processMap.get("pPackage"), (String) processMap.get("pAppName"));
                        }
                    });
                    Drawable icon = null;
                    // When the package cannot be resolved, the exception skips addView, so that
                    // process gets no row even though its map stays in the list.
                    try {
                        icon = getPackageManager().getApplicationIcon((String) processMap.get("pPackage"));
                        ((TextView) container.findViewById(R.id.TVpAppName)).setText((String) processMap.get("pAppName"));
                        ((TextView) container.findViewById(R.id.TVpName)).setText("Pid: " + processMap.get("pId"));
                        TextView percentageTV = (TextView) container.findViewById(R.id.TVpPercentage);
                        mLProcessContainer.addView(container);

                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    if (icon != null) {
                        ((ImageView) container.getChildAt(0)).setImageDrawable(icon);
                    }
                }
            }
        }
    }

    @Override
    public ServiceReader getServiceReader() {
        return serviceReader;
    }

    @Override
    public void removeProcess(int position, Map<String, Object> pm) {
        serviceReader.removeProcess(pm);
        processMaps.remove(pm);
        mLProcessContainer.removeViewAt(position);
    }

    @Override
    public void setBoostList(List<ProcessInfo> boostListData) {
        boost_btn.setEnabled(true);
        boostProcesses = boostListData;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
    }
}
