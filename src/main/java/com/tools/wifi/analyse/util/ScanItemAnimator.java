package com.tools.wifi.analyse.util;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Item animator of the security check list: while a check runs (start() until finish() or
 * stop()) each new row fades in and a finished row cross-fades to its check mark; otherwise rows
 * change at once.
 */
public class ScanItemAnimator extends DefaultItemAnimator {

    private static final long DURATION_MS = 300;

    private static boolean running;

    public ScanItemAnimator() {
        setAddDuration(DURATION_MS);
        setChangeDuration(DURATION_MS);
    }

    /** A check starts: rows animate. */
    public static void start() {
        running = true;
    }

    /** The check has finished: rows no longer animate. */
    public static void finish() {
        running = false;
    }

    /** The check screen is gone. */
    public static void stop() {
        running = false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (!running) {
            dispatchAddFinished(holder);
            return false;
        }
        return super.animateAdd(holder);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (!running) {
            dispatchChangeFinished(oldHolder, true);
            if (newHolder != null && newHolder != oldHolder) {
                dispatchChangeFinished(newHolder, false);
            }
            return false;
        }
        return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
    }
}
