/*
 * Looks up the logo, background frame and app-name views of WelcomeActivity inside the source view
 * and assigns them to its fields. A missing or mistyped view throws from the lookup. unbind nulls
 * the fields, and a second call throws because target has already been cleared.
 */
package com.tools.wifi.analyse.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;


    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mFlBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    }


    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvLogo = null;
        target.mFlBg = null;
        target.mTvAppName = null;
    }
}
