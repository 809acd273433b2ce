/*
 * Looks up the toolbar, action menu view, traffic list and the day and month title views of
 * WifiMonitorActivity inside the source view and writes them into its fields. Each lookup throws
 * if the view is missing or has the wrong type, so layout and activity must stay in step. unbind
 * clears all five fields.
 */
package com.tools.wifi.analyse.ui.monitor;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WifiMonitorActivity_ViewBinding implements Unbinder {
    private WifiMonitorActivity target;


    public WifiMonitorActivity_ViewBinding(WifiMonitorActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mActionMenuView = Utils.findRequiredViewAsType(source, R.id.action_menu_view,
                "field 'mActionMenuView'", ActionMenuView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list,
                "field 'recyclerView'", RecyclerView.class);
        target.title_day = Utils.findRequiredViewAsType(source, R.id.title_day,
                "field 'title_day'", TextView.class);
        target.title_month = Utils.findRequiredViewAsType(source, R.id.title_month,
                "field 'title_month'", TextView.class);
    }

    @Override
    public void unbind() {
        WifiMonitorActivity target = this.target;
        // target is nulled straight after this check, so unbind works only once and a repeat call
        // throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mActionMenuView = null;
        target.recyclerView = null;
        target.title_day = null;
        target.title_month = null;
    }
}
