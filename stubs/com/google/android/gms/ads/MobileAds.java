// Stand-in for Google Mobile Ads (not served to this build): no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

/** Start-up call of the ads SDK; there is nothing to start. */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        // nothing to set up: no ad is ever served
    }
}
