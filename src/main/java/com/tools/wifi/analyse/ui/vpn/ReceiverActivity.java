/*
 * Base activity that swaps two optional LocalBroadcastManager receivers as it moves between
 * foreground and background: pauseReceiver is registered while the activity is resumed, and
 * resumeReceiver while it is paused. Subclasses fill the protected receiver and filter fields
 * before onResume() or onPause() runs. A null receiver or filter leaves that side unregistered,
 * and onDestroy() unregisters both.
 */
package com.tools.wifi.analyse.ui.vpn;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

public class ReceiverActivity extends AppCompatActivity {

    protected IntentFilter pauseFilter;
    protected BroadcastReceiver pauseReceiver;

    protected IntentFilter resumeFilter;
    protected BroadcastReceiver resumeReceiver;


    protected void registerResumeReceiver() {
        // Registration needs both the receiver and its filter, while unregistering checks only the
        // receiver.
        if (null != resumeReceiver && null != resumeFilter) {
            LocalBroadcastManager.getInstance(this).registerReceiver(resumeReceiver, resumeFilter);
        }
    }


    protected void unregisterResumeReceiver() {
        if (null != resumeReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(resumeReceiver);
        }
    }

    protected void registerPauseReceiver() {
        if (null != pauseReceiver && null != pauseFilter) {
            LocalBroadcastManager.getInstance(this).registerReceiver(pauseReceiver, pauseFilter);
        }
    }

    protected void unregisterPauseReceiver() {
        if (null != pauseReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pauseReceiver);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook registers one receiver and unregisters the other, so only the
        // receiver for the current phase is meant to be listening.
        registerPauseReceiver();
        unregisterResumeReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterPauseReceiver();
        registerResumeReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterResumeReceiver();
        unregisterPauseReceiver();
    }


}
