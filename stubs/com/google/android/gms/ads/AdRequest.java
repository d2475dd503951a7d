// Stand-in for AdMob's AdRequest (Google Mobile Ads SDK), which can't be had here: only the
// members this app calls. It carries nothing; there is no ad server behind it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
