package com.tools.wifi.analyse.ui.vpn.game;

import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.analyse.vm.preferences.AppPreferences;

import java.util.Random;

/**
 * The lucky roulette: one spin a day wins a piece of free VPN time, added to the user's free
 * time. The day of the last win is kept in AppPreferences' luck-pan "get free day".
 */
public class LuckRotateActivity extends BaseActivity implements View.OnClickListener {
    /** The roulette's prizes, in seconds of free time. */
    static final long[] PRIZES = {30 * 60, 60 * 60, 2 * 60 * 60, 4 * 60 * 60};

    private final Random random = new Random();
    private ImageView wheelView;
    private TextView resultView;
    private TextView freeTimeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_luck_rotate;
    }

    @Override
    protected void initEvents() {
        ToolbarHelper.setupToolbar(getString(R.string.lucky_roulette), (Toolbar) findViewById(R.id.toolbar), this);
        wheelView = (ImageView) findViewById(R.id.iv_luck_pan);
        resultView = (TextView) findViewById(R.id.tv_luck_result);
        freeTimeView = (TextView) findViewById(R.id.tv_luck_free_time);
        findViewById(R.id.tv_luck_start).setOnClickListener(this);
        showFreeTime();
    }

    @Override
    public void onClick(View v) {
        long lastWin = AppPreferences.getLuckPanGetFreeDay();
        if (lastWin > 0 && DateUtils.isToday(lastWin)) {
            resultView.setText(R.string.luck_spun_today);
            return;
        }
        int prize = random.nextInt(PRIZES.length);
        AppPreferences.setLuckPanGetFreeDay(System.currentTimeMillis());
        AppPreferences.setUserFreeTime(AppPreferences.getUserFreeTime() + PRIZES[prize]);
        // the wheel turns a few rounds and stops on the prize's quarter
        RotateAnimation spin = new RotateAnimation(0, 3 * 360 + prize * 360f / PRIZES.length,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1500);
        spin.setFillAfter(true);
        wheelView.startAnimation(spin);
        resultView.setText(getString(R.string.luck_won, DateUtils.formatElapsedTime(PRIZES[prize])));
        showFreeTime();
    }

    private void showFreeTime() {
        freeTimeView.setText(getString(R.string.luck_free_time, DateUtils.formatElapsedTime(AppPreferences.getUserFreeTime())));
    }
}
