/*
 * Non-cancelable dialog fragment that offers to open WifiBoostActivity. onViewCreated picks the
 * external or interior button group using the external flag. Every button closes the dialog
 * through dismiss, and either enable button then starts the boost activity in a new task from the
 * application context. Its views and click routing come from WifiBoostDialog_ViewBinding.
 */
package com.tools.wifi.analyse.ui.dialog;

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
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseFragment;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;

public class WifiBoostDialog extends BaseFragment {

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
    @BindView(R.id.ll_interior)
    LinearLayout mLlInterior;
    @BindView(R.id.bt_rdl_enable2)
    Button mBtRdlEnable2;
    @BindView(R.id.ll_external)
    LinearLayout mLlExternal;

    /**
     * When non-null, dismiss also removes this fragment with a transaction on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Selects the visible group: true shows mLlExternal, and false, the default, shows
     * mLlInterior.
     */
    private boolean external;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wifi_boost;
    }

    @Override
    protected void lazyLoad() {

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
        // With fragmentManager null, only super.dismiss() runs. Exceptions from either call are printed
        // and never reach the click handler.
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
                // dismiss() runs before the launch. The intent is built on the application context,
                // which Android only accepts together with FLAG_ACTIVITY_NEW_TASK.
                dismiss();
                Intent intent = new Intent(MyApplication.getInstance(), WifiBoostActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
