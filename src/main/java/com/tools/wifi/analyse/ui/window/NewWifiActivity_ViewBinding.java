/*
 * Binds NewWifiActivity's clean-up button, close image, title and progress bar from a source view,
 * and routes clicks on the button and the image to onViewClick. The two clickable views are also
 * kept here so unbind can detach their listeners after clearing the activity's fields. Any missing
 * id or wrong view type throws during construction, and a second unbind throws.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class NewWifiActivity_ViewBinding implements Unbinder {
    private NewWifiActivity target;

    private View viewCleanUp;
    private View viewIvClose;

    public NewWifiActivity_ViewBinding(final NewWifiActivity target, View source) {
        this.target = target;

        View view;
        // castView checks that the found view is really a Button; another widget under this id
        // throws with the given description.
        view = Utils.findRequiredView(source, R.id.clean_up, "field 'clean_up' and method 'onViewClick'");
        target.clean_up = Utils.castView(view, R.id.clean_up,
                "field 'clean_up'", Button.class);
        viewCleanUp = view;
        // The debouncing listener suppresses rapid repeat clicks, then forwards the clicked view
        // so onViewClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close,
                "field 'iv_close'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The title and progress bar are display-only, so no listener is attached.
        target.title = Utils.findRequiredViewAsType(source, R.id.title,
                "field 'title'", TextView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb,
                "field 'mPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NewWifiActivity target = this.target;
        // The first unbind nulls target, so a repeat call is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clean_up = null;
        target.iv_close = null;
        target.title = null;
        target.mPb = null;

        // Listeners are removed before the stored views are dropped, so no click reaches the
        // activity after unbinding.
        viewCleanUp.setOnClickListener(null);
        viewCleanUp = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
