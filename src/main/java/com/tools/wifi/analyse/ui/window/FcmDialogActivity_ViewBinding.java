/*
 * Binds FcmDialogActivity's two speed labels, scan image and two panels from a source view. It
 * also attaches click listeners that call onViewClick to the close and clean-up views. Those two
 * views are kept only in this binder, not in activity fields, so that unbind can detach their
 * listeners. unbind clears everything and throws if it is called a second time.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class FcmDialogActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by the first unbind, which is how a second call is detected.
     */
    private FcmDialogActivity target;

    private View viewIvClose;
    private View viewCleanUp;

    public FcmDialogActivity_ViewBinding(final FcmDialogActivity target, View source) {
        this.target = target;

        View view;
        target.speed_up = Utils.findRequiredViewAsType(source, R.id.speed_up,
                "field 'speed_up'", TextView.class);
        target.speed_down = Utils.findRequiredViewAsType(source, R.id.speed_down,
                "field 'speed_down'", TextView.class);
        target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan,
                "field 'mIvScan'", ImageView.class);
        target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start,
                "field 'mLlStart'", LinearLayout.class);
        target.mLlEnd = Utils.findRequiredViewAsType(source, R.id.ll_end,
                "field 'mLlEnd'", LinearLayout.class);
        // Only the listener is needed, so the description names a method and no field; the view is
        // still required, and a missing id throws.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        viewIvClose = view;
        // The clicked view is passed through so onViewClick can tell close from clean-up by its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_up, "method 'onViewClick'");
        viewCleanUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FcmDialogActivity target = this.target;
        // Fails fast on a repeat call instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        
        target.speed_up = null;
        target.speed_down = null;
        target.mIvScan = null;
        target.mLlStart = null;
        target.mLlEnd = null;

        // Detaching the listeners keeps late clicks from reaching an activity whose fields are
        // already null.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewCleanUp.setOnClickListener(null);
        viewCleanUp = null;


    }
}
