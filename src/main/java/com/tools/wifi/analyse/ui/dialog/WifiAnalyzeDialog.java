/*
 * Non-cancelable dialog fragment that offers to open WifiAnalyzeActivity; it also serves as the
 * AnalyzeView of an injected WifiAnalyzePresenter. initViews performs the injection, and
 * onViewCreated then picks between the external and interior button groups using the external
 * flag. Each of the three buttons is routed to onViewClicked, which closes the dialog through
 * dismiss; either enable button then starts the analyze activity. showWifiHeader does nothing once
 * the header views have been unbound.
 */
package com.tools.wifi.analyse.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectFragment;
import com.tools.wifi.analyse.contract.analyze.SpyDialogContract;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.presenter.analyze.WifiAnalyzePresenter;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;

import java.util.List;

public class WifiAnalyzeDialog extends InjectFragment<WifiAnalyzePresenter> implements SpyDialogContract.AnalyzeView  {

    @BindView(R.id.iv_rdl_top)
    ImageView mIvRdlTop;
    @BindView(R.id.tv_wifi_header_up)
    TextView mTvWifiHeaderUp;
    @BindView(R.id.tv_wifi_header_down)
    TextView mTvWifiHeaderDown;
    @BindView(R.id.ll_wifi_rate)
    LinearLayout mLlWifiRate;
    @BindView(R.id.tv_rdl_des)
    TextView mTvRdlDes;
    @BindView(R.id.bt_rdl_exit)
    Button mBtRdlExit;
    @BindView(R.id.bt_rdl_enable)
    Button mBtRdlEnable;
    @BindView(R.id.ll_interior)
    LinearLayout mLlInterior;
    @BindView(R.id.bt_rdl_enable2)
    Button mBtRdlEnable2;
    @BindView(R.id.ll_external)
    LinearLayout mLlExternal;

    /**
     * When non-null, dismiss also removes this fragment through a transaction on it.
     */
    private FragmentManager fragmentManager;
    /**
     * When true, mLlExternal is shown and mLlInterior hidden. When false, the default, the reverse
     * applies.
     */
    private boolean external;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wifi_analyze;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        // Fills this dialog's injected members using the component from buildComponent.
        buildComponent().injectWifiAnalyzeDialog(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (external) {
            mLlExternal.setVisibility(View.VISIBLE);
            mLlInterior.setVisibility(View.GONE);
        } else {
            mLlExternal.setVisibility(View.GONE);
            mLlInterior.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // With fragmentManager null, only super.dismiss() runs. Any exception from either call is
        // printed and not rethrown, so a click handler calling this never fails.
        try {
            if (fragmentManager!=null){
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bt_rdl_exit, R.id.bt_rdl_enable, R.id.bt_rdl_enable2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_rdl_exit:
                dismiss();
                break;
            case R.id.bt_rdl_enable:
            case R.id.bt_rdl_enable2:
                // Both enable buttons run dismiss() before the analyze screen is launched.
                dismiss();
                startActivity(new Intent(getActivity(), WifiAnalyzeActivity.class));
                break;
        }
    }

        @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showWifiHeader(String headerUp, String headerDown) {
        if (mTvWifiHeaderUp == null || mTvWifiHeaderDown == null) {
            return;
        }
        if (mTvWifiHeaderDown != null) {
            mTvWifiHeaderDown.setText(headerDown);
        }

        if (mTvWifiHeaderUp != null) {
            mTvWifiHeaderUp.setText(headerUp);
        }
    }

    @Override
    public void showAppTraffic(List<AppTrafficModel> appTrafficModels) {

    }

    @Override
    public void showError(String msg) {

    }
}
