package com.tools.wifi.analyse.util.billing;

/**
 * The outcome of a billing operation: the store's response code (0 = OK) or one of the helper's
 * own negative codes.
 */
public class BillingResult {
    public static final int RESPONSE_OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int BAD_RESPONSE = -1002;
    public static final int USER_CANCELLED = -1005;
    public static final int UNKNOWN_PURCHASE_RESPONSE = -1006;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message + " (response: " + response + ")";
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
