/*
 * Full-screen prompt that shows upload and download numbers, plays a scan animation, then swaps a
 * scanning panel for a result panel that offers a boost. initEvents fills the numbers from the
 * "up" and "down" extras and then calls onNewIntent itself. That way the first launch and any
 * later intent take the same path: set AdConfig.isDialogShowing and start the animation once the
 * image has been laid out. Later intents restart the animation but do not re-read the numbers. The
 * chain runs startScanAnimation, then showResultPanel, and onDestroy clears the shared flag.
 */
package com.tools.wifi.analyse.ui.window;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.statusbar.util.StatusBarUtil;
import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.stats.AdConfig;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;

import java.util.Random;

public class FcmDialogActivity extends BaseActivity {

    @BindView(R.id.speed_up)
    TextView speed_up;
    @BindView(R.id.speed_down)
    TextView speed_down;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.ll_start)
    LinearLayout mLlStart;
    @BindView(R.id.ll_end)
    LinearLayout mLlEnd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fcm_dialog;
    }

    @Override
    protected void initEvents() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
        // When an extra is absent, a random value from 0 to 29 is shown instead; e.g. with no "up"
        // extra the label might read "17".
        long up = getIntent().getLongExtra("up", new Random().nextInt(30));
        long down = getIntent().getLongExtra("down", new Random().nextInt(30));
        speed_down.setText(String.valueOf(down));
        speed_up.setText(String.valueOf(up));
        // Called by hand because the system calls onNewIntent only for later intents, not for the
        // one that created the activity.
        onNewIntent(getIntent());
    }

    // Back is ignored; the dialog is closed through its buttons only.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AdConfig.isDialogShowing = true;
        // Posted so the animation starts after layout, when getWidth and getHeight return real
        // sizes for the pivot; before layout both are 0.
        mIvScan.post(new Runnable() {
            @Override
            public void run() {
                startScanAnimation();
            }
        });
    }

    private void startScanAnimation() {
        // Pivot at the bottom-right corner, so the image sweeps around that corner rather than
        // spinning about its centre.
        mIvScan.setPivotX(mIvScan.getWidth());
        mIvScan.setPivotY(mIvScan.getHeight());
        // Five full turns (0 to 1800 degrees) over 5000 ms, so one turn per second at constant
        // speed under the linear interpolator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvScan, "rotation", 0, 5 * 360).setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mLlStart.setVisibility(View.VISIBLE);
                mLlEnd.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showResultPanel();
            }
        });
        animator.start();
    }

    private void showResultPanel() {
        // Alpha goes from 1 to 1, so nothing visibly changes; the animator only serves as a 1500
        // ms delay before its end listener swaps the panels.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlStart, "alpha", 1, 1).setDuration(1500L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLlStart.setVisibility(View.GONE);
                mLlEnd.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    @OnClick({R.id.iv_close, R.id.clean_up})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.clean_up:
                // Opens the boost screen with the value 11, then closes this prompt.
                WifiBoostActivity.start(this, 11);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so code reading AdConfig.isDialogShowing sees the prompt as gone once it is
        // destroyed.
        AdConfig.isDialogShowing = false;
    }
}
