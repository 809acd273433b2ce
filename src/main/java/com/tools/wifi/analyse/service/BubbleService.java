/*
 * Shows a floating bubble window at most once per daytime window each day, while the screen is on
 * and no app activity is open. start and scheduleCheck send SCHEDULER_CHECK intents through
 * ForegroundHelper.startCompat; onStartCommand routes them to checkBubble, which may call
 * showBubble and then posts the next scheduleCheck ten minutes later. Two shared-preference
 * timestamps carry state between runs: the last show time limits shows per window, and the last
 * click time stops shows for the rest of that day.
 */
package com.tools.wifi.analyse.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;
import android.util.Log;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ui.main.MainActivity;
import com.tools.wifi.analyse.util.ActivityUtil;
import com.tools.wifi.analyse.util.ForegroundHelper;
import com.tools.wifi.analyse.util.SpUtil;
import com.tools.wifi.analyse.widget.BubbleView;
import com.tools.wifi.analyse.widget.BubbleWindow;

import java.util.Calendar;

public class BubbleService extends Service implements BubbleView.BubbleClickListener {

    /**
     * Static so that scheduleCheck, a static method, can skip sending an intent while checkBubble
     * runs; the finally block resets it so an early return or exception cannot leave it set.
     */
    private static boolean isChecking = false;

    // 可展示气泡的时段 [起始小时, 结束小时)
    private final int[][] activeHours = {{7, 9}, {12, 14}, {17, 20}};
    private Handler scheduleHandler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called once the app starts: runs the first check, which then reschedules itself. */
    public static void start(Context context) {
        scheduleCheck(context);
    }

    public static void scheduleCheck(Context context) {
        if (!isChecking) {
            final Intent intent = new Intent(context, BubbleService.class);
            intent.setAction(ACTION_SCHEDULER_CHECK);
            ForegroundHelper.startCompat(context, intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
    }

    public static void removeBubble(Context context) {
        final Intent intent = new Intent(context, BubbleService.class);
        intent.setAction(ACTION_REMOVE_BUBBLE);
        ForegroundHelper.startCompat(context, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start is promoted to the foreground before its action is handled; START_STICKY
        // lets the system restart the service with a null intent, which the null check ignores.
        ForegroundHelper.promote(this);
        if (intent != null) {
            final String action = intent.getAction();
            Log.e(TAG, "onStartCommand, action:" + action);
            if (ACTION_SCHEDULER_CHECK.equals(action)) {
                checkBubble();
            } else if (ACTION_REMOVE_BUBBLE.equals(action)) {
                hideBubble();
            }
        }
        return START_STICKY;
    }

    private void checkBubble() {
        try {
            isChecking = true;

            // A bubble click earlier today ends the check here, and this early return also skips
            // scheduleNextCheck, so this run posts no next check. The 0L default is the epoch,
            // which is never today.
            final long clicked = SpUtil.get(BUBBLE_CLICK_TIME, 0L);
            if (DateUtils.isToday(clicked)) {
                return;
            }
            //上次展示时间
            final Calendar lastShow = Calendar.getInstance();
            lastShow.setTimeInMillis(SpUtil.get(BUBBLE_SHOW_TIME, 0L));
            int lastShowHour = lastShow.get(Calendar.HOUR_OF_DAY);

            final Calendar now = Calendar.getInstance();
            int currentHour = now.get(Calendar.HOUR_OF_DAY);

            // The windows do not overlap, so the current hour matches at most one and a check
            // shows at most one bubble. At 12:30 after a show today at 8:15, hour 8 is outside
            // [12,14) and the bubble shows; after a show at 12:05 it does not.
            for (int activeHour[] : activeHours) {
                Log.e(TAG, "checkBubble, activeAct:" + MyApplication.activeActivityCount + ",screenOn:" + ActivityUtil.isScreenOn(this) + ", currentHour:" + currentHour);
                if (MyApplication.activeActivityCount <= 0 && ActivityUtil.isScreenOn(this)
                        && isInRange(currentHour, activeHour[0], activeHour[1])
                        && (!DateUtils.isToday(SpUtil.get(BUBBLE_SHOW_TIME, 0L)) || !isInRange(lastShowHour, activeHour[0], activeHour[1]))) {
                    showBubble();
                }
            }
            scheduleNextCheck();
        } finally {
            isChecking = false;
        }
    }

    private boolean isInRange(int hour, int from, int to) {
        return hour >= from && hour < to;
    }

    private void showBubble() {
        SpUtil.put(BUBBLE_SHOW_TIME, Calendar.getInstance().getTimeInMillis());
        BubbleWindow.show(getApplicationContext(), this);
        final Handler mainHandler = new Handler(getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeBubble(BubbleService.this);
            }
        }, 10 * 60 * 1000);
    }

    private void hideBubble() {
        BubbleWindow.dismiss(getApplicationContext());
    }

    private void scheduleNextCheck() {
        if (scheduleHandler == null) {
            scheduleHandler = new Handler(getMainLooper());
        }
        // The next check goes out ten minutes later as a fresh intent through scheduleCheck, so it
        // passes the isChecking test again.
        scheduleHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleCheck(BubbleService.this);
            }
        }, 10 * 60 * 1000);
        Log.i(TAG, "预定下一个定时");
    }

    private static final String TAG = "BubbleService";
    private static final String ACTION_SCHEDULER_CHECK = "com.tools.wifi.analyse.service.action.SCHEDULER_CHECK";
    private static final String ACTION_REMOVE_BUBBLE = "com.tools.wifi.analyse.service.action.REMOVE_BUBBLE";
    private static final String BUBBLE_CLICK_TIME = "BUBBLE_CLICK_TIME";
    private static final String BUBBLE_SHOW_TIME = "BUBBLE_SHOW_TIME";

    @Override
    public void onBubbleClicked() {
        // MainActivity opens in a new task only when no app activity is counted as active; the
        // saved click time blocks further bubbles today.
        if (MyApplication.activeActivityCount <= 0) {
            // Start application if not in foreground
            Intent activityIntent = new Intent(this, MainActivity.class);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activityIntent);
        }
        hideBubble();
        SpUtil.put(BUBBLE_CLICK_TIME, Calendar.getInstance().getTimeInMillis());
    }
}
