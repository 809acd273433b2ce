/*
 * Shows a non-cancelable dialog with a transparent window that offers to open spy detection; its
 * fields are filled by WifiSpyDialog_ViewBinding. onViewCreated applies the layout choice from the
 * isExternal flag and the stored title, and setDialogTitle may run before or after that. Either
 * enable button dismisses the dialog and starts SpyDetectActivity, while the exit button only
 * dismisses. dismiss removes the fragment through fragmentManager when one is held, then catches
 * and prints any exception.
 */
package com.tools.wifi.analyse.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.InjectFragment;
import com.tools.wifi.analyse.contract.analyze.SpyDialogContract;
import com.tools.wifi.analyse.presenter.analyze.WifiAnalyzePresenter;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.ui.spy.SpyDetectActivity;

import java.util.List;

public class WifiSpyDialog extends InjectFragment<WifiAnalyzePresenter> implements SpyDialogContract.AnalyzeView{

    @BindView(R.id.iv_rdl_top)
    ImageView mIvRdlTop;
    @BindView(R.id.ll_wifi_rate)
    LinearLayout mLlWifiRate;
    @BindView(R.id.tv_rdl_des)
    TextView mTvRdlDes;
    @BindView(R.id.bt_rdl_exit)
    Button mBtRdlExit;
    @BindView(R.id.bt_rdl_enable)
    Button mBtRdlEnable;
    @BindView(R.id.tv_rdl_title)
    TextView mTvRdlTitle;
    @BindView(R.id.ll_interior)
    LinearLayout mLlInterior;
    @BindView(R.id.bt_rdl_enable2)
    Button mBtRdlEnable2;
    @BindView(R.id.ll_external)
    LinearLayout mLlExternal;

    private String title;
    private boolean isExternal;

    private FragmentManager fragmentManager;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wifi_spy;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        // Fills the injected members, including the presenter, from the component the base class
        // builds.
        buildComponent().injectWifiSpyDialog(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back press and outside touches cannot close the dialog; only the buttons lead to
        // dismiss.
        setCancelable(false);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // show either the external or the interior layout
        if (isExternal){
            mLlExternal.setVisibility(View.VISIBLE);
            mLlInterior.setVisibility(View.GONE);
        }else{
            mLlExternal.setVisibility(View.GONE);
            mLlInterior.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title))mTvRdlTitle.setText(title+"");
    }



    @Override
    public void dismiss() {
        // Any exception from either step is printed and not rethrown, so callers of dismiss() never see
        // it.
        try {
            if (fragmentManager !=null){
                // commitAllowingStateLoss does not throw when the host has already saved its
                // state, where a plain commit would.
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            super.dismiss();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick({R.id.bt_rdl_enable,R.id.bt_rdl_exit,R.id.bt_rdl_enable2})
    public void onViewClicked(View view) {
        // Both enable ids fall through to the same path: the dialog is dismissed first, then
        // SpyDetectActivity is started.
        switch (view.getId()) {
            case R.id.bt_rdl_enable:
            case R.id.bt_rdl_enable2:
                dismiss();
                // The intent is built against the application context and carries
                // FLAG_ACTIVITY_NEW_TASK; it is started through the fragment's own startActivity.
                Intent intent = new Intent(MyApplication.getInstance(), SpyDetectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.bt_rdl_exit:
                dismiss();
                break;
        }
    }

    @Override
    public void showWifiInfo(String des, String name) {

    }

    @Override
    public void showAppTraffic(List<AppTrafficModel> appTrafficModels) {

    }

    @Override
    public void setDialogTitle(String title) {

        // The text view is null until the views are bound, so it is set here only if it exists.
        // The title is stored either way so that onViewCreated can apply it later.
        if (mTvRdlTitle != null && !TextUtils.isEmpty(title))mTvRdlTitle.setText(title+"");
        this.title = title;

    }

    @Override
    public Context getContext() {
        // The contract's context is the host activity, which is null while the fragment is
        // detached.
        return getActivity();
    }
}
