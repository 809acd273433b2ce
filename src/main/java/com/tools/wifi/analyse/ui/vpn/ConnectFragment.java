/*
 * Drives the VPN connect screen: it reflects a ConnectState through icons, status texts, a
 * spinning loader and a staged progress bar, and forwards taps to the host activity through
 * ConnectCallback. The state is first set in onViewCreated(), then set again in onResume() from
 * the int kept in AppPreferences, and refreshState() maps it to one show* method. A Handler runs
 * two delayed loops: message 100 replays the rocket animation and message 110 hides the VIP tip. A
 * broadcast receiver calls refreshTimeDisplay() on each tick, so the time text follows the values
 * in AppPreferences.
 */
package com.tools.wifi.analyse.ui.vpn;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.ui.vpn.game.EarnFreeTimeActivity;
import com.tools.wifi.analyse.vm.preferences.AppPreferences;
import com.tools.wifi.analyse.vm.shadowsocks.core.LocalVpnService;
import com.tools.wifi.analyse.vm.state.ConnectState;
import com.tools.wifi.analyse.widget.LuckRotateProgressBar;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * The fragment is the click listener for four views and the animation listener of rocketAnimation
 * only. The tip animations use their own anonymous listeners, so onAnimationEnd() below fires just
 * for rocket runs.
 */
public class ConnectFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {

    private SharedPreferences preferences;
    /**
     * Null unless the context passed to onAttach() implements ConnectCallback; while it is null,
     * onClick() ignores every tap.
     */
    private ConnectCallback listener;
    private Button connectButton;
    private TextView connectStatusText;

    private ImageView loadingIcon;
    private ImageView statusIcon;
    private TextView messageView;

    private TextView clickButton;
    private LinearLayout remindView;
    private AnimationSet rocketAnimation;
    private ImageView vipStartImage;

    /**
     * Guards startRotateLoading() against restarting a spin that is already running;
     * clearLoading() sets it back to false.
     */
    private boolean rotating;


    private TextView freeUsedTime;
    private TextView vipStartView;

    private LuckRotateProgressBar progressBar;
    private ImageView timeIcon;


    /**
     * Created and registered in onViewCreated(); this same instance is the one unregistered in
     * onDestroy().
     */
    private TimeTickReceiver timeReceiver;

    /**
     * Status texts shown in order while connecting. Their count also sets the progress bar maximum
     * and the progress animation length, at 400 ms per entry.
     */
    private int[] messageIds = {
            R.string.building_tls,
            R.string.waiting_server_reply,
            R.string.requesting_connecting_configure,
            R.string.verifying,
            R.string.taking_a_coffee_break,
            R.string.building_configuration};


    /**
     * Last known connection state; refreshState() picks the screen layout from it.
     */
    private ConnectState state;

    /**
     * Messages posted here are delayed and can outlive the view, so onDestroyView() and
     * onDestroy() both clear the queue.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 100://restart rocket animation
                    vipStartImage.startAnimation(rocketAnimation);

                    break;
                case 110://隐藏提示气泡
                    // Message 110 arrives 4 s after the tip was shown, when the fragment may
                    // already be detached or hidden; in that case nothing is animated.
                    if (isAdded() && isVisible() && getContext() != null) {
                        Animation mHiddenAction = AnimationUtils.loadAnimation(getContext(), R.anim.anim_main_vip_recommend_hide);
                        vipStartView.setAnimation(mHiddenAction);
                        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Setting GONE only at the end of the hide animation keeps the
                                // bubble visible while the animation plays.
                                vipStartView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Index of the message last shown by the progress animation. Starting at -1 makes the first
     * animated value, 0, count as a change.
     */
    private int lastProgressIndex = -1;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the ConnectCallback.
        if (context instanceof ConnectCallback) {
            listener = (ConnectCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false/* attachToRoot */);
        messageView = (TextView) view.findViewById(R.id.message);
        connectButton = (Button) view.findViewById(R.id.connect_button);
        preferences = AppPreferences.getPreferences(getContext());
        loadingIcon = (ImageView) view.findViewById(R.id.loading);
        statusIcon = (ImageView) view.findViewById(R.id.connect_status);
        vipStartImage = (ImageView) view.findViewById(R.id.vip_start_image);
        connectStatusText = (TextView) view.findViewById(R.id.connect_status_text);
        freeUsedTime = (TextView) view.findViewById(R.id.free_used_time);
        vipStartView = (TextView) view.findViewById(R.id.vip_start_view);
        remindView = (LinearLayout) view.findViewById(R.id.connect_main_remind_view);
        progressBar = (LuckRotateProgressBar) view.findViewById(R.id.connect_rp);
        clickButton = (TextView) view.findViewById(R.id.click_button);
        timeIcon = (ImageView) view.findViewById(R.id.time_icon);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy(). Each registration here needs exactly one unregister
        // there.
        registerTimeReceiver();
        connectButton.setOnClickListener(this);
        vipStartImage.setOnClickListener(this);
        remindView.setOnClickListener(this);
        clickButton.setOnClickListener(this);
        // The maximum is messageIds.length (6), but startProgressAnimation() counts only up to
        // length - 1, so one run fills the bar to 5 of 6.
        progressBar.setMax(messageIds.length);
        progressBar.setPicture(R.drawable.translate);
        // These set up the remind bubble, the rocket and the time text before the state below
        // decides which status views to show.
        updateRemindVisibility();
        startRocketAnimation();
        refreshTimeDisplay();
        // The first state comes from whether the service is running. onResume() later replaces it with
        // the value stored in AppPreferences.
        if (LocalVpnService.IsRunning) {
            state = ConnectState.Connected;
            showConnected();
        } else {
            state = ConnectState.Init;
            showStopped();
        }
    }

    private void registerTimeReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        // Only broadcasts with this action reach timeReceiver, and each one triggers
        // refreshTimeDisplay().
        mIntentFilter.addAction("com.panther.tech.wifimaster.ACTION_ONE_SECOND");
        timeReceiver = new TimeTickReceiver(this);
        getContext().registerReceiver(timeReceiver, mIntentFilter);
    }

    private void unregisterTimeReceiver() {
        getContext().unregisterReceiver(timeReceiver);
    }

    private void startRocketAnimation() {
        vipStartImage.setImageResource(R.drawable.main_vip_pao);
        // The cast requires R.anim.rocket_anim to inflate to an AnimationSet; any other root type
        // throws ClassCastException here.
        rocketAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.rocket_anim);
        rocketAnimation.setAnimationListener(this);
        // Only the first child of the set is made to repeat. Five repeats in REVERSE mode give six
        // passes that alternate direction, and fillAfter holds that child's final frame.
        rocketAnimation.getAnimations().get(0).setRepeatCount(5);
        rocketAnimation.getAnimations().get(0).setRepeatMode(Animation.REVERSE);
        rocketAnimation.getAnimations().get(0).setFillAfter(true);
        vipStartImage.startAnimation(rocketAnimation);

    }

    /**
     * Shows the VIP bubble and schedules its own hiding: the end of the show animation posts
     * message 110, which plays the hide animation 4 s later.
     */
    public void showVipTip() {
        vipStartView.setVisibility(View.VISIBLE);
        Animation mShowAction = AnimationUtils.loadAnimation(getContext(), R.anim.anim_main_vip_recommend_show);
        vipStartView.setAnimation(mShowAction);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                uiHandler.sendEmptyMessageDelayed(110, 4000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops any pending 100 and 110 messages, so neither one replays an animation on a
        // destroyed fragment.
        uiHandler.removeCallbacksAndMessages(null);
        clearLoading();
        // Must match the registration made in onViewCreated(). Unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterTimeReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Without a host callback, taps do nothing, and that includes the jump to
        // EarnFreeTimeActivity.
        if (null != listener) {
            switch (view.getId()) {
                case R.id.connect_button:
                    // A positive free-time balance toggles the VPN through the host. Zero or less
                    // opens EarnFreeTimeActivity instead; for example, a balance of 0 never
                    // reaches onToggleClick().
                    if (AppPreferences.getUserFreeTime() > 0) {
                        listener.onToggleClick();
                    } else {//跳转到赚取界面
                        getActivity().startActivity(new Intent(getContext(), EarnFreeTimeActivity.class));
                    }

                    break;

                case R.id.click_button:


                    // Same rule as connect_button, so both views either toggle or open the earn
                    // screen.
                    if (AppPreferences.getUserFreeTime() > 0) {
                        listener.onToggleClick();
                    } else {//跳转到赚取界面
                        getActivity().startActivity(new Intent(getContext(), EarnFreeTimeActivity.class));
                    }


                    break;
                case R.id.vip_start_image:
                    listener.onVipStartClick();
                    break;
                case R.id.connect_main_remind_view:
                    listener.onRemindClick();
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Replays the rocket 5 s after each run. The restart lands on this listener again, so the
        // loop runs until onDestroyView() removes the pending messages.
        uiHandler.sendEmptyMessageDelayed(100, 5000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public static interface ConnectCallback {

        void onToggleClick();

        void onVipStartClick();

        void onRemindClick();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Only the time text and the button label change here; status icons and visibilities keep
     * whatever an earlier show* call left.
     */
    private void showInitState() {
        refreshTimeDisplay();
        clickButton.setText(getString(R.string.connect_vpn));
    }

    /**
     * Three outcomes: when isAlwaysEnabled() is true, the plain getUserFreeTime() countdown.
     * Otherwise a positive surPlusDays fills the day template, and if that is not positive,
     * getNewUserFreeUserTime() is shown as elapsed time.
     */
    private void refreshTimeDisplay() {
        long surPlusDays = AppPreferences.getLuckPanGetDayToRecord();
        if (!AppPreferences.isAlwaysEnabled()) {
            if (surPlusDays > 0) {
                String humanSurPlusDays = String.format(Locale.US, getString(R.string.removing_time_days), String.valueOf(surPlusDays));
                SpannableString daySpanStr = new SpannableString(humanSurPlusDays);
                ForegroundColorSpan daySpan = new ForegroundColorSpan(Color.YELLOW);
                // The span covers the first occurrence of the day count in the formatted text; for
                // example, surPlusDays 12 colors the two characters "12" yellow.
                int startSpan = humanSurPlusDays.indexOf(String.valueOf(surPlusDays));
                daySpanStr.setSpan(daySpan, startSpan, humanSurPlusDays.indexOf(String.valueOf(surPlusDays)) + String.valueOf(surPlusDays).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                freeUsedTime.setText(daySpanStr);
            } else {
                long countDown = AppPreferences.getNewUserFreeUserTime();
                // A zero countdown shows only "00:00", without the removing_time template around
                // it.
                if (countDown == 0) {
                    String freeHuman = DateUtils.formatElapsedTime(countDown);
                    freeUsedTime.setText(freeHuman);
                } else {
                    String freeHuman = DateUtils.formatElapsedTime(countDown);
                    String leftTime = String.format(Locale.US, getString(R.string.removing_time), freeHuman);
                    SpannableString spannableString = new SpannableString(leftTime);
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.primary_white_text));
                    // The span covers the last freeHuman.length() characters of leftTime; for
                    // example, the final five characters for freeHuman "01:05".
                    spannableString.setSpan(span, leftTime.length() - freeHuman.length(), leftTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    freeUsedTime.setText(spannableString);
                }
            }
        } else {
            // DateUtils.formatElapsedTime reads the value as seconds; for example, 3725 shows as
            // "1:02:05" and 65 shows as "01:05".
            long countDown = AppPreferences.getUserFreeTime();
            Log.d("countDown", "coutn fra:" + countDown);
            String countDownHuman = DateUtils.formatElapsedTime(countDown);
            freeUsedTime.setText(countDownHuman);
        }
    }


    /**
     * Connecting layout: starts the spinner, hides the time views, shows the status text and the
     * progress bar, then steps the status text through messageIds.
     */
    public void showConnecting() {
        startRotateLoading();
        statusIcon.setImageResource(R.drawable.connect_normal_icon);
        messageView.setVisibility(View.GONE);
        timeIcon.setVisibility(View.GONE);
        connectStatusText.setVisibility(View.VISIBLE);
        connectStatusText.setText(R.string.connecting);
        clickButton.setText(R.string.connect_vpn_ing);
        progressBar.setVisibility(View.VISIBLE);
        freeUsedTime.setVisibility(View.GONE);
        loadingIcon.setImageLevel(0);
        startProgressAnimation();
    }

    private void startProgressAnimation() {
        // Animates an int from 0 to 5 for six messages. Only a change of value updates the text
        // and the bar, so each index is applied once as the value passes it.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, messageIds.length - 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentIndex = (int) animation.getAnimatedValue();
                if (currentIndex != lastProgressIndex) {
                    lastProgressIndex = currentIndex;
                    connectStatusText.setText(messageIds[lastProgressIndex]);
                    progressBar.setProgress(currentIndex);
                }
            }

        });
        // The duration is 400 ms per message: 6 × 400 = 2400 ms.
        valueAnimator.setDuration(messageIds.length * 400).start();

    }


    private void startRotateLoading() {
        // A call while rotating is true does nothing, so repeated show* calls do not restart the
        // spin.
        if (!rotating) {
            Animation animation = loadingIcon.getAnimation();
            // An animation already attached to the icon is kept rather than replaced; rotating
            // still becomes true.
            if (animation == null) {
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
                loadingIcon.startAnimation(animation);
            }
            rotating = true;
        }
    }

    private void stopLoadingIfNeeded() {
        clearLoading();

    }

    /**
     * Runs on each state change that stops loading and also in onDestroy(). Resetting the flag
     * lets a later startRotateLoading() begin a new spin.
     */
    private void clearLoading() {
        rotating = false;
        loadingIcon.clearAnimation();
    }


    /**
     * Stopping layout: spinner on, the stopping text in both messageView and connectStatusText,
     * progress and time hidden. clickButton keeps its previous label.
     */
    public void showStopping() {
        startRotateLoading();
        statusIcon.setImageResource(R.drawable.connect_normal_icon);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.stopping); // Stopping...
        timeIcon.setVisibility(View.GONE);
        connectStatusText.setText(R.string.stopping);
        progressBar.setVisibility(View.GONE);
        freeUsedTime.setVisibility(View.GONE);
        loadingIcon.setImageLevel(0);
    }


    /**
     * Connected layout: spinner off, success icon, time visible and the button set to disconnect.
     * This method leaves connectStatusText visibility as it was; refreshState() makes it visible
     * when the service is running.
     */
    private void showConnected() {
        stopLoadingIfNeeded();
        statusIcon.setImageResource(R.drawable.connect_success_icon);
        connectStatusText.setText(getResources().getString(R.string.connected));
        messageView.setVisibility(View.GONE);
        timeIcon.setVisibility(View.VISIBLE);
        clickButton.setText(getResources().getString(R.string.connect_vpn_dis));
        progressBar.setVisibility(View.GONE);
        freeUsedTime.setVisibility(View.VISIBLE);
        loadingIcon.setImageLevel(0);
    }


    /**
     * Stopped layout: hides connectStatusText, makes the time text visible and then refreshes it.
     */
    private void showStopped() {
        stopLoadingIfNeeded();
        statusIcon.setImageResource(R.drawable.connect_normal_icon);
        messageView.setVisibility(View.GONE);
        timeIcon.setVisibility(View.VISIBLE);
        clickButton.setText(getResources().getString(R.string.connect_vpn));
        connectStatusText.setVisibility(View.GONE);
        freeUsedTime.setVisibility(View.VISIBLE);
        refreshTimeDisplay();
    }


    /**
     * Error layout: the elapsed time goes into messageView rather than freeUsedTime. loadingIcon
     * level 1 is set only here; every other layout sets level 0.
     */
    private void showError() {
        stopLoadingIfNeeded();
        freeUsedTime.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        timeIcon.setVisibility(View.GONE);
        // The time source differs from refreshTimeDisplay(): getUseTime() when always enabled,
        // otherwise getNewUserFreeUserTime(). Both are formatted as seconds.
        long countDown = AppPreferences.isAlwaysEnabled() ? AppPreferences.getUseTime() : AppPreferences.getNewUserFreeUserTime();
        String countDownHuman = DateUtils.formatElapsedTime(countDown);
        messageView.setText(countDownHuman);
        loadingIcon.setImageLevel(1);
        connectStatusText.setVisibility(View.GONE);
        clickButton.setText(getString(R.string.connect_vpn));
        progressBar.setVisibility(View.GONE);
        statusIcon.setImageResource(R.drawable.connect_normal_icon);
    }

    private void updateRemindVisibility() {
        AppPreferences.getNewUserFreeUserTime();
        AppPreferences.getLuckPanGetDayToRecord();
        AppPreferences.getOpenAppTimeToDecideInactiveUser();
        // The remind bubble shows only when none of the three conditions holds; for example, zero
        // days, zero new-user time and not always enabled.
        if (AppPreferences.getLuckPanGetDayToRecord() > 0 || AppPreferences.getNewUserFreeUserTime() > 0 || AppPreferences.isAlwaysEnabled()) {
            setRemindVisibility(View.GONE);
        } else {
            setRemindVisibility(View.VISIBLE);
        }
    }

    public void setRemindVisibility(int visibility) {
        remindView.setVisibility(visibility);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The stored int is used as an ordinal, so it must be a valid index into
        // ConnectState.values().
        int state = AppPreferences.getVpnState();
        this.state = ConnectState.values()[state];
        // Always-enabled users see neither the rocket image nor the VIP tip.
        vipStartImage.setVisibility(AppPreferences.isAlwaysEnabled() ? View.GONE : View.VISIBLE);
        if (!AppPreferences.isAlwaysEnabled()) {
            if (LocalVpnService.IsRunning) {
                // The tip is shown on every resume while the service runs, and each showing posts
                // its own hide message.
                showVipTip();
            }
        }
        updateRemindVisibility();
        refreshState();
    }

    @Override
    public void onDestroyView() {
        // onViewCreated() and onResume() start the rocket loop and the tip again for a new view.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    /**
     * Redraws the screen from the current state; onResume() calls it after reading the stored
     * state.
     */
    public void refreshState() {
        // Views are redrawn per state only when isAdded() is true. The running-service check below
        // applies either way.
        if (isAdded()) {
            switch (state) {
                case Init:
                    showInitState();
                    break;
                case Connecting:
                    showConnecting();
                    break;
                case Connected:
                    showConnected();
                    break;
                case Stopping:
                    showStopping();
                    break;
                case Stopped:
                    showStopped();
                    break;
                case Error:
                    showError();
                    break;
                default:
                    break;
            }

        }


        // Example: with state Stopped and the service still running, showStopped() first hides
        // connectStatusText, and then this block shows "connecting" again.
        if (LocalVpnService.IsRunning && connectStatusText.getVisibility() == View.GONE) {//设置检测链接状态文字
            connectStatusText.setVisibility(View.VISIBLE);
            connectStatusText.setText(R.string.connecting);
        }
    }


    /**
     * Holds the fragment weakly so the registered receiver does not keep it alive. Ticks are
     * dropped after the fragment is collected or while isAdded() is false.
     */
    private static class TimeTickReceiver extends BroadcastReceiver {
        private WeakReference<ConnectFragment> fragmentRef;

        TimeTickReceiver(ConnectFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.refreshTimeDisplay();
            }
        }
    }

    ;
}
