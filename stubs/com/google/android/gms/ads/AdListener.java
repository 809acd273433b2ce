// Stand-in for Google Mobile Ads (not served to this build): no ad ever fills.
package com.google.android.gms.ads;

/** Callbacks of an ad; every one does nothing unless overridden. Only onAdFailedToLoad is ever heard. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
