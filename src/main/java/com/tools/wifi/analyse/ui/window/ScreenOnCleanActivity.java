/*
 * Shows a full-screen clean screen: a spinning icon and three blinking dots run for about five and
 * a half seconds, then a result panel shows a random 80–89% figure, while checked background
 * processes are killed on a worker thread. initEvents binds the views, raises the shared
 * AdConfig.adLoadMode flag, starts the animations through onNewIntent and queues the kill, and
 * onDestroy lowers the flag. The rotation listener drives the panels. Back is ignored, so the
 * close icon's finish() is the in-app way out.
 */
package com.tools.wifi.analyse.ui.window;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.panther.tech.wifimaster.R;
import com.statusbar.util.StatusBarUtil;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.stats.AdConfig;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.util.process.ProcessManager;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenOnCleanActivity extends BaseActivity {

    @BindView(R.id.iv_rotate)
    ImageView mIvRotate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.tv_point_one)
    TextView mTvPointOne;
    @BindView(R.id.tv_point_two)
    TextView mTvPointTwo;
    @BindView(R.id.tv_point_there)
    TextView mTvPointThere;
    @BindView(R.id.iv_unlock_close)
    ImageView mIvUnlockClose;
    @BindView(R.id.ll_start)
    LinearLayout mLlStart;
    @BindView(R.id.fl_end)
    FrameLayout mFlEnd;

    /**
     * Filled on the executor's worker thread and read by killSelectedProcesses on that same
     * thread; it stays null until the fetch returns.
     */
    private List<ProcessInfo> processes;

    private ExecutorService executor;

    private Random random;
    /**
     * Created on the UI thread in initEvents, so runnables posted to it run on that thread and may
     * touch views.
     */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_on_clean;
    }

    @Override
    protected void initEvents() {
        // Static flag shared with the ad code; it stays true until onDestroy resets it.
        AdConfig.adLoadMode = true;
        ButterKnife.bind(this);
        // Starts the animations before random and handler are assigned; the rotation's end
        // callback runs about 5.5 s later and still checks both for null.
        onNewIntent(getIntent());
        loadProcesses();
        random = new Random();
        handler = new Handler();

    }

    /**
     * 每次收到新的 Intent 时重新开始清理动画
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startAnimations();
    }

    private void startAnimations() {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mTvPointOne, "alpha", 0, 1);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mTvPointTwo, "alpha", 0, 1);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(mTvPointThere, "alpha", 0, 1);
        anim1.setRepeatCount(-1);
        anim2.setRepeatCount(-1);
        anim3.setRepeatCount(-1);
        // Starts are staggered at 0, 500 and 1000 ms, and each fade takes the set's 500 ms, so the
        // dots light up one after another and then repeat forever.
        anim2.setStartDelay(500);
        anim3.setStartDelay(1000);
        final AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(anim1, anim2, anim3);

        // Eleven full turns (3960 degrees) about the view's centre over 5000 ms, starting 500 ms
        // after startAnimation, so the end callback fires about 5.5 s in.
        RotateAnimation rotateAnim = new RotateAnimation(0, 360 * 11f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(5000);
        rotateAnim.setStartOffset(500);
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mLlStart.setVisibility(View.VISIBLE);
                mFlEnd.setVisibility(View.GONE);
                mTvPointOne.setVisibility(View.VISIBLE);
                mTvPointTwo.setVisibility(View.VISIBLE);
                mTvPointThere.setVisibility(View.VISIBLE);
                mTvTitle.setText(getResources().getString(R.string.boosting));
                set.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                set.cancel();
                mTvPointOne.setVisibility(View.GONE);
                mTvPointTwo.setVisibility(View.GONE);
                mTvPointThere.setVisibility(View.GONE);
                if (random == null) {
                    random = new Random();
                }
                // nextInt(10) returns 0–9, so the figure is 80–89; for example, 7 gives "87%".
                int rm = random.nextInt(10) + 80;
                mTvTitle.setText(String.format(getResources().getString(R.string.boost_by_size), rm + "%"));

                // Stores the finish time in epoch milliseconds under lock_clean_time.
                SpUtil.put("lock_clean_time", System.currentTimeMillis());
                // The close icon appears one second after the result, about 6.5 s after the screen
                // opens.
                if (handler != null)
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIvUnlockClose.setVisibility(View.VISIBLE);
                        }
                    }, 1000);


                // Any exception from the status bar call is swallowed so the result panel below
                // still gets shown.
                try {
                    StatusBarUtil.setColor(ScreenOnCleanActivity.this, getResources().getColor(R.color.colorPrimary));
                } catch (Exception e) {
                }
                mLlStart.setVisibility(View.GONE);
                mFlEnd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvRotate.startAnimation(rotateAnim);
    }

    /**
     * 在后台线程获取进程列表并清理
     */
    private void loadProcesses() {
        // A new single-thread executor runs one task, and the shutdown() call right after lets
        // that task finish but takes no more work.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                processes = ProcessManager.getRunningProcesses(MyApplication.getInstance());
                killSelectedProcesses();
            }
        });
        executor.shutdown();
    }

    /**
     * 清理被选中的后台进程
     */
    public void killSelectedProcesses() {
        // Only entries flagged as checked are killed; a failure on one package is printed and the
        // loop goes on to the next.
        ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        if (processes != null) {
            for (ProcessInfo app : processes) {
                if (app.isChecked()) {
                    try {
                        am.killBackgroundProcesses(app.getPackName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 禁用返回键
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdConfig.adLoadMode = false;
    }

    @OnClick(R.id.iv_unlock_close)
    public void onViewClicked() {
        // Reached only from the close icon, which stays hidden until after the rotation ends.
        finish();
    }
}
