/*
 * Attaches EarnFreeTimeActivity's RecyclerView field to the rl_earn_free_time_list view in a given
 * view tree and clears that field again on unbind.
 */
package com.tools.wifi.analyse.ui.vpn.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class EarnFreeTimeActivity_ViewBinding implements Unbinder {
  private EarnFreeTimeActivity target;

  public EarnFreeTimeActivity_ViewBinding(EarnFreeTimeActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, so the activity never runs with a
    // null list.
    target.mRlEarnFreeTime = Utils.findRequiredViewAsType(source, R.id.rl_earn_free_time_list, "field 'mRlEarnFreeTime'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EarnFreeTimeActivity target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlEarnFreeTime = null;
  }
}
