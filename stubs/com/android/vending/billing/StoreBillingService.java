// Stand-in for the store's in-app billing service (Google Play's IInAppBillingService, reached
// over IPC), which can't be had here. It answers unpaid: no purchase is owned, and a purchase flow
// gets no answer (the store's purchase screen never completes). Only a test's own call to
// setPaid(true) makes it complete purchases; nothing in the app calls setPaid.
package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class StoreBillingService {
    /** The store's response codes, as in the real service. */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static boolean paid;
    private static final Set<String> owned = new LinkedHashSet<>();

    private StoreBillingService() {
    }

    /** For tests only. true: purchase flows complete and their items become owned; false: as shipped (owns nothing). */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
        if (!isPaid) {
            owned.clear();
        }
    }

    public static boolean isBillingSupported(String packageName, String itemType) {
        return true;
    }

    /** The purchase data (JSON) of every item the user owns. */
    public static synchronized List<String> getPurchases(String packageName, String itemType) {
        List<String> purchases = new ArrayList<>();
        for (String sku : owned) {
            purchases.add(purchaseJson(packageName, sku, ""));
        }
        return purchases;
    }

    /**
     * The answer of the store's purchase screen, as it would reach onActivityResult (RESULT_OK
     * with RESPONSE_CODE and the purchase data), or null while the flow has not completed.
     */
    public static synchronized Intent buy(String packageName, String sku, String itemType, String developerPayload) {
        if (!paid) {
            return null;
        }
        owned.add(sku);
        return new Intent()
                .putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK)
                .putExtra(INAPP_PURCHASE_DATA, purchaseJson(packageName, sku, developerPayload))
                .putExtra(INAPP_DATA_SIGNATURE, "");
    }

    private static String purchaseJson(String packageName, String sku, String payload) {
        return "{\"orderId\":\"stand-in." + sku + "\",\"packageName\":\"" + packageName
                + "\",\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"stand-in."
                + sku + "\",\"developerPayload\":\"" + payload + "\"}";
    }
}
