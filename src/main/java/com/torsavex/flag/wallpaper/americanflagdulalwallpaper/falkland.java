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

    String pratul, numeric, dragons, viresh, sourabh, plain, sensory, leica, whichever, empty, enjoyed, drop, bugzilla, smoothly;

    String sumantra, trainees, marketPrefix, webPrefix, deepLinkPrefix, sessions, relation, skincare;

    Button primaryButton;

    Button secondaryButton;

    int intentFlags;

    String kazakhstan;
    String lungs;
    long advance;
    long processors;
    long vampires;
    long info;
    long inlog;
    long servicing;
    long darussalam;

    private InterstitialAd interstitialAd;
    long resumeCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        config = new AppSettings();
        // Mode 0 is MODE_PRIVATE. A missing key yields "" or 0, so an unset label leaves its view
        // blank instead of failing.
        prefs = getSharedPreferences("boom", 0);

        viresh = prefs.getString("viresh", "");
        dragons = prefs.getString("dragons", "");
        numeric = prefs.getString("numeric", "");
        pratul = prefs.getString("pratul", "");
        sourabh = prefs.getString("sourabh", "");
        plain = prefs.getString("plain", "");
        sensory = prefs.getString("sensory", "");
        leica = prefs.getString("leica", "");
        whichever = prefs.getString("whichever", "");
        sumantra = prefs.getString("sumantra", "");
        empty = "";

        enjoyed = prefs.getString("enjoyed", "");

        drop = prefs.getString("drop", "");

        bugzilla = prefs.getString("bugzilla", "");
        smoothly = prefs.getString("smoothly", "");
        kazakhstan = prefs.getString("kazakhstan", "");
        lungs = prefs.getString("lungs", "");

        trainees = prefs.getString("trainees", "");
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

        // "settle" is set to viresh at start. onResume compares "settle" with pratul, sourabh and
        // viresh to decide whether the activity stays open after a return.
        getSharedPreferences("boom", 0).edit().putString("settle", viresh).apply();
        Gson gson = new Gson();
        // The config is re-read from "tubes" wherever it is needed, so each read sees the latest
        // stored JSON.
        AppSettings cfg = gson.fromJson(prefs.getString("tubes", ""), AppSettings.class);
        advance = prefs.getLong("advance", 0);
        processors = prefs.getLong("processors", 0);
        vampires = prefs.getLong("vampires", 0);
        info = prefs.getLong("info", 0);
        inlog = prefs.getLong("inlog", 0);
        servicing = prefs.getLong("servicing", 0);
        darussalam = prefs.getLong("darussalam", 0);
        setContentView(R.layout.hearted);

        primaryButton = ((Button) findViewById(R.id.har));
        primaryButton.setText(prefs.getString("panini", ""));
        secondaryButton = ((Button) findViewById(R.id.claus));
        secondaryButton.setText(prefs.getString("memorable", ""));

        primaryButton.setOnClickListener((View.OnClickListener) new LaunchClickListener(this));
        secondaryButton.setOnClickListener((View.OnClickListener) new PrimaryClickListener(this));
        Button settingsButton = (Button) findViewById(R.id.volkswagen);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ashton);

        ratingBar.setVisibility(View.GONE);

        settingsButton.setOnClickListener(new CloseListener(this));

        // AdPlacement is built from this string, so a missing conan31 becomes "" rather than null.
        if (cfg.conan31 == null) {
            cfg.conan31 = "";
        }

        AdManager.init(this);

        AdPlacement decodedStr = new AdPlacement(cfg.conan31);

        // The checks run in order and stop at the first false one, so AdManager.shouldPullAd runs only when
        // both dragons counters are under the conan31 limits, "servicing" is below 1 and
        // "approvals" is true.
        boolean baid = AdManager.shownToday(this, dragons) < decodedStr.maxShown &&
                AdManager.clickedToday(this, dragons) < decodedStr.maxClicks &&
                prefs.getLong("servicing", 0) < 1 && prefs.getBoolean("approvals", false) &&
                AdManager.shouldPullAd(this, dragons, decodedStr.skipCalls, decodedStr.everyCalls, decodedStr.maxOffenders);

        boolean lotus = false;
        // This branch runs only while the sensory counter is 0, baid is false, servicing is 0 and
        // darussalam is below 5. It is the only place the rating bar is made visible.
        if (AdManager.shownToday(this, sensory) == 0 &&
                (!baid)
                && servicing < 1 && darussalam < 5) {

            ((TextView) findViewById(R.id.richest)).setText(prefs.getString("vibhas", ""));
            ratingBar.setVisibility(View.VISIBLE);


            // Reassigning decodedStr to the conan32 values does not affect the baid block below,
            // because this branch runs only when baid is false.
            cfg = gson.fromJson(prefs.getString("tubes", ""), AppSettings.class);

            if (cfg.conan32 == null) {
                cfg.conan32 = "";
            }

            decodedStr = new AdPlacement(cfg.conan32);

            // Example: with "approvals" false, primarily 3, advance 2, processors 2 and ambien
            // equal to skincare, 4 > 3 makes lotus true. Separately, vampires 10 plus info 6 gives
            // 16 > 15, which with advance + processors of 2 also sets it.
            lotus = ((!prefs.getBoolean("approvals", false) || AdManager.shownToday(this, sensory) == 0) &&
                    advance + processors > cfg.primarily && cfg.ambien.equals(skincare)) ||
                    (vampires + info > 15 && advance + processors > 1);
            // Hides the secondary button and moves the primary one to the centre. The rule value 0
            // clears ALIGN_PARENT_RIGHT and -1 (RelativeLayout.TRUE) sets CENTER_IN_PARENT.
            if (lotus) {
                ((Button) findViewById(R.id.claus)).setVisibility(View.GONE);
                final Button button = (Button) findViewById(R.id.har);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                button.setLayoutParams(lp);

                editor = prefs.edit();
                // The stored count is incremented from its own value and the field is bumped to
                // match. darussalam only grows when lotus is true, so this centred layout can
                // appear at most five times.
                editor.putLong("darussalam", prefs.getLong("darussalam", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("boom", Context.MODE_PRIVATE);
                darussalam = darussalam + 1;
            }


        } else {
            ((TextView) findViewById(R.id.richest)).setText(prefs.getString("starting", ""));
        }
        ((TextView) findViewById(R.id.converts)).setText(prefs.getString("pink", ""));
        ((TextView) findViewById(R.id.brett)).setText(prefs.getString("charming", ""));


        // This block always uses the conan31 values, since decodedStr changes only in the branch
        // that requires baid to be false.
        if (baid) {
            AdManager.setAdType(decodedStr.adType);
            AdManager.loadAndShow(decodedStr.adUnitId, this, decodedStr.delayMillis, dragons);
        }

        if (cfg.conan32 == null) {
            cfg.conan32 = "";
        }

        AdPlacement decodedStrBrilliant = new AdPlacement(cfg.conan32);

        // Same limits as baid but with the numeric counters and conan32, and without the
        // AdManager.shouldPullAd call.
        if (AdManager.shownToday(this, numeric) < decodedStrBrilliant.maxShown &&
                AdManager.clickedToday(this, numeric) < decodedStrBrilliant.maxClicks &&
                prefs.getLong("servicing", 0) < 1 && prefs.getBoolean("approvals", false)) {
            AdManager.setAdType(decodedStrBrilliant.adType);
            AdManager.preload(decodedStrBrilliant.adUnitId, this, numeric);
        }

    }

    /**
     * Despite its name, this listener is attached to secondaryButton.
     */
    class PrimaryClickListener implements View.OnClickListener {

        final falkland activity;

        PrimaryClickListener(falkland param1) {
            activity = param1;
        }

        public void onClick(View v) {

            Gson gson = new Gson();
            AppSettings cfg = gson.fromJson(prefs.getString("tubes", ""), AppSettings.class);

            if (cfg.conan32 == null) {
                cfg.conan32 = "";
            }

            AdPlacement decodedStr2 = new AdPlacement(cfg.conan32);

            // If any condition fails the activity finishes. When all pass, AdManager.showPreloaded runs
            // only if AdManager.isPreloadReady is true; otherwise the activity also finishes.
            if (!(AdManager.shownToday(activity, numeric) < decodedStr2.maxShown &&
                    AdManager.clickedToday(activity, numeric) < decodedStr2.maxClicks &&
                    prefs.getLong("servicing", 0) < 1 && prefs.getBoolean("approvals", false) &&
                    AdManager.shouldPullAd(activity, numeric, decodedStr2.skipCalls, decodedStr2.everyCalls, decodedStr2.maxOffenders)
            )) {

                activity.finish();

            } else {

                if (AdManager.isPreloadReady(activity)) {
                    AdManager.showPreloaded(activity, decodedStr2.delayMillis, numeric);
                } else {
                    activity.finish();
                }

            }

        }
    }

    class CloseListener implements View.OnClickListener {

        final falkland activity;

        CloseListener(falkland param1) {
            activity = param1;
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

        LaunchClickListener(falkland param1) {
            activity = param1;
        }

        public void onClick(View v) {

            // Same gate as the rating branch in onCreate but without baid. While it holds, a press
            // goes to the store page.
            boolean rh = AdManager.shownToday(activity, sensory) == 0 && activity.servicing < 1 && activity.darussalam < 5;

            if (rh) {
                try {
                    vampire(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // The increment happens only if vampire returns. An ActivityNotFoundException
                    // skips it and finishes the activity.
                    activity.editor.putLong("servicing", activity.prefs.getLong("servicing", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("boom", Context.MODE_PRIVATE);
                    activity.servicing = activity.servicing + 1;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // Example: advance 3 plus processors 1 gives 4, which is even, so a lowercased
                // wharf equal to leica opens the deep link. A match with whichever opens it
                // whatever the parity. Anything else opens hemachandra.
                if (((activity.advance + activity.processors) % 2 == 0 && cfg.wharf.toLowerCase().
                        equals(leica)) ||
                        cfg.wharf.toLowerCase().
                                equals(whichever)) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkPrefix + activity.prefs.getString("dead", "")));
                    intent.addFlags(intentFlags);

                    try {
                        // "settle" becomes plain before leaving. Unless plain equals pratul,
                        // sourabh or viresh, returning here finishes the activity.
                        getSharedPreferences("boom", 0).edit().putString("settle", plain).apply();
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
        // Resets "settle" to viresh so the next start sees the same marker.
        getSharedPreferences("boom", 0).edit().putString("settle", viresh).apply();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeCount restarts at 0 in onCreate. The first resume gives 1 and is skipped, so the
        // checks below run only on returns to this screen.
        resumeCount += 1;
        long grains = resumeCount;
        boolean needRefresh = false;

        if (resumeCount > 1) {

            if (resumeCount > 1) {

                if (getSharedPreferences("boom", 0).getString("settle", "").equals(pratul)) {

                    needRefresh = true;

                } else if (getSharedPreferences("boom", 0).getString("settle", "").equals(sourabh)) {

                    boolean thousands = false;

                    // thousands is true only when AdManager.shownPlacement equals dragons; the numeric
                    // comparison gives false on both arms.
                    if (!AdManager.shownPlacement.equals(dragons)) {
                        thousands = AdManager.shownPlacement.equals(numeric) ? false : false;
                    } else {
                        thousands = true;
                    }

                    needRefresh = thousands;

                } else if (getSharedPreferences("boom", 0).getString("settle", "").equals(viresh)) {

                    needRefresh = true;

                }


            }

            if (needRefresh) {

                Gson gson = new Gson();
                AppSettings cfg = gson.fromJson(prefs.getString("tubes", ""), AppSettings.class);

                if (cfg.conan32 == null) {
                    cfg.conan32 = "";
                }

                AdPlacement decodedStr3 = new AdPlacement(cfg.conan32);

                // Same limits as the numeric check in onCreate, without AdManager.shouldPullAd.
                if (AdManager.shownToday(this, numeric) < decodedStr3.maxShown && AdManager.clickedToday(this, numeric) < decodedStr3.maxClicks && prefs.getLong("servicing", 0) < 1 && prefs.getBoolean("approvals", false)) {

                    if (AdManager.isPreloadReady(this)) {

                        // When AdManager.isPreloadReady is true, the refresh is skipped if AdManager.preloadPlacement
                        // already equals numeric.
                        if (!AdManager.preloadPlacement.equals(numeric)) {
                            AdManager.release(this);
                            AdManager.setAdType(decodedStr3.adType);
                            AdManager.preload(decodedStr3.adUnitId, this, numeric);
                        }

                    } else {
                        AdManager.setAdType(decodedStr3.adType);
                        AdManager.preload(decodedStr3.adUnitId, this, numeric);
                    }

                }

            }

            // Both paths put viresh back into "settle"; only the path without a refresh also
            // finishes.
            if (!needRefresh) {
                getSharedPreferences("boom", 0).edit().putString("settle", viresh).apply();
                finish();
            } else {
                getSharedPreferences("boom", 0).edit().putString("settle", viresh).apply();
            }

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for every request code are passed to AdManager.handleResult unchanged.
        AdManager.handleResult(requestCode, resultCode, data);

    }

    /**
     * If the app whose package is sumantra can handle marketPrefix + packageName, that activity
     * opens the link. Otherwise webPrefix + packageName is opened with no target component.
     */
    public void vampire(Context context, String packageName) {

        Intent k;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        PackageManager pacManager = context.getPackageManager();

        List<ResolveInfo> pacInfo = pacManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = false;

        for (ResolveInfo resolveInfo : pacInfo) {

            String packageName1 = resolveInfo.activityInfo.applicationInfo.packageName;
            if (packageName1.equals(sumantra)) {
                ComponentName name = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                // addFlags returns the same Intent, so k and intent are one object.
                k = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                k.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                k.setComponent(name);
                context.startActivity(k);
                isIntentSafe = true;
                break;
            }
        }

        if (!isIntentSafe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
        }

    }
}
