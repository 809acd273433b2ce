/*
 * Connects AppAllsizeInfoActivity's view fields to views found by id in a source view and routes
 * clicks on the close, stop and uninstall views to its onViewClick. The constructor looks up each
 * id with ButterKnife's Utils helpers, which throw if a required view is missing or has the wrong
 * type. It keeps the three clickable views so their listeners can be detached later. unbind
 * reverses all of this, clearing the target's fields and the listeners; it may run only once,
 * since the first call nulls the target reference.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class AppAllsizeInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses its null state to detect a
     * repeated call.
     */
    private AppAllsizeInfoActivity target;

    /**
     * Kept only so unbind can remove the listener set on each clickable view.
     */
    private View viewIvClose;
    private View viewAppStop;
    private View viewAppUninstall;

    public AppAllsizeInfoActivity_ViewBinding(final AppAllsizeInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView plus castView is used here because the same view serves both as the
        // field value and as the listener host; the description string goes into the exception
        // message if the id is absent or the type is wrong.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mImageViewClose' and method 'onViewClick'");
        target.mImageViewClose = Utils.castView(view, R.id.iv_close,
                "field 'mImageViewClose'", ImageView.class);
        viewIvClose = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, then forwards the
        // clicked view so onViewClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // Display-only fields need no listener, so each is looked up and type-checked in one call.
        target.mImageViewAppImage = Utils.findRequiredViewAsType(source, R.id.app_iamge,
                "field 'mImageViewAppImage'", ImageView.class);
        target.mTextViewAppName = Utils.findRequiredViewAsType(source, R.id.app_name,
                "field 'mTextViewAppName'", TextView.class);
        target.mTextViewAppPackageName = Utils.findRequiredViewAsType(source, R.id.app_packagename,
                "field 'mTextViewAppPackageName'", TextView.class);
        target.mTextViewAppCodeSize = Utils.findRequiredViewAsType(source, R.id.app_codesize,
                "field 'mTextViewAppCodeSize'", TextView.class);
        target.mTextViewAppDataSize = Utils.findRequiredViewAsType(source, R.id.app_datasize,
                "field 'mTextViewAppDataSize'", TextView.class);
        target.mTextViewAppCacheSize = Utils.findRequiredViewAsType(source, R.id.app_cachesize,
                "field 'mTextViewAppCacheSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.app_stop, "field 'mTextViewAppStop' and method 'onViewClick'");
        target.mTextViewAppStop = Utils.castView(view, R.id.app_stop,
                "field 'mTextViewAppStop'", TextView.class);
        viewAppStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_unistall, "field 'mTextViewUninstall' and method 'onViewClick'");
        target.mTextViewUninstall = Utils.castView(view, R.id.app_unistall,
                "field 'mTextViewUninstall'", TextView.class);
        viewAppUninstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mTextViewAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version,
                "field 'mTextViewAppVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        AppAllsizeInfoActivity target = this.target;
        // A second unbind finds target already null and fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        
        // Nulling the fields drops the activity's references to its views, so they are not held
        // through the binder after unbinding.
        target.mImageViewClose = null;
        target.mImageViewAppImage = null;
        target.mTextViewAppName = null;
        target.mTextViewAppPackageName = null;
        target.mTextViewAppCodeSize = null;
        target.mTextViewAppDataSize = null;
        target.mTextViewAppCacheSize = null;
        target.mTextViewAppStop = null;
        target.mTextViewUninstall = null;
        target.mTextViewAppVersion = null;

        // Listeners are removed before the stored views are dropped, so a late click cannot reach
        // onViewClick after unbinding.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewAppStop.setOnClickListener(null);
        viewAppStop = null;
        viewAppUninstall.setOnClickListener(null);
        viewAppUninstall = null;


    }
}
