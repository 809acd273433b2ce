package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class AppAllsizeInfoActivity_ViewBinding implements Unbinder {
    private AppAllsizeInfoActivity target;

    private View viewIvClose;
    private View viewAppStop;
    private View viewAppUninstall;

    public AppAllsizeInfoActivity_ViewBinding(final AppAllsizeInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mImageViewClose' and method 'onViewClick'");
        target.mImageViewClose = Utils.castView(view, R.id.iv_close,
                "field 'mImageViewClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mImageViewapp_iamge = Utils.findRequiredViewAsType(source, R.id.app_iamge,
                "field 'mImageViewapp_iamge'", ImageView.class);
        target.mTextViewAppName = Utils.findRequiredViewAsType(source, R.id.app_name,
                "field 'mTextViewAppName'", TextView.class);
        target.mTextViewapp_packagename = Utils.findRequiredViewAsType(source, R.id.app_packagename,
                "field 'mTextViewapp_packagename'", TextView.class);
        target.mTextViewapp_codesize = Utils.findRequiredViewAsType(source, R.id.app_codesize,
                "field 'mTextViewapp_codesize'", TextView.class);
        target.mTextViewapp_datasize = Utils.findRequiredViewAsType(source, R.id.app_datasize,
                "field 'mTextViewapp_datasize'", TextView.class);
        target.mTextViewapp_cachesize = Utils.findRequiredViewAsType(source, R.id.app_cachesize,
                "field 'mTextViewapp_cachesize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.app_stop, "field 'mTextViewapp_stop' and method 'onViewClick'");
        target.mTextViewapp_stop = Utils.castView(view, R.id.app_stop,
                "field 'mTextViewapp_stop'", TextView.class);
        viewAppStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_unistall, "field 'mTextViewunistall' and method 'onViewClick'");
        target.mTextViewunistall = Utils.castView(view, R.id.app_unistall,
                "field 'mTextViewunistall'", TextView.class);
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        
        target.mImageViewClose = null;
        target.mImageViewapp_iamge = null;
        target.mTextViewAppName = null;
        target.mTextViewapp_packagename = null;
        target.mTextViewapp_codesize = null;
        target.mTextViewapp_datasize = null;
        target.mTextViewapp_cachesize = null;
        target.mTextViewapp_stop = null;
        target.mTextViewunistall = null;
        target.mTextViewAppVersion = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewAppStop.setOnClickListener(null);
        viewAppStop = null;
        viewAppUninstall.setOnClickListener(null);
        viewAppUninstall = null;


    }
}
