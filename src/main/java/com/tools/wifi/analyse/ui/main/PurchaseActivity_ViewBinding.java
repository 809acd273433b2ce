/*
 * Looks up the five views PurchaseActivity uses inside the source view and writes them into its
 * fields. Clicks on the buy text and the back icon are routed to onViewClicked. The Utils lookups
 * fail with an exception when a required view is missing or has the wrong type. unbind reverses
 * all of this and may run only once.
 */
package com.tools.wifi.analyse.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
    private PurchaseActivity target;
    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View buyView;
    private View backView;

    public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
        this.target = target;
        target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mOriginalPrice'",
                TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
        target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        buyView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive too close together, so a
        // quick double tap on buy does not launch two purchase flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_vip, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back_vip, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl_purchase = Utils.findRequiredViewAsType(source, R.id.rl_purchase, "field 'rl_purchase'", RelativeLayout.class);
        target.mCongratulations = Utils.findRequiredViewAsType(source, R.id.iv_congratulations, "field 'mCongratulations'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is nulled right after this check, so a second unbind call throws.
        final PurchaseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mOriginalPrice = null;
        target.mTvBuy = null;
        target.mIvBack = null;
        target.rl_purchase = null;
        target.mCongratulations = null;
        // Clearing the listeners stops these views from keeping a reference to the activity.
        buyView.setOnClickListener(null);
        buyView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
