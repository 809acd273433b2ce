/*
 * Runs the Wi-Fi security scan screen: a checklist of seven titles that fills in one row at a
 * time, and a header whose icons pulse and then flip as results arrive. Each ScanContract.ScanView
 * callback marks the last row of scanItems finished, usually appends the next title, and returns
 * whether titles remain. The adapter is built over scanItems, so list changes are followed by
 * notify calls at the same positions. One repeating alpha animator and one flip set are reused
 * across the header icons by retargeting them. The header animations expect onScanFinished, then
 * onDeviceNumFound, then onSpeedFound, which ends with showResultAnimation.
 */
package com.tools.wifi.analyse.ui.security;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.statusbar.util.StatusBarUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.InjectActivity;
import com.tools.wifi.analyse.contract.security.ScanContract;
import com.tools.wifi.analyse.presenter.security.ScanPresenter;
import com.tools.wifi.analyse.model.bean.security.ScanItemBean;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.ui.security.adapter.ScanItenRecyclerAdapter;
import com.tools.wifi.analyse.util.ScanItemAnimator;
import com.tools.wifi.analyse.util.ScrollSpeedLinearLayoutManger;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.widget.BreatheView;
import com.tools.wifi.analyse.widget.RippleView;

import java.util.ArrayList;
import java.util.List;

/**
 * InjectActivity is typed with ScanPresenter; getLayoutId supplies the layout and initViews runs
 * the injection.
 */
public class WifiSecurityActivity extends InjectActivity<ScanPresenter> implements ScanContract.ScanView {

    /**
     * ButterKnife.bind in onCreate fills these fields through WifiSecurityActivity_ViewBinding,
     * which is why they are not private.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_tipple)
    RippleView mViewRipple;
    @BindView(R.id.view_white_circle)
    View mViewWhiteCircle;
    @BindView(R.id.iv_green_circle)
    ImageView mIvGreenCircle;
    @BindView(R.id.fl_header_layout)
    FrameLayout mFlHeaderLayout;
    @BindView(R.id.iv_wifi_security)
    ImageView mIvWifiSecurity;
    @BindView(R.id.iv_wifi_device_num)
    ImageView mIvWifiDeviceNum;
    @BindView(R.id.tv_devices_num)
    TextView mTvDevicesNum;
    @BindView(R.id.iv_wifi_speed)
    ImageView mIvWifiSpeed;
    @BindView(R.id.tv_wifi_speed)
    TextView mTvWifiSpeed;
    @BindView(R.id.rv_scan_item)
    RecyclerView mRvScanItem;
    @BindView(R.id.rl_bottom_list)
    RelativeLayout mRlBottomList;
    @BindView(R.id.view_breathe)
    BreatheView mViewBreathe;
    @BindView(R.id.ll_scan_item_layout)
    LinearLayout mLlScanItemLayout;
    @BindView(R.id.adView)
    AdView mAdView;


    /**
     * Created over scanItems; every change the callbacks make to that list is reported to it by
     * position.
     */
    private ScanItenRecyclerAdapter scanItemAdapter;
    /**
     * One infinite pulse that hops from icon to icon: ended before each flip, then retargeted to
     * the next header icon when the flip reaches 90 degrees.
     */
    private ObjectAnimator scanAnimator;
    /**
     * Null until the first flip, which is why onDestroy checks it; afterwards the same set is
     * reused for every header icon.
     */
    private AnimatorSet rotateAnimatorSet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_security;
    }

    /**
     * Row titles in display order. A row's index in scanItems picks its title, and the length (7)
     * caps the list and decides when callbacks return false.
     */
    private int[] scanItemTitleIds = new int[]{
            R.string.scan_item1_connection,
            R.string.scan_item2_two_connection,
            R.string.scan_item3_connection,
            R.string.scan_item4_encrypt,
            R.string.scan_item5_signal,
            R.string.scan_item6_device_num,
            R.string.scan_item7_rate
    };
    private List<ScanItemBean> scanItems;

    @Override
    protected void initEvents() {
        // The static start here pairs with ScanItemAnimator.stop in onDestroy and
        // ScanItemAnimator.finish in showResultAnimation.
        ScanItemAnimator.start();
        setupToolbar();
        setupRecyclerView();
        startScanAnimation();


        // Dismisses the notifications with ids 1001 and 1003 when the screen opens;
        // getSystemService can return null, hence the check.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(1001);
            nm.cancel(1003);
        }
        // Defaults to 0 when the extra is absent; onBackPressed compares it with 11.
        longDisplayNotifyCode = getIntent().getIntExtra("long_dispaly_notication_cl",0);
        openSource = getIntent().getStringExtra("open_activity_source");
        SpUtil.putBoolean("wifi_security",true);

        // Loads the banner with a default request; onPause, onResume and onDestroy pass the
        // lifecycle on to mAdView.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setupToolbar() {
        ToolbarHelper.setupToolbar(getString(R.string.wi_fi_security), mToolbar, this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_3b9be3));//设置状态栏颜色
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initViews() {
        // Runs dependency injection for this activity through the component built by the base
        // class.
        this.buildComponent().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with ScanItemAnimator.start in initEvents.
        ScanItemAnimator.stop();
        // A flip still running restarts the pulse when it ends, so it is cancelled first.
        if (rotateAnimatorSet != null) {
            rotateAnimatorSet.cancel();
        }
        // The pulse repeats infinitely, so it keeps running on its view until cancelled.
        scanAnimator.cancel();
        if(mAdView!=null){
            mAdView.destroy();
        }
        super.onDestroy();
    }


    private void setupRecyclerView() {
        // The callbacks call smoothScrollToPosition on this layout manager after each append, and
        // the item animator runs the insert and change animations.
        mRvScanItem.setLayoutManager(new ScrollSpeedLinearLayoutManger(activity));
        ScanItemAnimator scanItemAnimator = new ScanItemAnimator();
        mRvScanItem.setItemAnimator(scanItemAnimator);
        scanItems = new ArrayList<>();
        // The first row; each step callback finishes the last row and appends the next.
        scanItems.add(new ScanItemBean(getString(scanItemTitleIds[0]), false));
        scanItemAdapter = new ScanItenRecyclerAdapter(activity, scanItems);
        mRvScanItem.setAdapter(scanItemAdapter);
    }

    private void startScanAnimation() {
        // Seven keyframes over 1600 ms give six steps of about 267 ms each. The icon reaches full
        // transparency at 800 ms and is opaque again at 1600 ms, then the cycle restarts.
        scanAnimator = ObjectAnimator.ofFloat(mIvWifiSecurity, "alpha", 1.0f, 0.9f, 0.6f, 0f, 0.6f, 0.9f, 1.0f);
        scanAnimator.setDuration(1600);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.start();
    }

    private AnimatorSet getRotateAnimatorSet() {
        // Built on the first call only. It turns its target from 0 to 90 degrees in 500 ms,
        // leaving the view edge-on. The end listeners then change what is shown and turn a view
        // from 90 back to 0 in another 500 ms, a 1000 ms flip in all.
        if (rotateAnimatorSet == null) {
            rotateAnimatorSet = new AnimatorSet();
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mIvWifiSecurity, "rotationY", 0.0f, 90.0f);
            rotateAnimatorSet.play(rotateAnimator);
            rotateAnimatorSet.setDuration(500);
        }
        return rotateAnimatorSet;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    // Marks the current item as finished and appends the next one; returns whether items remain.
    @Override
    public boolean onConnectionScanned() {
        // The list holds at least the first row, added in setupRecyclerView. The last item is marked
        // finished, then the next title is appended; its index is the size before the add. With 7
        // titles and 3 items, title 3 (scan_item4_encrypt) is added, the size becomes 4, and 4 < 7
        // returns true.
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        // Keeps the title index below 7. Once all seven rows are shown, the call only finishes the
        // last row.
        if (scanItems.size() >= scanItemTitleIds.length) {
            return false;
        }

        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitleIds[scanItems.size()]), false));
        scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        return scanItems.size() < scanItemTitleIds.length;
    }

    @Override
    public boolean onTwoConnectionScanned() {
        // Same steps as onConnectionScanned: finish the last row, append the next title unless all
        // seven are shown, and return whether titles remain.
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() >= scanItemTitleIds.length) {
            return false;
        }

        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitleIds[scanItems.size()]), false));
        scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        return scanItems.size() < scanItemTitleIds.length;
    }

    @Override
    public boolean onEncryptScanned() {
        // Same row handling as onConnectionScanned.
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() >= scanItemTitleIds.length) {
            return false;
        }

        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitleIds[scanItems.size()]), false));
        scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        return scanItems.size() < scanItemTitleIds.length;
    }

    @Override
    public boolean onSignalScanned() {
        // Same row handling as onConnectionScanned.
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() >= scanItemTitleIds.length) {
            return false;
        }
        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitleIds[scanItems.size()]), false));
        scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        return scanItems.size() < scanItemTitleIds.length;
    }

    private  int longDisplayNotifyCode;
    private String openSource="";
    @Override
    public boolean onScanFinished() {
        // end() jumps the pulse to its final alpha of 1.0, so the icon is fully opaque when it
        // starts to turn.
        scanAnimator.end();
        // setTarget is not called here, so the set turns the view it last targeted; when first
        // built, that is mIvWifiSecurity.
        rotateAnimatorSet = getRotateAnimatorSet();
        rotateAnimatorSet.start();
        // The listener stays attached until onDeviceNumFound removes all listeners.
        rotateAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The icon is edge-on at 90 degrees, so the image swap is not seen. It then turns
                // back to face the user, and the pulse moves to the device-count icon.
                mIvWifiSecurity.setImageResource(R.mipmap.ic_wifi_scan_finish);
                ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(mIvWifiSecurity, "rotationY", 90.0f, 0.0f);
                rotateAnimator2.setDuration(500);
                rotateAnimator2.start();
                scanAnimator.setTarget(mIvWifiDeviceNum);
                scanAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Same row handling as onConnectionScanned, except that the result is true whenever a row
        // was appended, even the seventh.
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() >= scanItemTitleIds.length) {
            return false;
        }

        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitleIds[scanItems.size()]), false));
        scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        return true;
    }

    @Override
    public boolean onDeviceNumFound(final int deviceNum) {
        // Same end-then-flip start as onScanFinished, now aimed at the device-count icon.
        scanAnimator.end();
        rotateAnimatorSet = getRotateAnimatorSet();
        rotateAnimatorSet.setTarget(mIvWifiDeviceNum);
        rotateAnimatorSet.start();
        // Drops the onScanFinished listener. Otherwise, when this flip ends, it would also set the
        // finish image on mIvWifiSecurity and move the pulse back to the device icon.
        rotateAnimatorSet.removeAllListeners();
        rotateAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps the edge-on icon for the count text, which turns in from 90 degrees;
                // deviceNum is shown as its decimal string, so 5 becomes "5". The pulse then moves
                // to the speed icon.
                mIvWifiDeviceNum.setVisibility(View.GONE);
                ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(mTvDevicesNum, "rotationY", 90.0f, 0.0f);
                rotateAnimator2.setDuration(500);
                rotateAnimator2.start();
                mTvDevicesNum.setVisibility(View.VISIBLE);
                mTvDevicesNum.setText(deviceNum + "");
                scanAnimator.setTarget(mIvWifiSpeed);
                scanAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        if (scanItems.size() >= scanItemTitleIds.length) {
            return false;
        }

        scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitleIds[scanItems.size()]), false));

        scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
        mRvScanItem.smoothScrollToPosition(scanItems.size() - 1);

        // The size was below 7 before the append, so it is at most 7 now and the result comes down
        // to deviceNum >= 0: 3 devices gives true, -1 gives false.
        return scanItems.size() <= scanItemTitleIds.length && deviceNum >= 0;
    }

    @Override
    public boolean onSpeedFound(double speedValue, String speedStr) {
        scanAnimator.end();
        rotateAnimatorSet = getRotateAnimatorSet();
        // Same retarget and listener swap as onDeviceNumFound. Without removeAllListeners the
        // device listener would also run and overwrite mTvDevicesNum.
        rotateAnimatorSet.setTarget(mIvWifiSpeed);
        rotateAnimatorSet.start();
        // Copied to a final local so the anonymous listener can read it.
        final String displayString = speedStr;
        rotateAnimatorSet.removeAllListeners();
        rotateAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvWifiSpeed.setVisibility(View.GONE);
                ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(mTvWifiSpeed, "rotationY", 90.0f, 0.0f);
                rotateAnimator2.setDuration(500);
                rotateAnimator2.start();
                mTvWifiSpeed.setVisibility(View.VISIBLE);
                mTvWifiSpeed.setText(displayString);
                // The result animation starts once the speed icon has turned edge-on, as the text
                // turns in.
                showResultAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Finishes the last row without appending a new one; this method always returns true.
        scanItems.get(scanItems.size() - 1).setScanFinish(true);
        scanItemAdapter.notifyItemChanged(scanItems.size() - 1);
        return true;
    }

    private void showResultAnimation() {
        // Sets the ok image on the green circle, then over 2000 ms slides the bottom list down by
        // its own height and fades the item layout to transparent.
        mIvGreenCircle.setImageResource(R.mipmap.ic_ok);
        ScanItemAnimator.finish();

        // The height is read when this runs, so the slide distance is the list's height at the end
        // of the speed flip.
        ObjectAnimator yOutAnimator = ObjectAnimator.ofFloat(mRlBottomList, "translationY", 0,
                mRlBottomList.getHeight());
        yOutAnimator.setDuration(2000);
        yOutAnimator.start();

        ObjectAnimator alphaOutAnimator = ObjectAnimator.ofFloat(mLlScanItemLayout, "alpha", 1, 0);
        alphaOutAnimator.setDuration(2000);
        alphaOutAnimator.start();

    }

    @Override
    public boolean onScanError() {
        try {
            // Appends the next title without finishing the current row. With seven rows already
            // present, scanItemTitleIds[7] throws ArrayIndexOutOfBoundsException, which is caught
            // and printed, so nothing is added; the result is false either way.
            scanItems.add(new ScanItemBean(activity.getResources().getString(scanItemTitleIds[scanItems.size()]), false));
            scanItemAdapter.notifyItemInserted(scanItems.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Intent getLaunchIntent() {
        // Returns the Intent that started this activity.
        return getIntent();
    }

    @Override
    public void onBackPressed() {
        // Only the extra value 11 sends back navigation to MainActivity.launchMainTab; any other
        // value, including the default 0, uses the normal back behaviour.
        if(11 == longDisplayNotifyCode){
            MainActivity.launchMainTab(this);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        // The banner is paused before the base onPause and resumed before the base onResume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }
}
