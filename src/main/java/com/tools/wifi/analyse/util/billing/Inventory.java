package com.tools.wifi.analyse.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU, as an inventory query found them.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
