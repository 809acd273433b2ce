/*
 * Drives a device scan from a fragment and animates a marker over the scan area while it runs.
 * setUserVisibleHint(true) is the entry point: with no network it opens NoConnectionActivity and
 * starts nothing. Otherwise it resets the shared DeviceInfoList to hold only this device, waits
 * for layout to measure ivRect before starting the animation, posts the timeout and starts
 * DeviceScanManager, whose callbacks append new devices to that list. The result screen and its
 * adapter later read the same list. The animation is a loop of five legs, each started from the
 * previous leg's end listener.
 */
package com.tools.wifi.analyse.ui.spy;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.InjectSimpleFragment;
import com.tools.wifi.analyse.contract.spy.SpyScanView;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.presenter.spy.SpyScanPresenter;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.util.DensityUtil;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.NetworkUtils;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.util.ip.IpUtil;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.analyse.util.spy.DeviceScanResult;
import com.tools.wifi.analyse.util.spy.IP_MAC;

/**
 * Runs an 8-second device scan with a looping scan animation, then opens SpyResultActivity.
 * Stopping through setUserVisibleHint(false) or onDestroy() cancels all three: animation, scan and
 * timeout.
 */
public class SpyScanActivity extends InjectSimpleFragment<SpyScanPresenter> implements Handler.Callback, SpyScanView {

    @BindView(R.id.iv_zoom)
    ImageView ivZoom;
    @BindView(R.id.iv_rect)
    ImageView ivRect;

    /**
     * Pixel size of the square scan area, set from 120dp in setUserVisibleHint(true); scanHeight
     * copies it.
     */
    private int containerWidth;
    private int scanHeight;
    /**
     * Measured size of ivRect, filled by the layout listener; both stay zero until that runs.
     */
    private int rectWidth;
    private int rectHeight;
    /**
     * Kept so cancelAnimators() can stop whichever leg is running.
     */
    private ObjectAnimator leftAnimator;
    private ObjectAnimator rightAnimator;
    private ObjectAnimator downAnimator;
    private ObjectAnimator upAnimator;
    private ObjectAnimator returnAnimator;
    /**
     * Milliseconds per pixel moved; every leg's duration is its distance times this, giving ivZoom
     * a constant speed.
     */
    private int msPerPixel = 2;
    private DeviceScanManager scanManager;
    private boolean stopped;

    /**
     * Carries the 8-second timeout; handleMessage() consumes no messages.
     */
    private Handler handler = new Handler(this);
    private DeviceInfoList deviceInfoList = DeviceInfoList.getInstance();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_bottom_ad)
    FrameLayout mFlBottomAd;
    private Boolean pendingFlag = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_scan;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the scan as soon as the view exists, through the same path as setUserVisibleHint(true).
        setUserVisibleHint(true);
        ToolbarHelper.setupToolbar(getString(R.string.spy_scan_title), mToolbar, (AppCompatActivity) getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);

        if (value) {
            // Without a network nothing below runs: no scan, animation or timeout is started. The
            // no-connection screen is opened only if a context is available.
            if (!NetworkUtils.isNetworkAvailable()) {
                if ((getContext() != null)) {
                    Intent intent = new Intent(getContext(), NoConnectionActivity.class);
                    intent.putExtra("from", "spy");
                    startActivity(intent);
                }
            } else {
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // Removes any shown notification with id 1004 before the scan starts.
                    notificationManager.cancel(1004);
                }

                stopped = false;
                // For example, where 120dp converts to 360px, containerWidth and scanHeight are
                // both 360.
                containerWidth = DensityUtil.dp2px(getActivity(), 120.0F);
                scanHeight = containerWidth;
                // 获取矩形宽高
                ivRect.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first, so the sizes are read and the loop is
                        // started once per registration, not on every later layout pass.
                        ivRect.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        rectWidth = ivRect.getMeasuredWidth();
                        rectHeight = ivRect.getMeasuredHeight();
                        Log.i("SpyScanActivity", "ivRect:" + rectWidth + " " + rectHeight);
                        animateDown();
                    }
                });

                // 开始时清空列表
                deviceInfoList.clear();
                // The own device goes in first, with type 5 so the adapter labels it as this
                // device; found devices follow it.
                IP_MAC my = new IP_MAC(IpUtil.getLocalIpAddress(), NetworkUtil.getMacAddress(getContext()));
                my.mManufacture = Build.MANUFACTURER;
                my.mDeviceName = Build.MODEL;
                my.mType = 5;
                deviceInfoList.add(my);

                if (null == handler) {
                    handler = new Handler();
                }
                //设定8秒后自动结束扫描
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This timeout is the only path to the result screen.
                        // removeCallbacksAndMessages(null) in setUserVisibleHint(false), onDestroy() or the finish itself
                        // cancels it.
                        finishScanAndOpenResult();
                    }
                }, 8000L);

                // 开始设备扫描
                scanManager = new DeviceScanManager();
                // Each scan callback adds the item only if the list does not already contain it,
                // calling setDeviceType() on the item before adding it.
                scanManager.startScan(getContext(), new DeviceScanResult() {
                    @Override
                    public void deviceScanResult(IP_MAC item) {
                        if (!deviceInfoList.contains(item)) {
                            item.setDeviceType();
                            deviceInfoList.add(item);
                        }
                    }
                });

                // Sets the wifi_spy preference to true once a scan has started.
                SpUtil.putBoolean("wifi_spy", true);


            }

        } else {
            // Cancels everything setUserVisibleHint(true) started, so the result screen is not opened after
            // leaving.
            stopped = true;
            cancelAnimators();
            if (scanManager != null) {
                scanManager.stopScan();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }


    }


    /**
     * Stops the loop, the scan and the pending callbacks the same way setUserVisibleHint(false)
     * does, then opens SpyResultActivity, which builds its adapter from the list filled so far.
     */
    private void finishScanAndOpenResult() {
        // Stop things
        stopped = true;
        cancelAnimators();
        if (scanManager != null) {
            scanManager.stopScan();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        Intent intent = new Intent(getContext(), SpyResultActivity.class);
        startActivity(intent);
    }

    private void animateDown() {
        // Zero until layout and setUserVisibleHint(true) have both run, which stops the loop from starting with
        // empty sizes.
        if (containerWidth == 0 || scanHeight == 0 || rectWidth == 0 || rectHeight == 0) {
            return;
        }
        // For a 360px scan area, y is 72, so this leg lasts 144 ms.
        int y = scanHeight / 5;

        // Starts at translationY 0, where the previous loop's return leg ended.
        downAnimator = ObjectAnimator.ofFloat(ivZoom, "translationY", 0, y).setDuration(y * msPerPixel);
        downAnimator.setInterpolator(new LinearInterpolator());
        downAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Each end listener starts the next leg: down, left, up, right, return, then down
                // again. cancelAnimators() removes the listeners before cancelling, because
                // cancelling also fires onAnimationEnd and would start the next leg.
                animateLeft();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        downAnimator.start();

    }

    private void animateLeft() {
        // With a 360px area and a 60px rect, translation is 180 - 60 = 120 and the leg takes 240
        // ms. Math.abs keeps the duration positive if rectWidth exceeds half the width.
        int translation = (containerWidth / 2 - rectWidth);
        leftAnimator = ObjectAnimator.ofFloat(ivZoom, "translationX", 0, translation).setDuration(msPerPixel * Math.abs(translation));
        leftAnimator.setInterpolator(new LinearInterpolator());
        leftAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animateUp();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        leftAnimator.start();
    }

    private void animateUp() {
        int start = scanHeight / 5;
        // Continues from the down leg's end at scanHeight / 5 to scanHeight - rectHeight; with 360
        // and 60 that is 72 to 300, taking 456 ms.
        int end = scanHeight - rectHeight;
        upAnimator = ObjectAnimator.ofFloat(ivZoom, "translationY", start, end).setDuration(msPerPixel * Math.abs(end - start));
        upAnimator.setInterpolator(new LinearInterpolator());
        upAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animateRight();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        upAnimator.start();
    }

    private void animateRight() {
        // Moves back from the left leg's offset to translationX 0; with the numbers above, 120 to
        // 0 over 240 ms.
        int start = (containerWidth / 2 - rectWidth);
        int end = 0;
        rightAnimator = ObjectAnimator.ofFloat(ivZoom, "translationX", start, end).setDuration(msPerPixel * Math.abs(start));
        rightAnimator.setInterpolator(new LinearInterpolator());
        rightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animateReturn();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        rightAnimator.start();
    }

    private void animateReturn() {
        // Returns from scanHeight - rectHeight to 0, which is 300 to 0 over 600 ms above. One full
        // loop then takes 144 + 240 + 456 + 240 + 600 = 1680 ms.
        int start = scanHeight - rectHeight;
        int end = 0;
        returnAnimator = ObjectAnimator.ofFloat(ivZoom, "translationY", start, end).setDuration(msPerPixel * Math.abs(start));
        returnAnimator.setInterpolator(new LinearInterpolator());
        returnAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Restarts the loop, and animateDown()'s size check runs again each time.
                animateDown();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        returnAnimator.start();
    }

    private void cancelAnimators() {
        // Each animator stays null until its leg has started once, hence the checks.
        if (leftAnimator != null) {
            leftAnimator.removeAllListeners();
            leftAnimator.cancel();
        }

        if (rightAnimator != null) {
            rightAnimator.removeAllListeners();
            rightAnimator.cancel();
        }

        if (downAnimator != null) {
            downAnimator.removeAllListeners();
            downAnimator.cancel();
        }

        if (upAnimator != null) {
            upAnimator.removeAllListeners();
            upAnimator.cancel();
        }

        if (returnAnimator != null) {
            returnAnimator.removeAllListeners();
            returnAnimator.cancel();
        }

    }


    /**
     * Nothing is loaded lazily; all work starts in setUserVisibleHint(true).
     */
    @Override
    protected void lazyLoad() {

    }


    @Override
    public Context getContext() {
        // Returns null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    protected void initViews() {
        // Runs dependency injection on this fragment through buildComponent().
        buildComponent().injectSpyScanActivity(this);
    }

    @Override
    public void onDestroy() {
        // Stops everything the same way setUserVisibleHint(false) does, so no animation, scan result
        // or timeout fires once this runs.
        super.onDestroy();
        stopped = true;
        cancelAnimators();
        if (scanManager != null) {
            scanManager.stopScan();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);

        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for every message, so none is handled here; the handler is used for the
        // posted timeout Runnable.
        return false;
    }
}
