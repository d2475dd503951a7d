/*
 * Shows eight tappable app promotions whose labels come from the "boom" preferences. Tapping an
 * image opens the store page for the package name kept under that item's key, with the same
 * market-then-web fallback as falkland. On creation it writes moreAppsMarker into "settle". It
 * also loads and shows an ad when the moreAppsPlacement limits from conan41 allow, "servicing" is
 * below 1 and "approvals" is true.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class hemachandra extends Activity {

    /**
     * marketPrefix and webPrefix are joined with a package name in openStorePage to build the two
     * store links.
     */
    String marketPrefix, travels, webPrefix, deepLinkPrefix;
    String sessions;

    /**
     * Has the public void (View) signature that Android requires for a handler named by a layout's
     * onClick attribute.
     */
    public void exits(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hose);
        Button closeButton = findViewById(R.id.haven);

        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Every text and package name comes from "boom" with empty as the default, so a missing
        // key gives a blank label or an empty package name.
        prefs = getSharedPreferences("boom", MODE_PRIVATE);

        empty = "";
        moreAppsMarker = prefs.getString("mahir", empty);
        // moreAppsPlacement names the counters AdManager keeps for this screen's ad.
        moreAppsPlacement = prefs.getString("polish", empty);

        marketPrefix = prefs.getString("dharmendu", empty);
        webPrefix = prefs.getString("sahaj", empty);
        deepLinkPrefix = prefs.getString("krishnala", empty);
        sessions = prefs.getString("sessions", empty);
        // storePackage selects which installed app may open market links in openStorePage.
        storePackage = prefs.getString("sumantra", empty);
        travels = prefs.getString("travels", empty);
        namePrefix = prefs.getString("rover", empty);

        // "settle" is set to the moreAppsMarker value while this screen is shown.
        getSharedPreferences("boom", MODE_PRIVATE).edit().putString("settle", moreAppsMarker).apply();

        ((TextView) findViewById(R.id.shaheen)).setText(prefs.getString("handbags", empty));
        ((TextView) findViewById(R.id.zamir)).setText(prefs.getString("schematic", empty));

        // Each of the eight items follows one pattern: an image, a title from its own key, a
        // caption from the shared "dynasty" key, and a tap that opens the package name stored
        // under a separate key.
        ImageView workView = findViewById(R.id.work);
        ((TextView) findViewById(R.id.background)).setText(prefs.getString("dynasty", empty));
        workView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The package name is read on each tap, not in onCreate, so a value
                        // changed later is still used; an empty value gives a link made of the
                        // prefix alone.
                        openStorePage(hemachandra.this, prefs.getString("uptime", empty));
                    }
                });


        ((TextView) findViewById(R.id.pujesh)).setText(prefs.getString("curved", empty));

        ImageView tenseView = findViewById(R.id.tense);
        ((TextView) findViewById(R.id.shubhranshu)).setText(prefs.getString("dynasty", empty));
        tenseView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStorePage(hemachandra.this, prefs.getString("carries", empty));
                    }
                });

        ((TextView) findViewById(R.id.versus)).setText(prefs.getString("israel", empty));

        ImageView claudiaView = findViewById(R.id.claudia);
        ((TextView) findViewById(R.id.hklm)).setText(prefs.getString("dynasty", empty));
        claudiaView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStorePage(hemachandra.this, prefs.getString("freddie", empty));
                    }
                });

        ((TextView) findViewById(R.id.couture)).setText(prefs.getString("pressures", empty));

        ImageView receivesView = findViewById(R.id.receives);
        ((TextView) findViewById(R.id.abraham)).setText(prefs.getString("dynasty", empty));
        receivesView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStorePage(hemachandra.this, prefs.getString("mick", empty));
                    }
                });

        ((TextView) findViewById(R.id.yemen)).setText(prefs.getString("cnet", empty));

        ImageView doublesView = findViewById(R.id.doubles);
        ((TextView) findViewById(R.id.cage)).setText(prefs.getString("dynasty", empty));
        doublesView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStorePage(hemachandra.this, prefs.getString("lazy", empty));
                    }
                });

        ((TextView) findViewById(R.id.dietary)).setText(prefs.getString("carleton", empty));

        ImageView meghduttView = findViewById(R.id.meghdutt);
        ((TextView) findViewById(R.id.remover)).setText(prefs.getString("dynasty", empty));
        meghduttView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStorePage(hemachandra.this, prefs.getString("qatar", empty));
                    }
                });

        ((TextView) findViewById(R.id.lion)).setText(prefs.getString("gotten", empty));

        ImageView benqView = findViewById(R.id.benq);
        ((TextView) findViewById(R.id.filtering)).setText(prefs.getString("dynasty", empty));
        benqView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStorePage(hemachandra.this, prefs.getString("todd", empty));
                    }
                });

        ((TextView) findViewById(R.id.alleged)).setText(prefs.getString("suryabhan", empty));

        // Last of the eight items, built the same way, with its package name under "steering".
        ImageView peculiarView = findViewById(R.id.peculiar);
        ((TextView) findViewById(R.id.connected)).setText(prefs.getString("dynasty", empty));
        peculiarView.setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View v) {
                        openStorePage(hemachandra.this, prefs.getString("steering", empty));
                    }
                });

        ((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(Color.BLACK);

        Gson gson = new Gson();
        // The default here is "{}" rather than "", so with no stored settings Gson returns an
        // object with null strings and zero numbers instead of returning null.
        AppSettings cfg = gson.fromJson(prefs.getString("tubes", "{}"), AppSettings.class);

        // AdPlacement is built from this string, so null is replaced by an empty string first.
        if (cfg.conan41 == null) {
            cfg.conan41 = "";
        }

        // init runs before any other AdManager call in this method, the same order
        // falkland.onCreate uses.
        AdManager.init(this);

        AdPlacement moreAppsAd = new AdPlacement(cfg.conan41);

        // Same gate as showFollowUpAd in falkland, using the moreAppsPlacement counters and the
        // conan41 limits. The checks stop at the first false one, so AdManager.shouldPullAd runs
        // only when the earlier checks pass.
        if (AdManager.shownToday(this, moreAppsPlacement) < moreAppsAd.maxShown &&
                AdManager.clickedToday(this, moreAppsPlacement) < moreAppsAd.maxClicks &&
                prefs.getLong("servicing", 0) < 1 &&
                prefs.getBoolean("approvals", false) &&
                AdManager.shouldPullAd(this, moreAppsPlacement, moreAppsAd.skipCalls, moreAppsAd.everyCalls, moreAppsAd.maxOffenders)
                ) {
            // setAdType is called before loadAndShow, as in every AdManager load in these
            // activities.
            AdManager.setAdType(moreAppsAd.adType);
            AdManager.loadAndShow(moreAppsAd.adUnitId, this, moreAppsAd.delayMillis, moreAppsPlacement);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Same lookup as falkland.openStorePage: the app whose package is storePackage handles the
     * market link if it can, and otherwise the web link is opened.
     */
    public void openStorePage(Context context, String packageName) {

        // The market link is used both for the handler query and, when storePackage can handle it,
        // for the launch itself.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName));
        PackageManager packageManager = context.getPackageManager();

        // Lists every activity that can handle the market link, with no extra match flags.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        boolean isIntentSafe = false;

        for (ResolveInfo resolveInfo : activities) {

            String resolvedPackage = resolveInfo.activityInfo.applicationInfo.packageName;
            // Only a handler from storePackage is accepted, and the break makes the first match
            // win. For example, if both a browser and storePackage can handle the link, only
            // storePackage's activity is started.
            if (resolvedPackage.equals(storePackage)) {
                // Setting the component sends the intent straight to that activity, so no chooser
                // is shown.
                ComponentName name = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                isIntentSafe = true;
                break;
            }
        }

        // Without a storePackage handler the web link is opened; if nothing can open that either,
        // startActivity throws ActivityNotFoundException, which this method does not catch.
        if (!isIntentSafe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + packageName)));
        }

    }

    String moreAppsMarker, moreAppsPlacement, empty, storePackage, namePrefix;
    SharedPreferences.Editor editor;
    /**
     * Opened in onCreate; the image click listeners also read package names from it.
     */
    SharedPreferences prefs;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results for every request code are passed to AdManager.handleResult unchanged.
        AdManager.handleResult(requestCode, resultCode, data);

    }
}
