/*
 * Splash screen that chains three animations and then opens MainActivity. initEvents also counts
 * the install day, removes the floating bubble and starts the server-list fetch service. Each step
 * starts from the end callback of the one before it: the background fades in, the logo rotates,
 * and the title slides up. The title's end callback starts MainActivity and finishes this screen,
 * so the whole sequence lasts about 700 + 1200 + 400 ms.
 */
package com.tools.wifi.analyse.ui.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.service.BubbleService;
import com.tools.wifi.analyse.stats.InstallTracker;
import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.util.DensityUtil;
import com.tools.wifi.analyse.util.PermissionUtil;
import com.tools.wifi.analyse.vm.service.ServerListFetcherService;
import com.tools.wifi.analyse.widget.LogoRotateAnimation;

public class WelcomeActivity extends BaseActivity {

    private LogoRotateAnimation logoAnimation;

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.fl_bg)
    FrameLayout mFlBg;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initEvents() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_42a3e8));
        InstallTracker.getInstance(this).countInstallDay();
        startBackgroundAnimation();
        //移除悬浮
        BubbleService.removeBubble(this);
        ServerListFetcherService.start(this);
    }

    private void startBackgroundAnimation() {
        float start = 0f;
        float end = 1.0f;
        // Fades the background from fully transparent to opaque over 700 ms.
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(mFlBg, "alpha", start, end).setDuration(700);

        bgAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set visible at the start so the fade can be seen even if the layout starts it
                // hidden.
                mFlBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFlBg.setVisibility(View.VISIBLE);
                startLogoAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bgAnim.start();
    }

    private void startLogoAnimation() {
        // The pivot is half the logo's measured size, for example (60, 60) for a 120 px square
        // logo.
        float centerX = mIvLogo.getWidth() / 2f;
        float centerY = mIvLogo.getHeight() / 2f;
        // If either size is still 0, the pivot falls back to 45 dp on both axes, which matches the
        // true centre only for a logo 90 dp square.
        if (centerX == 0 || centerY == 0) {
            // 初始的时候宽高为0
            centerX = centerY = DensityUtil.dp2px(this, 45f);
        }

        // One full turn from 0 to 360 degrees about the computed pivot.
        logoAnimation = new LogoRotateAnimation(getApplicationContext(), 0f, 360f,
                centerX,
                centerY,
                0f,
                true, true);
        logoAnimation.setDuration(600);
        // A repeat count of 1 plays the rotation twice, so 1200 ms pass before the title starts.
        logoAnimation.setRepeatCount(1);
        logoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startTitleAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvLogo.startAnimation(logoAnimation);
    }

    private void startTitleAnimation() {
        // The title starts one screen height below its laid-out position and slides to offset 0 in
        // 400 ms, easing in and out.
        float translationStart = PermissionUtil.getScreenHeight(this);
        float translationEnd = 0f;
        ObjectAnimator textAnim = ObjectAnimator.ofFloat(mTvAppName, "translationY", translationStart,
                translationEnd).setDuration(400);
        textAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        textAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTvAppName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvAppName.setVisibility(View.VISIBLE);
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing means the back button in MainActivity does not return to this splash
                // screen.
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        textAnim.start();
    }
}
