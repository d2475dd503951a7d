/*
 * Loads and shows full-screen interstitial ads through one of three SDKs: Google Mobile Ads,
 * Facebook Audience Network or Unity Ads. The SDK is chosen by comparing adType with type strings
 * read from the "boom" preferences, and per-day, per-placement counters of shows and clicks are
 * kept in those same preferences. init must run first to read the type strings and requestCode,
 * and setAdType must set adType before any load. loadAndShow loads an ad and shows it when it
 * arrives, while preload fills a separate set of ad objects that isPreloadReady polls and
 * showPreloaded shows. Both show methods either call showAd at once or start guru for a result,
 * and handleResult calls showAd when that result is RESULT_OK; fromCallback tells showAd which set
 * of objects to use.
 */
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

/**
 * Every member is static, so one set of ad objects, placements and flags serves the whole process,
 * and calls made from different activities overwrite each other's state.
 */
public class AdManager {


    /**
     * AdMob ad created by loadAndShow. showAd shows it when fromCallback is true, and release sets
     * it to null.
     */
    private static InterstitialAd loadedAdMob;
    /**
     * Rebuilt on each AdMob load by either loadAndShow or preload, so it always holds the latest
     * request.
     */
    private static AdRequest adRequest;
    /**
     * AdMob ad created by preload. isPreloadReady asks it isLoaded, and showAd shows it when
     * fromCallback is false.
     */
    public static InterstitialAd preloadedAdMob;

    /**
     * Facebook ad created by loadAndShow. Its own onAdLoaded shows it, and showAd also picks it
     * when fromCallback is true.
     */
    private static com.facebook.ads.InterstitialAd loadedFacebook;
    /**
     * Facebook ad created by preload. isPreloadReady polls it, and showAd shows it when
     * fromCallback is false.
     */
    private static com.facebook.ads.InterstitialAd preloadedFacebook;

    /**
     * Unity ids parsed from loadAndShow's adUnitId. Both are reset to empty before each parse and
     * cleared again by isPreloadReady on the Unity path.
     */
    public static String loadGameId = "";
    public static String loadPlacementId = "";
    /**
     * Unity ids parsed from preload's adUnitId. isPreloadReady and showAd use preloadPlacementId.
     */
    public static String preloadGameId = "";
    public static String preloadPlacementId = "";

    /**
     * Listener callbacks from loadAndShow read this field when they fire, not when the ad was
     * loaded, so they count under whichever placement the latest loadAndShow call set.
     */
    public static String loadPlacement;
    /**
     * Read by preload's listener callbacks when they fire, so they count under the latest preload
     * placement.
     */
    public static String preloadPlacement;
    /**
     * Set by showPreloaded and showLoaded to the placement whose show was started.
     */
    public static String shownPlacement;
    /**
     * Set to "-" in init. Removing it from java.sql.Date.toString turns yyyy-mm-dd into an
     * eight-digit day stamp for the counter keys.
     */
    private static String dateSeparator;
    /**
     * Read from "enjoyed" and appended to AdMob error codes and to the "dorvan" log messages.
     */
    private static String errorTag;
    /**
     * Default for the "carrots" preference when requestCode is parsed.
     */
    private static String carrotsDefault;
    private static String emptyString;
    /**
     * fbType, unityType and adMobType come from preferences and are compared with adType in the
     * order AdMob, Facebook, Unity, so if two are equal the earlier branch wins.
     */
    private static String fbType;
    private static String unityType;
    private static String adMobType;

    /**
     * Lowercased by setAdType, but the stored type strings are compared as they are, so they match
     * only if they are stored in lowercase.
     */
    private static String adType;

    /**
     * Request code for starting guru. handleResult reacts only to this code.
     */
    private static int requestCode;

    // number of ad loads requested since the preferences were read
    private static int loadRequests;

    /**
     * Activity of the latest load. showLoaded starts guru from it, and showPreloaded and
     * isPreloadReady compare its class name with the caller's.
     */
    private static Activity currentActivity;

    /**
     * Activity passed to showPreloaded. It starts guru for that path and so is the activity that
     * gets the result.
     */
    private static Activity launchActivity;

    /**
     * Context of the latest load, used for toasts in the load callbacks and to build showLoaded's
     * intent.
     */
    private static Context currentContext;

    /**
     * Application context of the activity passed to showPreloaded. It is only assigned there, so
     * it is null until showPreloaded has run once.
     */
    private static Context appContext;

    /**
     * Handle to the "boom" preferences. Nearly every method reassigns it, callbacks read whatever
     * it holds when they fire, and showAd relies on an earlier method having set it.
     */
    private static SharedPreferences prefs;

    // true when the ad flow was started from loadAndShow's load callback
    private static boolean fromCallback;

    /**
     * Placement of the latest load, set by both loadAndShow and preload.
     */
    public static String lastPlacement;



    /**
     * Must run before loadAndShow or preload. A null argument throws NullPointerException here.
     */
    public static void setAdType(String adTypeArg) {
        adType = adTypeArg.toLowerCase();
    }

    /**
     * Reads its settings only when fbType is null. After the first run fbType holds a string,
     * because getString returns the empty default when the key is absent, so later calls do
     * nothing.
     */
    public static void init(Activity context) {

        if (fbType == null) {

            prefs = context.getSharedPreferences("boom",
                    Context.MODE_PRIVATE);

            // Reset only on first initialization. isPreloadReady reports nothing ready until a load
            // has been requested since then.
            loadRequests = 0;

            emptyString = "";

            errorTag = prefs.getString("enjoyed", emptyString);
            carrotsDefault = prefs.getString("roasted", emptyString);

            // These three strings decide which SDK branch every load, check, show and release
            // method takes.
            fbType = prefs.getString("transition", emptyString);
            adMobType = prefs.getString("kodak", emptyString);
            unityType = prefs.getString("loyalty", emptyString);

            // Integer.parseInt throws NumberFormatException if neither "carrots" nor its default
            // is an integer, and init does not catch it.
            requestCode = Integer.parseInt(prefs.getString("carrots",carrotsDefault));
            dateSeparator = "-";
        }
    }

    /**
     * Today's "containers" count for this placement, raised by showPreloaded and showLoaded each
     * time an ad flow starts.
     */
    public static long shownToday(Activity context, String placement) {
        // java.sql.Date.toString formats the day in the default time zone, so these counters roll
        // over at local midnight. dateSeparator and emptyString must have been set by init,
        // because String.replace throws NullPointerException on null arguments.
        Date date = new Date(System.currentTimeMillis());
        String today = date.toString();
        today = today.replace(dateSeparator,emptyString);

        String counter = "containers";
        // The key is the counter name, then the eight-digit day stamp, then the placement. For
        // placement "home" that is "containers", the stamp, then "home", so each day starts a
        // fresh key.
        String counterKey = counter + today + placement;

        prefs = context.getSharedPreferences("boom",Context.MODE_PRIVATE);
        // A day or placement with no shows yet reads as 0.
        return prefs.getLong(counterKey,0);
    }

    /**
     * Reads the "barbecue" counter that the ad listeners raise on clicks, on leaving the app and
     * on Unity finishes, using the same day-and-placement key as shownToday.
     */
    public static long clickedToday(Activity context, String placement) {
        Date date = new Date(System.currentTimeMillis());
        String today = date.toString();
        today = today.replace(dateSeparator,emptyString);

        String counter = "barbecue";
        String counterKey = counter + today + placement;

        prefs = context.getSharedPreferences("boom",Context.MODE_PRIVATE);
        return prefs.getLong(counterKey,0);
    }

    /**
     * Counts every call in "listening"+placement and stores the count before deciding. Returns true
     * on each everyCalls-th call after the first skipCalls calls, while the "offenders" count is
     * below maxOffenders. With skipCalls=2 and everyCalls=3, calls 3, 6 and 9 give callsAfterSkip =
     * 0, 3 and 6 and pull an ad. An everyCalls of 0 throws ArithmeticException, and a null argument
     * throws NullPointerException.
     */
    public static Boolean shouldPullAd(Activity context, String placement, Long skipCalls, Long everyCalls, Long maxOffenders) {

        Boolean pullAd = false;

        prefs = context.getSharedPreferences("boom",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String counterKey = "listening" + placement;

        Long calls = prefs.getLong(counterKey,0);
        calls += 1;
        editor.putLong(counterKey,calls);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new count for the next read.
        editor.apply();

        prefs = context.getSharedPreferences("boom",Context.MODE_PRIVATE);
        counterKey = "offenders" + placement;
        // Only read here, so with no stored value it is 0 and any positive maxOffenders lets the
        // ad through.
        Long offenders = prefs.getLong(counterKey,0);

        // Subtracting 1 makes call skipCalls+1 the first hit, not call skipCalls+everyCalls.
        Long callsAfterSkip = calls - skipCalls - 1;

        // The calls > skipCalls test is needed because Java's % can give 0 for negative values.
        // With skipCalls=5 and everyCalls=3, call 3 gives callsAfterSkip = -3 and -3 % 3 == 0,
        // which would pull an ad without that test.
        if (calls > skipCalls && (callsAfterSkip % everyCalls == 0) && offenders < maxOffenders) {
            pullAd = true;
        }

        return pullAd;
    }



    /**
     * Loads an ad and shows it as soon as it arrives. setAdType must have set adType first;
     * otherwise the NullPointerException lands in the catch below.
     */
    public static void loadAndShow(String adUnitId,
                              final Activity context,
                              final Long delayMillis, final String placement) {

        // Set before the try so the catch block can read the "gameplay" flag.
        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);

        try {

            // Stored statically so the asynchronous callbacks and showLoaded use this activity.
            currentActivity = context;
            currentContext = context;

            AdManager.loadPlacement = placement;
            AdManager.lastPlacement = placement;


            // Raised before the load, so a failed load still counts as requested for
            // isPreloadReady.
            loadRequests++;
            if (adType.equals(adMobType)) {

                // Each call replaces the static reference. The listener below reads the field, not
                // this instance, so a pending callback acts on whatever ad the latest call
                // created.
                loadedAdMob = new InterstitialAd(context);
                loadedAdMob.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                loadedAdMob.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // The null check lets release, which nulls this field, stop a pending load
                        // from being shown.
                        if (loadedAdMob != null) {
                            // Unlike the Facebook branch, this goes through showLoaded. The start
                            // is counted there, and with a nonzero delayMillis guru is started
                            // before the ad shows.
                            AdManager.showLoaded(currentActivity, delayMillis, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // A failed load only prints, and toasts when allowed; nothing retries.
                        System.out.println(String.valueOf(errorCode) + errorTag);
                        // The "gameplay" preference gates every toast in this class. It is also
                        // passed to UnityAds.initialize as its test-mode flag.
                        if (prefs.getBoolean("gameplay",false))
                            Toast.makeText(currentContext, String.valueOf(errorCode) + errorTag, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app from the ad counts as a click. It raises the "barbecue"
                        // counter for loadPlacement and a second one for the placement named in
                        // "sensory".
                        SharedPreferences.Editor editor = prefs.edit();
                        String counter = "barbecue";
                        Date date = new Date(System.currentTimeMillis());
                        String today = date.toString();
                        today = today.replace(dateSeparator,emptyString);
                        String counterKey = counter + today + loadPlacement;

                        editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

                        // Both increments read the committed value, so if "sensory" names the same
                        // placement the second put overwrites the first and the counter rises by
                        // 1, not 2.
                        counterKey = counter + today + prefs.getString("sensory",emptyString);

                        editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
                        editor.apply();

                        // Points prefs at the same "boom" file through the loading activity.
                        prefs = currentActivity.getSharedPreferences("boom",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

                loadedAdMob.loadAd(adRequest);
            } else if (adType.equals(fbType)) {
                // The Facebook SDK takes the context and the ad unit id in the constructor;
                // loading starts at loadAd below.
                loadedFacebook = new com.facebook.ads.InterstitialAd(context, adUnitId);
                com.facebook.ads.InterstitialAdListener listener = new com.facebook.ads.InterstitialAdListener() {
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

                        if (loadedFacebook != null) {
                            // delayMillis, the "containers" count and fromCallback are skipped on
                            // this path.
                            loadedFacebook.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {// Ad clicked callback

                        // Counts a click in the same way as the AdMob branch's
                        // onAdLeftApplication.
                        SharedPreferences.Editor editor = prefs.edit();
                        String counter = "barbecue";
                        Date date = new Date(System.currentTimeMillis());
                        String today = date.toString();
                        today = today.replace(dateSeparator,emptyString);
                        String counterKey = counter + today + loadPlacement;

                        editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

                        counterKey = counter + today + prefs.getString("sensory",emptyString);

                        editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("boom",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // Ad impression logged callback
                    }
                };
                loadedFacebook.setAdListener(listener);

                loadedFacebook.loadAd();
            } else if (adType.equals(unityType)) {
                // the ad unit id holds "gameId#placementId"
                String[] ids = adUnitId.split("#");
                // Reset first, so a malformed id leaves both ids empty.
                loadGameId = "";
                loadPlacementId = "";

                if (ids.length == 2) {
                    loadGameId = ids[0];
                    loadPlacementId = ids[1];

                    // A placement that is already ready is shown at once; otherwise it is shown
                    // when initialize reports it ready.
                    if (!UnityAds.isReady(loadPlacementId)) {
                        UnityAds.initialize(currentActivity,
                                loadGameId, new IUnityAdsListener() {

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsReady(String s) {

                                        // The listener hears readiness for every placement; only
                                        // the one requested here is shown, even if isPreloadReady
                                        // has cleared loadPlacementId since.
                                        if (s.equals(ids[1])) {
                                            UnityAds.show(currentActivity, ids[1]);
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                        // Both COMPLETED and ERROR raise the click counters;
                                        // SKIPPED raises nothing.
                                        if (finishState == UnityAds.FinishState.COMPLETED) {


                                            SharedPreferences.Editor editor = prefs.edit();
                                            String counter = "barbecue";
                                            Date date = new Date(System.currentTimeMillis());
                                            String today = date.toString();
                                            today = today.replace(dateSeparator,emptyString);
                                            String counterKey = counter + today + loadPlacement;

                                            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

                                            counterKey = counter + today + prefs.getString("sensory",emptyString);

                                            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
                                            editor.apply();

                                            prefs = currentActivity.getSharedPreferences("boom",
                                                    Context.MODE_PRIVATE);

                                        } else if (finishState == UnityAds.FinishState.ERROR) {


                                            SharedPreferences.Editor editor = prefs.edit();
                                            String counter = "barbecue";
                                            Date date = new Date(System.currentTimeMillis());
                                            String today = date.toString();
                                            today = today.replace(dateSeparator,emptyString);
                                            String counterKey = counter + today + loadPlacement;

                                            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

                                            counterKey = counter + today + prefs.getString("sensory",emptyString);

                                            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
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
                        // A ready placement is shown directly without passing through showLoaded,
                        // so no "containers" count is raised and delayMillis is ignored.
                        UnityAds.show(currentActivity, loadPlacementId);
                    }
                } else {
                    // A malformed Unity id toasts the "orioles" text. If adType matches none of
                    // the three types, loadAndShow does nothing at all.
                    if (prefs.getBoolean("gameplay",false))
                        Toast.makeText(currentContext,
                                prefs.getString("orioles",emptyString),
                                Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // This catch also receives the NullPointerException thrown when adType is unset.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }




    /**
     * Only preloads. The ad is shown later when showPreloaded leads to showAd with fromCallback
     * false, and isPreloadReady checks readiness of the objects set here.
     */
    public static void preload(String adUnitId,
                              Activity context,
                              String placement) {

        // Set before the try so the catch block can read the "gameplay" flag.
        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);

        try {

            currentActivity = context;
            currentContext = context;

            // Read by the click counters below when they fire.
            AdManager.preloadPlacement = placement;
            AdManager.lastPlacement = placement;
            loadRequests++;
            if (adType.equals(adMobType)) {

                // Unlike loadAndShow, nothing happens when the load finishes. Readiness is polled
                // through isPreloadReady instead.
                preloadedAdMob = new InterstitialAd(context);
                preloadedAdMob.setAdUnitId(adUnitId);
                adRequest = new AdRequest.Builder().build();
                preloadedAdMob.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Preload failures are logged under "dorvan" as well as toasted when
                        // allowed.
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
                        String counter = "barbecue";
                        Date date = new Date(System.currentTimeMillis());
                        String today = date.toString();
                        today = today.replace(dateSeparator,emptyString);
                        // Counts a click under preloadPlacement as it stands when the callback
                        // fires, plus the "sensory" placement.
                        String counterKey = counter + today + preloadPlacement;

                        editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

                        counterKey = counter + today + prefs.getString("sensory",emptyString);
                        editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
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

                // Starts the load; only the objects set above record the result.
                preloadedAdMob.loadAd(adRequest);
            } else if (adType.equals(fbType)) {
                preloadedFacebook = new com.facebook.ads.InterstitialAd(context, adUnitId);
                com.facebook.ads.InterstitialAdListener listener = new com.facebook.ads.InterstitialAdListener() {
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

                    // Left empty, because isPreloadReady polls isAdLoaded.
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {// Ad clicked callback

                        SharedPreferences.Editor editor = prefs.edit();
                        String counter = "barbecue";
                        Date date = new Date(System.currentTimeMillis());
                        String today = date.toString();
                        today = today.replace(dateSeparator,emptyString);
                        String counterKey = counter + today + preloadPlacement;

                        editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

                        counterKey = counter + today + prefs.getString("sensory",emptyString);
                        editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("boom",
                                Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        // Ad impression logged callback
                    }
                };
                preloadedFacebook.setAdListener(listener);

                preloadedFacebook.loadAd();
            } else if (adType.equals(unityType)) {
                // the ad unit id holds "gameId#placementId"
                String[] ids = adUnitId.split("#");
                preloadGameId = "";
                preloadPlacementId = "";

                if (ids.length == 2) {
                    preloadGameId = ids[0];
                    preloadPlacementId = ids[1];

                    // A placement that is already ready needs no initialize; showAd shows it later
                    // by preloadPlacementId.
                    if (!UnityAds.isReady(preloadPlacementId)) {
                        UnityAds.initialize(currentActivity,
                                preloadGameId, new IUnityAdsListener() {

                                    @Override
                                    public void onUnityAdsStart(String s) {

                                    }

                                    // Readiness is ignored here, because isPreloadReady asks
                                    // UnityAds.isReady directly.
                                    @Override
                                    public void onUnityAdsReady(String s) {

                                    }

                                    @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                        // As in loadAndShow, COMPLETED and ERROR both raise the
                                        // click counters for preloadPlacement.
                                        if (finishState == UnityAds.FinishState.COMPLETED) {


                                            SharedPreferences.Editor editor = prefs.edit();
                                            String counter = "barbecue";
                                            Date date = new Date(System.currentTimeMillis());
                                            String today = date.toString();
                                            today = today.replace(dateSeparator,emptyString);
                                            String counterKey = counter + today + preloadPlacement;

                                            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

                                            counterKey = counter + today + prefs.getString("sensory",emptyString);
                                            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
                                            editor.apply();

                                            prefs = currentActivity.getSharedPreferences("boom",
                                                    Context.MODE_PRIVATE);

                                        } else if (finishState == UnityAds.FinishState.ERROR) {


                                            SharedPreferences.Editor editor = prefs.edit();
                                            String counter = "barbecue";
                                            Date date = new Date(System.currentTimeMillis());
                                            String today = date.toString();
                                            today = today.replace(dateSeparator,emptyString);
                                            String counterKey = counter + today + preloadPlacement;

                                            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

                                            counterKey = counter + today + prefs.getString("sensory",emptyString);
                                            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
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
                // Reached only when adType matches none of the three types. Unlike loadAndShow, a
                // malformed Unity id here passes silently.
                if (prefs.getBoolean("gameplay",false))
                    Toast.makeText(currentContext,
                            currentContext.getSharedPreferences("boom",
                                    Context.MODE_PRIVATE).getString("orioles",emptyString),
                            Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Printed, logged with errorTag and toasted when allowed, so the failure shows in
            // every output this class uses.
            System.out.println(e.getMessage());
            Log.e("dorvan",e.getMessage() + errorTag);
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * True only when a load was requested, this activity has the same class as the one that last
     * loaded, and the ad preloaded by preload is ready. Every failure, including exceptions,
     * returns false.
     */
    public static boolean isPreloadReady(Activity context) {

        // currentActivity is set only by loadAndShow or preload, so nothing is ready before either
        // has run.
        if (currentActivity == null) {
            return false;
        }

        if (context == null) {

            return false;
        }

        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);
        // Only class names are compared, so a new instance of the same activity class, for example
        // one recreated after rotation, still passes.
        if (!currentActivity.getLocalClassName().equals(context.getLocalClassName())) {

            return false;
        }

        try {

            if (loadRequests == 0) {
                return false;
            }
            if (adType.equals(adMobType)) {

                if (preloadedAdMob == null) {

                    return false;
                }
                // isLoaded is true only after the AdMob load has finished successfully.
                return preloadedAdMob.isLoaded();
            }
            else if (adType.equals(fbType)) {

                if (preloadedFacebook == null) {

                    return false;
                }
                return preloadedFacebook.isAdLoaded();
            } else if (adType.equals(unityType)) {

                // Clears loadAndShow's Unity ids. Readiness below is checked for preload's
                // placement only.
                loadGameId = "";
                // Clearing these also changes what showAd would show if fromCallback were still
                // true.
                loadPlacementId = "";

                return UnityAds.isReady(preloadPlacementId);
            } else {
                // appContext is used here, so this toast depends on showPreloaded having run
                // before.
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
     * Starts showing the ad preloaded by preload. currentActivity must already be set by a load; if
     * it is null, the exception is caught and nothing shows.
     */
    public static void showPreloaded(Activity context, final long delayMillis, final String placement) {

        // Set before the try so the catch block can read the "gameplay" flag.
        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);
        // The flag is shared, so whichever of showPreloaded or showLoaded ran last decides which
        // objects handleResult later shows.
        fromCallback = false;
        try {

            launchActivity = context;
            // The application context is kept for toasts in this method, isPreloadReady and
            // showAd.
            appContext = context.getApplicationContext();

            // A different activity class from the one that preloaded toasts the "cautious" text
            // and returns before any counting.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("gameplay",false))
                    Toast.makeText(appContext, prefs.getString("cautious",emptyString),
                            Toast.LENGTH_LONG).show();
                return;
            }
            AdManager.shownPlacement = placement;

            // Counted before the ad is shown, so shownToday rises even if guru is cancelled or the
            // show fails.
            SharedPreferences.Editor editor = prefs.edit();
            String counter = "containers";
            Date date = new Date(System.currentTimeMillis());
            String today = date.toString();
            today = today.replace(dateSeparator,emptyString);
            // The same day-and-placement key that shownToday reads.
            String counterKey = counter + today + placement;

            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

            // If "sensory" names the same placement, both puts use the old value and the counter
            // rises by 1.
            counterKey = counter + today + prefs.getString("sensory",emptyString);
            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
            editor.apply();

            prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);

            // A nonzero delayMillis goes through guru first. The ad appears only if handleResult
            // later gets RESULT_OK for requestCode. Zero shows at once.
            if (delayMillis != 0) {

                // guru gets the delay in "crews" and the "shortages" preference text.
                Intent intent = new Intent(appContext,
                        guru.class);
                intent.putExtra("crews", delayMillis);
                intent.putExtra("shortages",
                        prefs.getString("shortages",emptyString));
                // The result reaches showAd only if the activity passes it on to handleResult.
                launchActivity.startActivityForResult(intent, requestCode);

            } else {

                AdManager.showAd();
            }

        } catch (Exception e) {
            Log.e("dorvan",e.getMessage() + errorTag);
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same as showPreloaded, but for an ad loaded by loadAndShow. fromCallback makes showAd pick
     * loadAndShow's objects. It uses currentActivity, not the passed context, to start guru.
     */
    public static void showLoaded(Activity context, final long delayMillis, final String placement) {

        // Set before the try so the catch block can read the "gameplay" flag.
        prefs = context.getSharedPreferences("boom",
                Context.MODE_PRIVATE);
        // Set before the try, so even a failed show leaves showAd pointed at loadAndShow's
        // objects.
        fromCallback = true;
        try {

            AdManager.shownPlacement = placement;

            // Raises the same pair of "containers" counters as showPreloaded.
            SharedPreferences.Editor editor = prefs.edit();
            String counter = "containers";
            Date date = new Date(System.currentTimeMillis());
            String today = date.toString();
            today = today.replace(dateSeparator,emptyString);
            String counterKey = counter + today + placement;

            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);

            counterKey = counter + today + prefs.getString("sensory",emptyString);
            editor.putLong(counterKey,prefs.getLong(counterKey,0)+1);
            editor.apply();

            prefs = context.getSharedPreferences("boom",
                    Context.MODE_PRIVATE);

            // Zero calls showAd at once; any other value goes through guru.
            if (delayMillis != 0) {

                // "settle" gets the "talbot" value while guru is open. showAd overwrites it with
                // "merrin" before the ad shows.
                prefs.edit().putString("settle",
                        prefs.getString("talbot",
                                emptyString)).apply();

                // currentContext and currentActivity come from the latest load, not from the
                // context argument.
                Intent intent = new Intent(currentContext,
                        guru.class);
                intent.putExtra("crews", delayMillis);
                intent.putExtra("shortages",
                        prefs.getString("shortages",emptyString));
                currentActivity.startActivityForResult(intent, requestCode);

            } else {

                AdManager.showAd();
            }

        } catch (Exception e) {


            // Unlike the other catch blocks, this one neither prints nor logs; it only toasts when
            // allowed.
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(currentContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }




    /**
     * AdMob ads are only dropped, and Facebook ads are destroyed but their references are kept.
     * loadRequests and the Unity ids are left as they are.
     */
    public static void release(final Activity context) {

        // Calling release before setAdType does nothing, because of the null check below.
        try {
            if (adType != null) {
                if (adType.equals(adMobType)) {
                    // After this, isPreloadReady returns false for AdMob, and a pending
                    // loadAndShow callback skips the show.
                    if (preloadedAdMob != null) {

                        preloadedAdMob = null;
                    }
                    if (loadedAdMob != null) {

                        loadedAdMob = null;
                    }

                } else if (adType.equals(fbType)) {
                    if (preloadedFacebook != null) {

                        // Only the ad objects are destroyed. The Unity ids, placements and
                        // loadRequests stay as they are.
                        preloadedFacebook.destroy();
                    }
                    if (loadedFacebook != null) {

                        loadedFacebook.destroy();
                    }
                } else if (adType.equals(unityType)) {
                    // Unity ads hold nothing to release here
                } else {
                    // Reached only when adType matches none of the three types.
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
     * Shows the chosen ad only for the code guru was started with and RESULT_OK. Any other result
     * drops the ad, even though the show was already counted under "containers".
     */
    static void handleResult(int requestCodeArg, int resultCode, Intent data) {

        if (requestCodeArg == requestCode) {

            if (resultCode == Activity.RESULT_OK)
                AdManager.showAd();
        }
    }

    /**
     * fromCallback picks loadAndShow's ad objects when true and preload's when false. For AdMob and
     * Facebook, "settle" is written only when the chosen ad object exists. For Unity it is always
     * written.
     */
    static void showAd() {
        // Uses the prefs handle left by the show method that led here.
        try {

            // The "merrin" text is read once and written to "settle" just before the chosen ad is
            // shown.
            String adShownMarker = prefs.getString("merrin", emptyString);
            if (adType.equals(adMobType)) {

                // For AdMob, the chosen object is only checked for null. Whether it has finished
                // loading is not checked here.
                if (fromCallback) {
                    if (loadedAdMob != null) {
                        prefs.edit().putString("settle", adShownMarker).apply();
                        loadedAdMob.show();
                    }
                } else {
                    if (preloadedAdMob != null) {
                        prefs.edit().putString("settle", adShownMarker).apply();
                        preloadedAdMob.show();
                    }
                }
            } else if (adType.equals(fbType)) {

                if (fromCallback) {
                    if (loadedFacebook != null) {
                        prefs.edit().putString("settle", adShownMarker).apply();
                        loadedFacebook.show();
                    }
                } else {
                    if (preloadedFacebook != null) {
                        prefs.edit().putString("settle", adShownMarker).apply();
                        preloadedFacebook.show();
                    }
                }
            }
            else if (adType.equals(unityType)) {

                // Unity needs no ad object, so neither branch has a null check. Each shows
                // whichever placement id the last parse of its load path left.
                if (fromCallback) {
                    prefs.edit().putString("settle", adShownMarker).apply();
                    UnityAds.show(currentActivity, loadPlacementId);
                } else {
                    prefs.edit().putString("settle", adShownMarker).apply();
                    UnityAds.show(currentActivity, preloadPlacementId);
                }
            } else {
                // Reached only when adType matches none of the three types. The toast uses
                // appContext, which showPreloaded sets.
                if (prefs.getBoolean("gameplay",false))
                    Toast.makeText(appContext,
                        prefs.getString("orioles",emptyString),
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Failures are logged without errorTag and toasted when allowed.
            Log.e("dorvan",e.getMessage());
            if (prefs.getBoolean("gameplay",false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
