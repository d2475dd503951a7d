package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stands for the device's Play Services app, which Robolectric's device lacks: present unless a
 * test sets another answer.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    static int answer = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return answer;
    }

    @Resetter
    public static void reset() {
        answer = ConnectionResult.SUCCESS;
    }
}
