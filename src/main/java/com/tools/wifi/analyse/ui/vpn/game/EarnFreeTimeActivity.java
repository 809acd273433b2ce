/*
 * Shows a vertical list of ways to earn free time (a lucky-roulette row, a video-ad row and an ad
 * slot) and keeps the daily reward counters in AppPreferences. On start it reads the stored
 * last-open time, builds the list and attaches the click listener, then resets the roulette and
 * video counters when that time is zero or on another day, and otherwise only refreshes the time.
 * Clicks come back from RewardAdapter with a position into the same rewardBeans list: the video
 * row shows a waiting toast when it is not clickable, and the roulette row opens
 * LuckRotateActivity.
 */
package com.tools.wifi.analyse.ui.vpn.game;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.model.bean.EarnFreeTimeBean;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.vm.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class EarnFreeTimeActivity extends BaseActivity {
    /**
     * Assigned by EarnFreeTimeActivity_ViewBinding, which writes the field directly, so it cannot
     * be private.
     */
    @BindView(R.id.rl_earn_free_time_list)
    RecyclerView mRlEarnFreeTime;
    private String logTag = "EarnFreeTimeActivity";
    /**
     * Shared with RewardAdapter, and the position in each click callback indexes into it, so its
     * order is the on-screen order.
     */
    private List<EarnFreeTimeBean> rewardBeans = new ArrayList<>();
    RewardAdapter rewardAdapter;
    private long lastRewardTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_earn_free_monry_layout;
    }

    @Override
    protected void initEvents() {
        // Read before any write below, so the day check compares against the previous visit and
        // not this one.
        lastRewardTime = AppPreferences.getLuckPanOpenStartTime();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper.setupToolbar(getString(R.string.earn_free_time), toolbar, this);
        setupRecyclerView();
        // Reset the daily counters when there is no earlier visit today
        if (lastRewardTime == 0L) {
            // Every branch stores the current time, so the next visit is always compared with this
            // one.
            AppPreferences.setLuckPanOpenStartTime(System.currentTimeMillis());
            AppPreferences.setLuckPanGetFreeDay(0L);
            AppPreferences.setVideoFreeToday(0L);
        } else {
            // DateUtils.isToday compares against the current calendar day in the device's time
            // zone, not against a 24-hour window.
            boolean isToday = DateUtils.isToday(lastRewardTime);
            if (!isToday) {
                AppPreferences.setLuckPanOpenStartTime(System.currentTimeMillis());
                AppPreferences.setLuckPanGetFreeDay(0L);
                AppPreferences.setVideoFreeToday(0L);
            } else {
                AppPreferences.setLuckPanOpenStartTime(System.currentTimeMillis());
            }
        }
    }

    private void setupRecyclerView() {
        EarnFreeTimeBean rewardTypeItem1 = new EarnFreeTimeBean();
        rewardTypeItem1.setType(101);
        rewardTypeItem1.setTitle(getResources().getString(R.string.watch_video_ads));
        rewardTypeItem1.setDesc(getResources().getString(R.string.earn_1_hour));

        EarnFreeTimeBean rewardTypeItem2 = new EarnFreeTimeBean();
        rewardTypeItem2.setType(102);
        rewardTypeItem2.setTitle(getResources().getString(R.string.lucky_roulette));
        rewardTypeItem2.setDesc(getResources().getString(R.string.not_as_possible));

        EarnFreeTimeBean rewardTypeItem3 = new EarnFreeTimeBean();
        rewardTypeItem3.setType(103);
        // Added as roulette (102), video (101), then the ad slot (103); the 103 item gets no title
        // or description because the adapter's ad holder never reads them.
        rewardBeans.add(rewardTypeItem2);
        rewardBeans.add(rewardTypeItem1);
        rewardBeans.add(rewardTypeItem3);

        rewardAdapter = new RewardAdapter(this, rewardBeans);
        rewardAdapter.setData(rewardBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlEarnFreeTime.setLayoutManager(linearLayoutManager);
        mRlEarnFreeTime.setAdapter(rewardAdapter);
        // The adapter reads the listener only when a click happens and skips the call while it is
        // null, so setting it after setAdapter works.
        rewardAdapter.setOnRewardClickListener(rewardClickListener);
    }

    RewardAdapter.OnRewardClickListener rewardClickListener = new RewardAdapter.OnRewardClickListener() {
        @Override
        public void onRewardClick(boolean isclickAble, int position) {
            EarnFreeTimeBean earnFreeTimeBean = rewardBeans.get(position);
            if (earnFreeTimeBean.getType() == 101) {
                Log.d("reward", "isclickAble" + isclickAble);
                // A clickable video row does nothing here; only the not-yet-loaded case gives
                // feedback.
                if (!isclickAble) {
                    Toast.makeText(EarnFreeTimeActivity.this, "Loading,Please wait...", Toast.LENGTH_SHORT).show();
                }
            } else if (earnFreeTimeBean.getType() == 102) {
                openLuckRotate();
            }
        }
    };

    private void openLuckRotate() {
        startActivity(new Intent(this, LuckRotateActivity.class));
    }
}
