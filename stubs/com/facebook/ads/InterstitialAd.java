// Stand-in for Facebook Audience Network's InterstitialAd, which can't be had here: only the
// members this app calls. A load reports loaded to the listener at once; show displays a loaded
// ad (nothing is drawn) and uses it up; a destroyed ad neither loads nor shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            if (listener != null) {
                listener.onError(this, new AdError("destroyed"));
            }
            return;
        }
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
