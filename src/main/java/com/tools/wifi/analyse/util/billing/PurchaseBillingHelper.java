package com.tools.wifi.analyse.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.StoreBillingService;

import org.json.JSONException;

import java.util.List;

/**
 * Talks to the store's in-app billing service: setup, the query of owned purchases, and the
 * purchase flow, whose answer arrives through handleActivityResult. One asynchronous operation
 * runs at a time. Purchase signatures are not checked: the public key resource holds no key.
 */
public class PurchaseBillingHelper {
    private static final String TAG = "PurchaseBillingHelper";
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    private boolean asyncInProgress;
    private String asyncOperation = "";
    private int requestCode;
    private PurchaseFinishedListener purchaseListener;

    public PurchaseBillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(SetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        BillingResult result;
        if (StoreBillingService.isBillingSupported(context.getPackageName(), ITEM_TYPE_INAPP)) {
            setupDone = true;
            result = new BillingResult(BillingResult.RESPONSE_OK, "Setup successful.");
        } else {
            result = new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Billing v3 not supported");
        }
        if (listener != null) {
            listener.onSetupFinished(result);
        }
    }

    /**
     * Queries the purchases the user owns; the listener hears the inventory on the main thread.
     * SKU details (prices) are not fetched: nothing reads them.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final InventoryListener listener) throws AsyncBusyException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BillingResult result = new BillingResult(BillingResult.RESPONSE_OK, "Inventory refresh successful.");
                Inventory inventory = new Inventory();
                try {
                    for (String data : StoreBillingService.getPurchases(context.getPackageName(), ITEM_TYPE_INAPP)) {
                        inventory.addPurchase(new Purchase(data, ""));
                    }
                } catch (JSONException e) {
                    result = new BillingResult(BillingResult.BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                flagEndAsync();
                if (listener != null) {
                    listener.onQueryInventoryFinished(result, inventory);
                }
            }
        });
    }

    /**
     * Starts the store's purchase flow for one SKU. Its answer comes back through
     * handleActivityResult(requestCode, ...); until then the flow counts as the running operation.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseFinishedListener listener,
                                   String extraData) throws AsyncBusyException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        logDebug("Constructing buy intent for " + sku);
        final Intent answer = StoreBillingService.buy(context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        if (answer != null) {
            final int code = requestCode;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleActivityResult(code, Activity.RESULT_OK, answer);
                }
            });
        }
    }

    /** Returns whether the result belonged to the running purchase flow (then it was handled). */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        flagEndAsync();
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int responseCode = data.getIntExtra(StoreBillingService.RESPONSE_CODE, BillingResult.RESPONSE_OK);
        if (resultCode == Activity.RESULT_OK && responseCode == BillingResult.RESPONSE_OK) {
            String purchaseData = data.getStringExtra(StoreBillingService.INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(StoreBillingService.INAPP_DATA_SIGNATURE);
            try {
                Purchase purchase = new Purchase(purchaseData, signature);
                logDebug("Purchase successful: " + purchase.getSku());
                listener.onPurchaseFinished(new BillingResult(BillingResult.RESPONSE_OK, "Success"), purchase);
            } catch (JSONException | NullPointerException e) {
                listener.onPurchaseFinished(new BillingResult(BillingResult.BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(BillingResult.UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /** Ends the running asynchronous operation, so that the next one may start. */
    public void flagEndAsync() {
        logDebug("Ending async operation: " + asyncOperation);
        asyncOperation = "";
        asyncInProgress = false;
    }

    private void flagStartAsync(String operation) throws AsyncBusyException {
        if (asyncInProgress) {
            throw new AsyncBusyException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase info);
    }

    public static class AsyncBusyException extends Exception {
        public AsyncBusyException(String message) {
            super(message);
        }
    }
}
