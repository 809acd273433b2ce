package com.tools.wifi.analyse.util.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the store's "purchases updated" broadcast and asks the callback to query the inventory
 * again.
 */
public class PurchaseUpdateReceiver extends BroadcastReceiver {
    private final PurchaseUpdateCallback callback;

    public PurchaseUpdateReceiver(PurchaseUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.queryInventory();
        }
    }

    public interface PurchaseUpdateCallback {
        void queryInventory();
    }
}
