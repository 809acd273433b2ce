/*
 * Connects Cpufragment's annotated fields to views in a source layout, checking each view's id and
 * type, and routes clicks on the boost button to OnViewClick through a debouncing listener. unbind
 * nulls every bound field, detaches the button listener and refuses a second call.
 */
package com.tools.wifi.analyse.ui.cpuinfo.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.cpu_mem.CircleProgressBar;

public class Cpufragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; a null value marks the bindings as
     * cleared.
     */
    private Cpufragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View boostBtnView;

    public Cpufragment_ViewBinding(final Cpufragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the description string names
        // the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTVCPUTotalP = Utils.findRequiredViewAsType(source, R.id.TVCPUTotalP, "field 'mTVCPUTotalP'", TextView.class);
        target.mTVMemUsed = Utils.findRequiredViewAsType(source, R.id.TVMemUsed, "field 'mTVMemUsed'", TextView.class);
        target.mTVCPUAMP = Utils.findRequiredViewAsType(source, R.id.TVCPUAMP, "field 'mTVCPUAMP'", TextView.class);
        target.mTVMemoryAM = Utils.findRequiredViewAsType(source, R.id.TVMemoryAM, "field 'mTVMemoryAM'", TextView.class);
        target.mTVMemUsedP = Utils.findRequiredViewAsType(source, R.id.TVMemUsedP, "field 'mTVMemUsedP'", TextView.class);
        target.mTVMemAvailable = Utils.findRequiredViewAsType(source, R.id.TVMemAvailable, "field 'mTVMemAvailable'", TextView.class);
        target.mTVMemAvailableP = Utils.findRequiredViewAsType(source, R.id.TVMemAvailableP, "field 'mTVMemAvailableP'", TextView.class);
        target.mTVMemFree = Utils.findRequiredViewAsType(source, R.id.TVMemFree, "field 'mTVMemFree'", TextView.class);
        target.mTVMemFreeP = Utils.findRequiredViewAsType(source, R.id.TVMemFreeP, "field 'mTVMemFreeP'", TextView.class);
        target.mTVCached = Utils.findRequiredViewAsType(source, R.id.TVCached, "field 'mTVCached'", TextView.class);
        target.mTVCachedP = Utils.findRequiredViewAsType(source, R.id.TVCachedP, "field 'mTVCachedP'", TextView.class);
        target.mTVThreshold = Utils.findRequiredViewAsType(source, R.id.TVThreshold, "field 'mTVThreshold'", TextView.class);
        target.mTVThresholdP = Utils.findRequiredViewAsType(source, R.id.TVThresholdP, "field 'mTVThresholdP'", TextView.class);
        target.mLProcessContainer = Utils.findRequiredViewAsType(source, R.id.LProcessContainer, "field 'mLProcessContainer'", LinearLayout.class);
        target.mCircleProgressBarCpu = Utils.findRequiredViewAsType(source, R.id.cup_progress, "field 'mCircleProgressBarCpu'", CircleProgressBar.class);
        target.mCircleProgressBarMem = Utils.findRequiredViewAsType(source, R.id.mem_progress, "field 'mCircleProgressBarMem'", CircleProgressBar.class);
        // The button is looked up and cast in two steps because the same view also gets a click
        // listener.
        view = Utils.findRequiredView(source, R.id.boost_btn, "field 'boost_btn' and method 'OnViewClick'");
        target.boost_btn = Utils.castView(view, R.id.boost_btn, "field 'boost_btn'", Button.class);
        boostBtnView = view;
        // Butterknife's debouncing listener drops rapid repeat clicks, so one tap launches the
        // boost screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClick();
            }
        });
        target.mRecyclerViewCpu = Utils.findRequiredViewAsType(source, R.id.rv_cpu_list, "field 'mRecyclerViewCpu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Cpufragment target = this.target;
        // A second unbind fails here instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTVCPUTotalP = null;
        target.mTVMemUsed = null;
        target.mTVCPUAMP = null;
        target.mTVMemoryAM = null;
        target.mTVMemUsedP = null;
        target.mTVMemAvailable = null;
        target.mTVMemAvailableP = null;
        target.mTVMemFree = null;
        target.mTVMemFreeP = null;
        target.mTVCached = null;
        target.mTVCachedP = null;
        target.mTVThreshold = null;
        target.mTVThresholdP = null;
        target.mLProcessContainer = null;
        target.mCircleProgressBarCpu = null;
        target.mCircleProgressBarMem = null;
        target.boost_btn = null;
        target.mRecyclerViewCpu = null;

        // Removing the listener stops later clicks from calling into the activity after its fields
        // are cleared.
        boostBtnView.setOnClickListener(null);
        boostBtnView = null;
    }
}
