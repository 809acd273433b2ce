/*
 * Connects DeviceFragment's annotated fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in source and assigns the typed view. unbind nulls every field
 * and works only once, because it clears the stored target first.
 */
package com.tools.wifi.analyse.ui.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That null is how a second unbind call is detected.
   */
  private DeviceFragment target;

  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view is of
    // another class. A layout change therefore fails here instead of as a later null dereference
    // in lazyLoad.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvRamTotal = Utils.findRequiredViewAsType(source, R.id.tv_ram_total, "field 'mTvRamTotal'", TextView.class);
    target.mTvRamFree = Utils.findRequiredViewAsType(source, R.id.tv_ram_free, "field 'mTvRamFree'", TextView.class);
    target.mTvStorageTotal = Utils.findRequiredViewAsType(source, R.id.tv_storage_total, "field 'mTvStorageTotal'", TextView.class);
    target.mTvStorageFree = Utils.findRequiredViewAsType(source, R.id.tv_storage_free, "field 'mTvStorageFree'", TextView.class);
    target.mTvCpuModel = Utils.findRequiredViewAsType(source, R.id.tv_cpu_model, "field 'mTvCpuModel'", TextView.class);
    target.mTvCores = Utils.findRequiredViewAsType(source, R.id.tv_cores, "field 'mTvCores'", TextView.class);
    target.mTvClockRange = Utils.findRequiredViewAsType(source, R.id.tv_clock_range, "field 'mTvClockRange'", TextView.class);
    target.mTvOem = Utils.findRequiredViewAsType(source, R.id.tv_oem, "field 'mTvOem'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mGlLayout = Utils.findRequiredViewAsType(source, R.id.glLayout, "field 'mGlLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // target is cleared before the fields, so a repeated call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views lets the fragment outlive its view hierarchy without holding on to it.
    target.mToolbar = null;
    target.mTvRamTotal = null;
    target.mTvRamFree = null;
    target.mTvStorageTotal = null;
    target.mTvStorageFree = null;
    target.mTvCpuModel = null;
    target.mTvCores = null;
    target.mTvClockRange = null;
    target.mTvOem = null;
    target.mTvVersion = null;
    target.mGlLayout = null;
  }
}
