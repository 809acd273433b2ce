/*
 * Connects WifiListFragment to its layout. The constructor fills eight view fields by id, binds
 * btn_open_wifi and boost_btn to btnOpenWifi and boost_btn, and sets click listeners on them that
 * call onViewClicked and onBoostClicked. The toolbar switch is not bound here, because
 * setupWifiSwitch finds it inside the toolbar. unbind nulls all these fields and removes both
 * listeners, so fragment code that runs after unbind must check its view fields, as setNetName and
 * setHeaderText do.
 */
package com.tools.wifi.analyse.ui.list.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.widget.LoadingView;

public class WifiListFragment_ViewBinding implements Unbinder {

    private WifiListFragment target;
    /**
     * The two clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    private View btnOpenWifiView;
    private View boostBtnView;

    public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvShowNetName = Utils.findRequiredViewAsType(source, R.id.tv_show_net_name, "field 'mTvShowNetName'", TextView.class);
        target.mTvWifiHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_up, "field 'mTvWifiHeaderUp'", TextView.class);
        target.mTvWifiHeaderDown = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_down, "field 'mTvWifiHeaderDown'", TextView.class);
        target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
        target.mRvWifiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'mRvWifiList'", RecyclerView.class);
        target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
        target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.ll_no_connection, "field 'llNoConnection'", LinearLayout.class);
        View view;
        // findRequiredView and castView are split so the same view serves both the field and the
        // listener; each fails with its description if the id is missing or the view has another
        // type.
        view = Utils.findRequiredView(source, R.id.btn_open_wifi, "field 'btnOpenWifi' and method 'onViewClicked'");
        target.btnOpenWifi = Utils.castView(view, R.id.btn_open_wifi, "field 'btnOpenWifi'", Button.class);
        btnOpenWifiView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself
        // after the previous one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.boost_btn, "field 'boost_btn' and method 'onBoostClicked'");
        target.boost_btn = Utils.castView(view, R.id.boost_btn, "field 'boost_btn'", Button.class);
        boostBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoostClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WifiListFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvShowNetName = null;
        target.mTvWifiHeaderUp = null;
        target.mTvWifiHeaderDown = null;
        target.mLlWifiRate = null;
        target.mRvWifiList = null;
        target.mLvLoading = null;
        target.llNoConnection = null;
        target.btnOpenWifi = null;
        target.boost_btn = null;

        // The listeners are removed through the saved view references, because the fragment's
        // fields are already null at this point.
        btnOpenWifiView.setOnClickListener(null);
        btnOpenWifiView = null;
        boostBtnView.setOnClickListener(null);
        boostBtnView = null;
    }
}
