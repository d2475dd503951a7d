package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Screen with a primary button, a secondary button, a close button and a rating bar that is hidden
 * at first. All of its texts, link prefixes and counters come from the "boom" preferences.
 */
public class falkland extends Activity {

    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    AppSettings config;

    String countdownMarker, followUpPreloadPlacement, followUpPlacement, startMarker, sourabh, deepLinkMarker, allPlacements, evenDeepLinkWharf, deepLinkWharf, empty, errorTag, mimeBase, fileNameMiddle, smoothly;

    String storePackage, fileSuffix, marketPrefix, webPrefix, deepLinkPrefix, sessions, relation, skincare;

    Button primaryButton;

    Button secondaryButton;

    int intentFlags;

    String pathSeparator;
    String fileExtension;
    long setsThisLaunch;
    long savesThisLaunch;
    long totalSets;
    long totalSaves;
    long launches;
    long storeVisits;
    long centredPrompts;

    private InterstitialAd interstitialAd;
    long resumeCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        config = new AppSettings();
        // A missing key yields "" or 0, so an unset label leaves its view
        // blank instead of failing.
        prefs = getSharedPreferences("boom", MODE_PRIVATE);

        startMarker = prefs.getString("viresh", "");
        followUpPlacement = prefs.getString("dragons", "");
        followUpPreloadPlacement = prefs.getString("numeric", "");
        countdownMarker = prefs.getString("pratul", "");
        sourabh = prefs.getString("sourabh", "");
        deepLinkMarker = prefs.getString("plain", "");
        allPlacements = prefs.getString("sensory", "");
        evenDeepLinkWharf = prefs.getString("leica", "");
        deepLinkWharf = prefs.getString("whichever", "");
        storePackage = prefs.getString("sumantra", "");
        empty = "";

        errorTag = prefs.getString("enjoyed", "");

        mimeBase = prefs.getString("drop", "");

        fileNameMiddle = prefs.getString("bugzilla", "");
        smoothly = prefs.getString("smoothly", "");
        pathSeparator = prefs.getString("kazakhstan", "");
        fileExtension = prefs.getString("lungs", "");

        fileSuffix = prefs.getString("trainees", "");
        marketPrefix = prefs.getString("dharmendu", "");
        webPrefix = prefs.getString("sahaj", "");
        deepLinkPrefix = prefs.getString("krishnala", "");
        sessions = prefs.getString("sessions", "");
        relation = prefs.getString("relation", "");
        skincare = prefs.getString("skincare", "");
        // The intent flags are stored as a decimal string under "barbados". When that key is
        // missing, the string under "relation" is parsed instead, so one of the two must hold an
        // integer or parseInt throws.
        intentFlags = Integer.parseInt(prefs.getString("barbados", relation));

        // "settle" is set to startMarker at start. onResume compares "settle" with countdownMarker,
        // sourabh and startMarker to decide whether the activity stays open after a return.
        getSharedPreferences("boom", MODE_PRIVATE).edit().putString("settle", startMarker).apply();
        Gson gson = new Gson();
        // The config is re-read from "tubes" wherever it is needed, so each read sees the latest
        // stored JSON.
        AppSettings cfg = gson.fromJson(prefs.getString("tubes", ""), AppSettings.class);
        setsThisLaunch = prefs.getLong("advance", 0);
        savesThisLaunch = prefs.getLong("processors", 0);
        totalSets = prefs.getLong("vampires", 0);
        totalSaves = prefs.getLong("info", 0);
        launches = prefs.getLong("inlog", 0);
        storeVisits = prefs.getLong("servicing", 0);
        centredPrompts = prefs.getLong("darussalam", 0);
        setContentView(R.layout.hearted);

        primaryButton = findViewById(R.id.har);
        primaryButton.setText(prefs.getString("panini", ""));
        secondaryButton = findViewById(R.id.claus);
        secondaryButton.setText(prefs.getString("memorable", ""));

        primaryButton.setOnClickListener(new LaunchClickListener(this));
        secondaryButton.setOnClickListener(new SecondaryClickListener(this));
        Button closeButton = findViewById(R.id.volkswagen);
        RatingBar ratingBar = findViewById(R.id.ashton);

        ratingBar.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseListener(this));

        // AdPlacement is built from this string, so a missing conan31 becomes "" rather than null.
        if (cfg.conan31 == null) {
            cfg.conan31 = "";
        }

        AdManager.init(this);

        AdPlacement followUpAd = new AdPlacement(cfg.conan31);

        // The checks run in order and stop at the first false one, so AdManager.shouldPullAd runs
        // only when both followUpPlacement counters are under the conan31 limits, "servicing" is
        // below 1 and "approvals" is true.
        boolean showFollowUpAd = AdManager.shownToday(this, followUpPlacement) < followUpAd.maxShown &&
                AdManager.clickedToday(this, followUpPlacement) < followUpAd.maxClicks &&
                prefs.getLong("servicing", 0) < 1 && prefs.getBoolean("approvals", false) &&
                AdManager.shouldPullAd(this, followUpPlacement, followUpAd.skipCalls, followUpAd.everyCalls, followUpAd.maxOffenders);

        boolean centrePrimary = false;
        // This branch runs only while the allPlacements counter is 0, showFollowUpAd is false,
        // storeVisits is 0 and centredPrompts is below 5. It is the only place the rating bar is
        // made visible.
        if (AdManager.shownToday(this, allPlacements) == 0 &&
                (!showFollowUpAd)
                && storeVisits < 1 && centredPrompts < 5) {

            ((TextView) findViewById(R.id.richest)).setText(prefs.getString("vibhas", ""));
            ratingBar.setVisibility(View.VISIBLE);


            // Reassigning followUpAd to the conan32 values does not affect the showFollowUpAd block
            // below, because this branch runs only when showFollowUpAd is false.
            cfg = gson.fromJson(prefs.getString("tubes", ""), AppSettings.class);

            if (cfg.conan32 == null) {
                cfg.conan32 = "";
            }

            followUpAd = new AdPlacement(cfg.conan32);

            // Example: with "approvals" false, primarily 3, setsThisLaunch 2, savesThisLaunch 2 and
            // ambien equal to skincare, 4 > 3 makes centrePrimary true. Separately, totalSets 10
            // plus totalSaves 6 gives 16 > 15, which with setsThisLaunch + savesThisLaunch of 2
            // also sets it.
            centrePrimary = ((!prefs.getBoolean("approvals", false) || AdManager.shownToday(this, allPlacements) == 0) &&
                    setsThisLaunch + savesThisLaunch > cfg.primarily && cfg.ambien.equals(skincare)) ||
                    (totalSets + totalSaves > 15 && setsThisLaunch + savesThisLaunch > 1);
            // Hides the secondary button and moves the primary one to the centre. The rule value 0
            // clears ALIGN_PARENT_RIGHT and RelativeLayout.TRUE sets CENTER_IN_PARENT.
            if (centrePrimary) {
                findViewById(R.id.claus).setVisibility(View.GONE);
                final Button button = findViewById(R.id.har);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                button.setLayoutParams(lp);

                editor = prefs.edit();
                // The stored count is incremented from its own value and the field is bumped to
                // match. centredPrompts only grows when centrePrimary is true, so this centred
                // layout can appear at most five times.
                editor.putLong("darussalam", prefs.getLong("darussalam", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("boom", Context.MODE_PRIVATE);
                centredPrompts = centredPrompts + 1;
            }


        } else {
            ((TextView) findViewById(R.id.richest)).setText(prefs.getString("starting", ""));
        }
        ((TextView) findViewById(R.id.converts)).setText(prefs.getString("pink", ""));
        ((TextView) findViewById(R.id.brett)).setText(prefs.getString("charming", ""));


        // This block always uses the conan31 values, since followUpAd changes only in the branch
        // that requires showFollowUpAd to be false.
        if (showFollowUpAd) {
            AdManager.setAdType(followUpAd.adType);
            AdManager.loadAndShow(followUpAd.adUnitId, this, followUpAd.delayMillis, followUpPlacement);
        }

        if (cfg.conan32 == null) {
            cfg.conan32 = "";
        }

        AdPlacement preloadAd = new AdPlacement(cfg.conan32);

        // Same limits as showFollowUpAd but with the followUpPreloadPlacement counters and conan32,
        // and without the AdManager.shouldPullAd call.
        if (AdManager.shownToday(this, followUpPreloadPlacement) < preloadAd.maxShown &&
                AdManager.clickedToday(this, followUpPreloadPlacement) < preloadAd.maxClicks &&
                prefs.getLong("servicing", 0) < 1 && prefs.getBoolean("approvals", false)) {
            AdManager.setAdType(preloadAd.adType);
            AdManager.preload(preloadAd.adUnitId, this, followUpPreloadPlacement);
        }

    }

    class SecondaryClickListener implements View.OnClickListener {

        final falkland activity;

        SecondaryClickListener(falkland owner) {
            activity = owner;
        }

        public void onClick(View v) {

            Gson gson = new Gson();
            AppSettings cfg = gson.fromJson(prefs.getString("tubes", ""), AppSettings.class);

            if (cfg.conan32 == null) {
                cfg.conan32 = "";
            }

            AdPlacement preloadAd = new AdPlacement(cfg.conan32);

            // If any condition fails the activity finishes. When all pass, AdManager.showPreloaded
            // runs only if AdManager.isPreloadReady is true; otherwise the activity also finishes.
            if (!(AdManager.shownToday(activity, followUpPreloadPlacement) < preloadAd.maxShown &&
                    AdManager.clickedToday(activity, followUpPreloadPlacement) < preloadAd.maxClicks &&
                    prefs.getLong("servicing", 0) < 1 && prefs.getBoolean("approvals", false) &&
                    AdManager.shouldPullAd(activity, followUpPreloadPlacement, preloadAd.skipCalls, preloadAd.everyCalls, preloadAd.maxOffenders)
            )) {

                activity.finish();

            } else {

                if (AdManager.isPreloadReady(activity)) {
                    AdManager.showPreloaded(activity, preloadAd.delayMillis, followUpPreloadPlacement);
                } else {
                    activity.finish();
                }

            }

        }
    }

    class CloseListener implements View.OnClickListener {

        final falkland activity;

        CloseListener(falkland owner) {
            activity = owner;
        }

        public void onClick(View v) {

            activity.finish();

        }
    }

    /**
     * cfg is read once, when onCreate builds this listener, so later changes to "tubes" are not
     * seen by clicks.
     */
    class LaunchClickListener implements View.OnClickListener {
        final falkland activity;
        AppSettings cfg = new Gson().fromJson(prefs.getString("tubes", ""), AppSettings.class);

        LaunchClickListener(falkland owner) {
            activity = owner;
        }

        public void onClick(View v) {

            // Same gate as the rating branch in onCreate but without showFollowUpAd. While it
            // holds, a press goes to the store page.
            boolean ratingGate = AdManager.shownToday(activity, allPlacements) == 0 && activity.storeVisits < 1 && activity.centredPrompts < 5;

            if (ratingGate) {
                try {
                    openStorePage(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // The increment happens only if openStorePage returns. An
                    // ActivityNotFoundException skips it and finishes the activity.
                    activity.editor.putLong("servicing", activity.prefs.getLong("servicing", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("boom", Context.MODE_PRIVATE);
                    activity.storeVisits = activity.storeVisits + 1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // Example: setsThisLaunch 3 plus savesThisLaunch 1 gives 4, which is even, so a
                // lowercased wharf equal to evenDeepLinkWharf opens the deep link. A match with
                // deepLinkWharf opens it whatever the parity. Anything else opens hemachandra.
                if (((activity.setsThisLaunch + activity.savesThisLaunch) % 2 == 0 && cfg.wharf.toLowerCase().
                        equals(evenDeepLinkWharf)) ||
                        cfg.wharf.toLowerCase().
                                equals(deepLinkWharf)) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkPrefix + activity.prefs.getString("dead", "")));
                    intent.addFlags(intentFlags);

                    try {
                        // "settle" becomes deepLinkMarker before leaving. Unless deepLinkMarker
                        // equals countdownMarker, sourabh or startMarker, returning here finishes
                        // the activity.
                        getSharedPreferences("boom", MODE_PRIVATE).edit().putString("settle", deepLinkMarker).apply();
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        activity.finish();
                    }


                } else {
                    activity.startActivity(new Intent(activity, hemachandra.class));
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Resets "settle" to startMarker so the next start sees the same marker.
        getSharedPreferences("boom", MODE_PRIVATE).edit().putString("settle", startMarker).apply();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeCount restarts at 0 in onCreate. The first resume gives 1 and is skipped, so the
        // checks below run only on returns to this screen.
        resumeCount += 1;
        boolean needRefresh = false;

        if (resumeCount > 1) {

            if (resumeCount > 1) {

                if (getSharedPreferences("boom", MODE_PRIVATE).getString("settle", "").equals(countdownMarker)) {

                    needRefresh = true;

                } else if (getSharedPreferences("boom", MODE_PRIVATE).getString("settle", "").equals(sourabh)) {

                    // Refreshes only when the last ad flow started for followUpPlacement.
                    needRefresh = AdManager.shownPlacement.equals(followUpPlacement);

                } else if (getSharedPreferences("boom", MODE_PRIVATE).getString("settle", "").equals(startMarker)) {

                    needRefresh = true;

                }


            }

            if (needRefresh) {

                Gson gson = new Gson();
                AppSettings cfg = gson.fromJson(prefs.getString("tubes", ""), AppSettings.class);

                if (cfg.conan32 == null) {
                    cfg.conan32 = "";
                }

                AdPlacement preloadAd = new AdPlacement(cfg.conan32);

                // Same limits as the followUpPreloadPlacement check in onCreate, without
                // AdManager.shouldPullAd.
                if (AdManager.shownToday(this, followUpPreloadPlacement) < preloadAd.maxShown && AdManager.clickedToday(this, followUpPreloadPlacement) < preloadAd.maxClicks && prefs.getLong("servicing", 0) < 1 && prefs.getBoolean("approvals", false)) {

                    if (AdManager.isPreloadReady(this)) {

                        // When AdManager.isPreloadReady is true, the refresh is skipped if
                        // AdManager.preloadPlacement already equals followUpPreloadPlacement.
                        if (!AdManager.preloadPlacement.equals(followUpPreloadPlacement)) {
                            AdManager.release(this);
                            AdManager.setAdType(preloadAd.adType);
                            AdManager.preload(preloadAd.adUnitId, this, followUpPreloadPlacement);
                        }

                    } else {
                        AdManager.setAdType(preloadAd.adType);
                        AdManager.preload(preloadAd.adUnitId, this, followUpPreloadPlacement);
                    }

                }

            }

            // Both paths put startMarker back into "settle"; only the path without a refresh also
            // finishes.
            if (!needRefresh) {
                getSharedPreferences("boom", MODE_PRIVATE).edit().putString("settle", startMarker).apply();
                finish();
            } else {
                getSharedPreferences("boom", MODE_PRIVATE).edit().putString("settle", startMarker).apply();
            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for every request code are passed to AdManager.handleResult unchanged.
        AdManager.handleResult(requestCode, resultCode, data);

    }

    /**
     * If the app whose package is storePackage can handle marketPrefix + packageName, that activity
     * opens the link. Otherwise webPrefix + packageName is opened with no target component.
     */
    public void openStorePage(Context context, String packageName) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = false;

        for (ResolveInfo resolveInfo : activities) {

            String resolvedPackage = resolveInfo.activityInfo.applicationInfo.packageName;
            if (resolvedPackage.equals(storePackage)) {
                ComponentName name = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                isIntentSafe = true;
                break;
            }
        }

        if (!isIntentSafe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
        }

    }
}
