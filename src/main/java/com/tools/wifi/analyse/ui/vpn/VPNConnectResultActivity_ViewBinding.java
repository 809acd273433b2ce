/*
 * Sets and clears the toolbar field of VPNConnectResultActivity for ButterKnife. The constructor
 * looks up R.id.toolbar in the source view and fails if that view is missing; unbind() nulls the
 * field.
 */
package com.tools.wifi.analyse.ui.vpn;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class VPNConnectResultActivity_ViewBinding implements Unbinder {
    private VPNConnectResultActivity target;

    public VPNConnectResultActivity_ViewBinding(VPNConnectResultActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        VPNConnectResultActivity target = this.target;
        // target is cleared on the first unbind(), so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
