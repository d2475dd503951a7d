// Stand-in for AdMob's AdListener (Google Mobile Ads SDK), which can't be had here: the
// callbacks this app overrides, each doing nothing unless overridden.
package com.google.android.gms.ads;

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
