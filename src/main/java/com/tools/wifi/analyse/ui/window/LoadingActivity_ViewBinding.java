/*
 * Binds LoadingActivity's web view field to the view with id webView_welcome, throwing if that
 * view is missing or is not a MyWebView, and clears the field on unbind. A second unbind throws
 * because the stored target is already null.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.MyWebView;

public class LoadingActivity_ViewBinding implements Unbinder {
    private LoadingActivity target;

    public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_welcome,
                "field 'mWebView'", MyWebView.class);
    }

    @Override
    public void unbind() {
        LoadingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
