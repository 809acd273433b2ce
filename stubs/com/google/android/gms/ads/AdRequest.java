// Stand-in for Google Mobile Ads (not served to this build): no ad ever fills.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, and every load with it ends in ERROR_CODE_NO_FILL. */
public final class AdRequest {

    /** The error code every load reports: the request was fine, but no ad was there to fill it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
