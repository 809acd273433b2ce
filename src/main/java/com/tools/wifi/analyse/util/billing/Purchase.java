package com.tools.wifi.analyse.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it (its purchase data JSON and signature).
 */
public class Purchase {
    private final String sku;
    private final String orderId;
    private final String token;
    private final String developerPayload;
    private final String originalJson;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.sku = o.getString("productId");
        this.orderId = o.optString("orderId");
        this.token = o.optString("purchaseToken");
        this.developerPayload = o.optString("developerPayload");
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase " + sku + " " + orderId + " " + token + " " + developerPayload + " " + signature + ": " + originalJson;
    }
}
