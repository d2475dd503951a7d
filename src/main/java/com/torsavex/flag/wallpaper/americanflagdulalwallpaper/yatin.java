package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class yatin {


    private static InterstitialAd adMobInterstitialAlt;
    private static AdRequest adRequest;
    public static InterstitialAd permitted;

    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static com.facebook.ads.InterstitialAd fbInterstitialAlt;

    public static String nortel = "";
    public static String bhargava = "";
    public static String seth = "";
    public static String disagree = "";

    public static String dungeons;
    public static String aloha;
    public static String conduct;
    private static String dateSeparator;
    private static String errorTag;
    private static String carrotsDefault;
    private static String emptyString;
    private static String fbType;
    private static String unityType;
    private static String adMobType;

    private static String adType;

    private static int requestCode;

    // number of ad loads requested since the preferences were read
    private static int catepillar;

    private static Activity currentActivity;

    private static Activity launchActivity;

    private static Context currentContext;

    private static Context appContext;

    private static SharedPreferences prefs;

    // true when the ad flow was started from libyan's load callback
    private static boolean fromCallback;

    private static String pendingAdKey;
    public static String sinus;



    public static void festival(String adTypeArg) {
        adType = adTypeArg.toLowerCase();
    }

    public static void upward(Activity context) {

        // Runs once: a null fbType marks preferences not yet read. It must run before the other
        // methods, which need dateSeparator, emptyString and the type strings set here.
        if (fbType == null) {

            prefs = context.getSharedPreferences("boom",
                    Context.MODE_PRIVATE);

            // Reset only on first initialization. millenium reports nothing ready until a load has
            // been requested since then.
            catepillar = 0;

            emptyString = "";

            errorTag = prefs.getString("enjoyed", emptyString);
            carrotsDefault = prefs.getString("roasted", emptyString);

            fbType = prefs.getString("transition", emptyString);
            adMobType = prefs.getString("kodak", emptyString);
            unityType = prefs.getString("loyalty", emptyString);

            // Falls back to the "roasted" string when "carrots" is absent. NumberFormatException
            // is not caught here if neither holds an integer.
            requestCode = Integer.parseInt(prefs.getString("carrots",carrotsDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Today's "containers" count for this placement, raised by debugging and heavens each time an
     * ad flow starts.
     */
    public static long dont(Activity context, String placement) {
        // java.sql.Date prints yyyy-mm-dd in the local time zone. With the separator removed, this
        // gives an eight-digit day, so each key below starts a fresh count every calendar day.
        Date barbecue = new Date(System.currentTimeMillis());
        String today = barbecue.toString();
        today = today.replace(dateSeparator,emptyString);

        String forslider = "containers";
        String forslider2 = forslider + today + placement;

        prefs = context.getSharedPreferences("boom",Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(forslider2,0));
    }

    /**
     * Today's "barbecue" count for this placement, raised by click, leave-app or Unity finish
     * callbacks.
     */
    public static long bounce(Activity context, String placement) {
        Date barbecue = new Date(System.currentTimeMillis());
        String today = barbecue.toString();
        today = today.replace(dateSeparator,emptyString);

        String forslider = "barbecue";
        String forslider2 = forslider + today + placement;

        prefs = context.getSharedPreferences("boom",Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(forslider2,0));
    }

    /**
     * Counts every call in "listening"+placement and stores the count before deciding. Returns
     * true on each ice-th call after the first breathe calls, while the "offenders" count is below
     * tube. With breathe=2 and ice=3, calls 3, 6 and 9 give temp8 = 0, 3 and 6 and pull an ad. An
     * ice of 0 throws ArithmeticException, and a null argument throws NullPointerException.
     */
    public static Boolean coli(Activity context, String placement, Long breathe, Long ice, Long tube) {

        Boolean pullAd = false;

        prefs = context.getSharedPreferences("boom",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String forslider2 = "listening" + placement;

        Long inquiring = Long.valueOf(prefs.getLong(forslider2,0));
        inquiring += 1;
        editor.putLong(forslider2,inquiring);
        editor.apply();

        prefs = context.getSharedPreferences("boom",Context.MODE_PRIVATE);
        forslider2 = "offenders" + placement;
        Long bench = prefs.getLong(forslider2,0);

        // Subtracting 1 makes call breathe+1 the first hit, not call breathe+ice.
        Long temp8 = inquiring - breathe - 1;

        if (inquiring > breathe && (temp8 % ice == 0) && bench < tube) {
            pullAd = true;
        }

        return pullAd;
    }



    /**
     * Loads an ad and shows it as soon as it arrives. festival must have set adType first;
     * otherwise the NullPointerException lands in the catch below.
     */
    public static void libyan(String adUnitId,
                              final Activity context,
                              final Long crews, final String placement) {

        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);

        try {

            currentActivity = context;
            currentContext = context;

            yatin.dungeons = placement;
            yatin.sinus = placement;

            yatin.pendingAdKey = yatin.pendingAdKey;

            // Raised before the load, so a failed load still counts as requested for millenium.
            catepillar++;
            if (adType.equals(adMobType)) {

                adMobInterstitialAlt = new InterstitialAd(context);
                adMobInterstitialAlt.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                adMobInterstitialAlt.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        if (adMobInterstitialAlt != null) {
                            // Unlike the Facebook branch, this goes through heavens. The start is
                            // counted there, and with a nonzero crews guru is started before the
                            // ad shows.
                            yatin.heavens(currentActivity, crews, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        System.out.println(String.valueOf(errorCode) + errorTag);
                        if (prefs.getBoolean("gameplay",false))
                            Toast.makeText(currentContext, String.valueOf(errorCode) + errorTag, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String forslider = "barbecue";
                        Date barbecue = new Date(System.currentTimeMillis());
                        String today = barbecue.toString();
                        today = today.replace(dateSeparator,emptyString);
                        // Each event raises two daily counters: one for this placement and one
                        // under the placement name stored in "sensory".
                        String forslider2 = forslider + today + dungeons;

                        editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

                        forslider2 = forslider + today + prefs.getString("sensory",emptyString);

                        editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
                        editor.apply();

                        // Reloaded from the current activity so later reads use its context.
                        prefs = currentActivity.getSharedPreferences("boom",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                adMobInterstitialAlt.loadAd(adRequest);
            } else if (adType.equals(fbType)) {
                fbInterstitial = new com.facebook.ads.InterstitialAd(context, adUnitId);
                com.facebook.ads.InterstitialAdListener fbInterAltListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("gameplay",false))
                            Toast.makeText(
                                    currentContext,
                                    adError.getErrorMessage(),
                                    Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad

                        if (fbInterstitial != null) {
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {// Ad clicked callback

                        SharedPreferences.Editor editor = prefs.edit();
                        String forslider = "barbecue";
                        Date barbecue = new Date(System.currentTimeMillis());
                        String today = barbecue.toString();
                        today = today.replace(dateSeparator,emptyString);
                        String forslider2 = forslider + today + dungeons;

                        editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

                        forslider2 = forslider + today + prefs.getString("sensory",emptyString);

                        editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("boom",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // Ad impression logged callback
                    }
                };
                fbInterstitial.setAdListener(fbInterAltListener);

                fbInterstitial.loadAd();
            } else if (adType.equals(unityType)) {
                // the ad unit id holds "gameId#placementId"
                String[] ar = adUnitId.split("#");
                // Cleared first, so a malformed id leaves no old game or placement id behind.
                nortel = "";
                bhargava = "";

                // Anything but exactly one '#' falls to the "orioles" toast instead of loading.
                if (ar.length == 2) {
                    nortel = ar[0];
                    bhargava = ar[1];

                    // A placement that is already ready is shown at once; otherwise it is shown
                    // when initialize reports it ready.
                    if (!UnityAds.isReady(bhargava)) {
                        UnityAds.initialize(currentActivity,
                                nortel, new IUnityAdsListener() {

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsReady(String s) {

                                        // The listener hears readiness for every placement; only
                                        // the one requested here is shown, even if millenium has
                                        // cleared bhargava since.
                                        if (s.equals(ar[1])) {
                                            UnityAds.show(currentActivity, ar[1]);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                        // Completed and errored plays both count into "barbecue".
                                        // Skipped plays do not.
                                        if (finishState == UnityAds.FinishState.COMPLETED) {


                                            SharedPreferences.Editor editor = prefs.edit();
                                            String forslider = "barbecue";
                                            Date barbecue = new Date(System.currentTimeMillis());
                                            String today = barbecue.toString();
                                            today = today.replace(dateSeparator,emptyString);
                                            String forslider2 = forslider + today + dungeons;

                                            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

                                            forslider2 = forslider + today + prefs.getString("sensory",emptyString);

                                            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
                                            editor.apply();

                                            prefs = currentActivity.getSharedPreferences("boom",
                                                    Context.MODE_PRIVATE);

                                        } else if (finishState == UnityAds.FinishState.ERROR) {


                                            SharedPreferences.Editor editor = prefs.edit();
                                            String forslider = "barbecue";
                                            Date barbecue = new Date(System.currentTimeMillis());
                                            String today = barbecue.toString();
                                            today = today.replace(dateSeparator,emptyString);
                                            String forslider2 = forslider + today + dungeons;

                                            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

                                            forslider2 = forslider + today + prefs.getString("sensory",emptyString);

                                            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
                                            editor.apply();

                                            prefs = currentActivity.getSharedPreferences("boom",
                                                    Context.MODE_PRIVATE);
                                        }

                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                        System.out.println(s);
                                        if (prefs.getBoolean("gameplay",false))
                                            Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                    }
                                },
                                prefs.getBoolean("gameplay",false));
                    } else {
                        UnityAds.show(currentActivity, bhargava);
                    }
                } else {
                    if (prefs.getBoolean("gameplay",false))
                        Toast.makeText(currentContext,
                                prefs.getString("orioles",emptyString),
                                Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Only preloads. The ad is shown later when debugging leads to muscle with fromCallback false,
     * and millenium checks readiness of the objects set here.
     */
    public static void lakhan(String adUnitId,
                              Activity context,
                              String placement) {

        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);

        try {

            currentActivity = context;
            currentContext = context;

            yatin.pendingAdKey = yatin.pendingAdKey;
            yatin.aloha = placement;
            yatin.sinus = placement;
            // Counts as requested even when adType matches none of the three types.
            catepillar++;
            if (adType.equals(adMobType)) {

                permitted = new InterstitialAd(context);
                permitted.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                permitted.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        Log.e("dorvan", String.valueOf(errorCode) + errorTag);
                        if (prefs.getBoolean("gameplay",false))
                            Toast.makeText(currentContext, String.valueOf(errorCode) + errorTag, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String forslider = "barbecue";
                        Date barbecue = new Date(System.currentTimeMillis());
                        String today = barbecue.toString();
                        today = today.replace(dateSeparator,emptyString);
                        String forslider2 = forslider + today + aloha;

                        editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

                        forslider2 = forslider + today + prefs.getString("sensory",emptyString);
                        editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("boom",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                });

                permitted.loadAd(adRequest);
            } else if (adType.equals(fbType)) {
                fbInterstitialAlt = new com.facebook.ads.InterstitialAd(context, adUnitId);
                com.facebook.ads.InterstitialAdListener fbInterAltListener = new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        // Ad error callback
                        Log.e("dorvan",adError.getErrorMessage() + errorTag);
                        if (prefs.getBoolean("gameplay",false))
                            Toast.makeText(currentContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {// Ad clicked callback

                        SharedPreferences.Editor editor = prefs.edit();
                        String forslider = "barbecue";
                        Date barbecue = new Date(System.currentTimeMillis());
                        String today = barbecue.toString();
                        today = today.replace(dateSeparator,emptyString);
                        String forslider2 = forslider + today + aloha;

                        editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

                        forslider2 = forslider + today + prefs.getString("sensory",emptyString);
                        editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("boom",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // Ad impression logged callback
                    }
                };
                fbInterstitialAlt.setAdListener(fbInterAltListener);

                fbInterstitialAlt.loadAd();
            } else if (adType.equals(unityType)) {
                // the ad unit id holds "gameId#placementId"
                String[] ar = adUnitId.split("#");
                seth = "";
                disagree = "";

                if (ar.length == 2) {
                    seth = ar[0];
                    disagree = ar[1];

                    if (!UnityAds.isReady(disagree)) {
                        UnityAds.initialize(currentActivity,
                                seth, new IUnityAdsListener() {

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsReady(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                        if (finishState == UnityAds.FinishState.COMPLETED) {


                                            SharedPreferences.Editor editor = prefs.edit();
                                            String forslider = "barbecue";
                                            Date barbecue = new Date(System.currentTimeMillis());
                                            String today = barbecue.toString();
                                            today = today.replace(dateSeparator,emptyString);
                                            String forslider2 = forslider + today + aloha;

                                            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

                                            forslider2 = forslider + today + prefs.getString("sensory",emptyString);
                                            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
                                            editor.apply();

                                            prefs = currentActivity.getSharedPreferences("boom",
                                                    Context.MODE_PRIVATE);

                                        } else if (finishState == UnityAds.FinishState.ERROR) {


                                            SharedPreferences.Editor editor = prefs.edit();
                                            String forslider = "barbecue";
                                            Date barbecue = new Date(System.currentTimeMillis());
                                            String today = barbecue.toString();
                                            today = today.replace(dateSeparator,emptyString);
                                            String forslider2 = forslider + today + aloha;

                                            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

                                            forslider2 = forslider + today + prefs.getString("sensory",emptyString);
                                            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
                                            editor.apply();

                                            prefs = currentActivity.getSharedPreferences("boom",
                                                    Context.MODE_PRIVATE);
                                        }

                                    }

                                    @Override
                                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                        System.out.println(s);
                                        if (prefs.getBoolean("gameplay",false))
                                            Toast.makeText(currentContext, s, Toast.LENGTH_LONG).show();
                                    }
                                },
                                prefs.getBoolean("gameplay",false));
                    }
                }
            } else {
                // Reached when adType matches none of the configured ad types.
                if (prefs.getBoolean("gameplay",false))
                    Toast.makeText(currentContext,
                            currentContext.getSharedPreferences("boom",
                                    Context.MODE_PRIVATE).getString("orioles",emptyString),
                            Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("dorvan",e.getMessage() + errorTag);
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * True only when a load was requested, this activity has the same class as the one that last
     * loaded, and the ad preloaded by lakhan is ready. Every failure, including exceptions,
     * returns false.
     */
    public static boolean millenium(Activity context) {

        if (currentActivity == null) {
            return false;
        }

        if (context == null) {

            return false;
        }

        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);
        // Compared by class name, so a ready ad is not reported to a different screen.
        if (!currentActivity.getLocalClassName().equals(context.getLocalClassName())) {

            return false;
        }

        try {

            if (catepillar == 0) {
                return false;
            }
            if (adType.equals(adMobType)) {

                if (permitted == null) {

                    return false;
                }
                return permitted.isLoaded();
            }
            else if (adType.equals(fbType)) {

                if (fbInterstitialAlt == null) {

                    return false;
                }
                return fbInterstitialAlt.isAdLoaded();
            } else if (adType.equals(unityType)) {

                // Clears libyan's Unity ids. Readiness below is checked for lakhan's placement
                // only.
                nortel = "";
                bhargava = "";

                return UnityAds.isReady(disagree);
            } else {
                if (prefs.getBoolean("gameplay",false))
                    Toast.makeText(appContext,
                        prefs.getString("orioles",emptyString),
                        Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            Log.e("dorvan",e.getMessage() + errorTag);
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Starts showing the ad preloaded by lakhan. currentActivity must already be set by a load; if
     * it is null, the exception is caught and nothing shows.
     */
    public static void debugging(Activity context, final long crews, final String placement) {

        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);
        fromCallback = false;
        try {

            launchActivity = context;
            appContext = context.getApplicationContext();

            // The ad is only shown in the same activity class that loaded it. Otherwise the
            // "cautious" message is toasted.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("gameplay",false))
                    Toast.makeText(appContext, prefs.getString("cautious",emptyString),
                            Toast.LENGTH_LONG).show();
                return;
            }
            yatin.conduct = placement;

            // Counted before the ad is shown, so dont rises even if guru is cancelled or the show
            // fails.
            SharedPreferences.Editor editor = prefs.edit();
            String forslider = "containers";
            Date barbecue = new Date(System.currentTimeMillis());
            String today = barbecue.toString();
            today = today.replace(dateSeparator,emptyString);
            String forslider2 = forslider + today + placement;

            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

            forslider2 = forslider + today + prefs.getString("sensory",emptyString);
            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
            editor.apply();

            prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);

            // A nonzero crews goes through guru first. The ad appears only if homecoming later
            // gets RESULT_OK for requestCode. Zero shows at once.
            if (crews != 0) {

                Intent intent = new Intent(appContext,
                        guru.class);
                intent.putExtra("crews", crews);
                intent.putExtra("shortages",
                        prefs.getString("shortages",emptyString));
                launchActivity.startActivityForResult(intent, requestCode);

            } else {

                yatin.muscle();
            }

        } catch (Exception e) {
            Log.e("dorvan",e.getMessage() + errorTag);
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same as debugging, but for an ad loaded by libyan. fromCallback makes muscle pick libyan's
     * objects. It uses currentActivity, not the passed context, to start guru.
     */
    public static void heavens(Activity context, final long crews, final String placement) {

        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);
        fromCallback = true;
        try {

            yatin.conduct = placement;

            SharedPreferences.Editor editor = prefs.edit();
            String forslider = "containers";
            Date barbecue = new Date(System.currentTimeMillis());
            String today = barbecue.toString();
            today = today.replace(dateSeparator,emptyString);
            String forslider2 = forslider + today + placement;

            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);

            forslider2 = forslider + today + prefs.getString("sensory",emptyString);
            editor.putLong(forslider2,prefs.getLong(forslider2,0)+1);
            editor.apply();

            prefs = context.getSharedPreferences("boom",
                    Context.MODE_PRIVATE);

            if (crews != 0) {

                // "settle" gets the "talbot" value while guru is open. muscle overwrites it with
                // "merrin" before the ad shows.
                prefs.edit().putString("settle",
                        prefs.getString("talbot",
                                emptyString)).apply();

                Intent intent = new Intent(currentContext,
                        guru.class);
                intent.putExtra("crews", crews);
                intent.putExtra("shortages",
                        prefs.getString("shortages",emptyString));
                currentActivity.startActivityForResult(intent, requestCode);

            } else {

                yatin.muscle();
            }

        } catch (Exception e) {


            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }




    /**
     * AdMob ads are only dropped, and Facebook ads are destroyed but their references are kept.
     * catepillar and the Unity ids are left as they are.
     */
    public static void alexander(final Activity context) {

        try {
            if (adType != null) {
                if (adType.equals(adMobType)) {
                    if (permitted != null) {

                        permitted = null;
                    }
                    if (adMobInterstitialAlt != null) {

                        adMobInterstitialAlt = null;
                    }

                } else if (adType.equals(fbType)) {
                    if (fbInterstitialAlt != null) {

                        fbInterstitialAlt.destroy();
                    }
                    if (fbInterstitial != null) {

                        fbInterstitial.destroy();
                    }
                } else if (adType.equals(unityType)) {
                    // Unity ads hold nothing to release here
                } else {
                    // prefs must have been set by an earlier call, or this throws and falls to the
                    // catch.
                    if (prefs.getBoolean("gameplay",false))
                        Toast.makeText(context,
                        prefs.getString("orioles",emptyString),
                        Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("dorvan",e.getMessage());
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A cancelled guru or a different request code shows no ad.
     */
    static void homecoming(int requestCodeArg, int resultCode, Intent data) {

        if (requestCodeArg == requestCode) {

            if (resultCode == Activity.RESULT_OK)
                yatin.muscle();
        }
    }

    /**
     * fromCallback picks libyan's ad objects when true and lakhan's when false. For AdMob and
     * Facebook, "settle" is written only when the chosen ad object exists. For Unity it is always
     * written.
     */
    static void muscle() {
        try {

            String balkaran = prefs.getString("merrin", emptyString);
            if (adType.equals(adMobType)) {

                if (fromCallback) {
                    if (adMobInterstitialAlt != null) {
                        prefs.edit().putString("settle", balkaran).apply();
                        adMobInterstitialAlt.show();
                    }
                } else {
                    if (permitted != null) {
                        prefs.edit().putString("settle", balkaran).apply();
                        permitted.show();
                    }
                }
            } else if (adType.equals(fbType)) {

                if (fromCallback) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("settle", balkaran).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialAlt != null) {
                        prefs.edit().putString("settle", balkaran).apply();
                        fbInterstitialAlt.show();
                    }
                }
            }
            else if (adType.equals(unityType)) {

                if (fromCallback) {
                    prefs.edit().putString("settle", balkaran).apply();
                    UnityAds.show(currentActivity, bhargava);
                } else {
                    prefs.edit().putString("settle", balkaran).apply();
                    UnityAds.show(currentActivity, disagree);
                }
            } else {
                if (prefs.getBoolean("gameplay",false))
                    Toast.makeText(appContext,
                        prefs.getString("orioles",emptyString),
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("dorvan",e.getMessage());
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
