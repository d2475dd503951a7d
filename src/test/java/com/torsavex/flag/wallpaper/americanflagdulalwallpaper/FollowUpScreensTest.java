/*
 * Exercises the screens a set or save opens: falkland, with its rating prompt and two buttons, and
 * the hemachandra more-apps screen. Setup clears the database, launches the gallery at selection 0
 * and clicks R.id.baby, which queues the falkland intent that followUp builds. Expected texts,
 * links and markers are read from the same preferences file instead of being written out. cache
 * rewrites the stored settings JSON under "tubes", so the next screen sees a changed wharf or
 * conan32. Counters such as "servicing" and "darussalam" are set directly to reach each branch.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FollowUpScreensTest {

    static final String PACKAGE = "com.torsavex.flag.wallpaper.americanflagdulalwallpaper";

    SharedPreferences prefs;
    WallpaperActivity gallery;

    @Before
    public void launchAndSet() throws Exception {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("boom", 0);
        gallery = WallpaperJobsTest.launchWithSelection(0);
        gallery.findViewById(R.id.baby).performClick();
    }

    /** Opens the follow-up screen as the last set or save asked for it. */
    ActivityController<falkland> followUp() {
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // Fails at once if the last started activity is anything but falkland.
        assertEquals(falkland.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(falkland.class, intent).setup();
    }

    void cache(String wharf, String conan32) {
        // Needs a record already stored under "tubes": Gson returns null for an empty string, and
        // the next line would then throw.
        AppSettings cfg = new Gson().fromJson(prefs.getString("tubes", ""), AppSettings.class);
        cfg.wharf = wharf;
        cfg.conan32 = conan32;
        prefs.edit().putString("tubes", new Gson().toJson(cfg)).apply();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ratingPromptSendsTheFirstButtonToTheStoreAndCountsTheVisit() {
        falkland screen = followUp().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ashton).getVisibility());
        // Each expected text is taken from preferences with "-" as its default, so a missing value
        // cannot match a real label.
        assertEquals(prefs.getString("vibhas", "-"), text(screen, R.id.richest));
        assertEquals(prefs.getString("principals", "-"), text(screen, R.id.brett));
        assertEquals(prefs.getString("panini", "-"), text(screen, R.id.har));

        screen.findViewById(R.id.har).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        // With no app resolving the market link, the first button falls back to an implicit web
        // view intent and records the visit as 1.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(prefs.getString("sahaj", "-") + PACKAGE, web.getDataString());
        assertNull(web.getComponent());
        assertEquals(1, prefs.getLong("servicing", 0));

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        Uri market = Uri.parse(prefs.getString("dharmendu", "-") + PACKAGE);
        // Registering an app for the market link makes the same button target that app's package
        // instead.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
        // The visit counter is reset so the rating prompt shows again on the next screen.
        prefs.edit().putLong("servicing", 0).apply();
        gallery.findViewById(R.id.baby).performClick();
        falkland again = followUp().get();
        again.findViewById(R.id.har).performClick();
        Intent app = shadowOf(again).getNextStartedActivity();
        assertEquals(market, app.getData());
        assertEquals("com.android.vending", app.getComponent().getPackageName());
        assertEquals(1, prefs.getLong("servicing", 0));
    }

    @Test
    public void afterAStoreVisitTheFirstButtonOpensTheDeepLinkOrMoreApps() {
        // A recorded store visit hides the rating prompt and sends the first button elsewhere.
        prefs.edit().putLong("servicing", 1).apply();
        falkland screen = followUp().get();
        assertEquals(View.GONE, screen.findViewById(R.id.ashton).getVisibility());
        screen.findViewById(R.id.har).performClick();
        assertEquals(hemachandra.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A wharf of "DeepLink" makes the first button open a deep-link URI in a new task and set
        // the marker.
        cache("DeepLink", "");
        gallery.findViewById(R.id.baby).performClick();
        falkland linked = followUp().get();
        linked.findViewById(R.id.har).performClick();
        Intent deepLink = shadowOf(linked).getNextStartedActivity();
        assertEquals(prefs.getString("krishnala", "-") + prefs.getString("dead", "-"), deepLink.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, deepLink.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(prefs.getString("plain", "-"), prefs.getString("settle", ""));

        // With "deeplink_even" the button alternates: the first click here opens the more-apps
        // screen, the next a view intent.
        cache("deeplink_even", "");
        gallery.findViewById(R.id.baby).performClick();
        falkland odd = followUp().get();
        odd.findViewById(R.id.har).performClick();
        assertEquals(hemachandra.class.getName(), shadowOf(odd).getNextStartedActivity().getComponent().getClassName());
        gallery.findViewById(R.id.baby).performClick();
        falkland even = followUp().get();
        even.findViewById(R.id.har).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(even).getNextStartedActivity().getAction());
    }

    @Test
    public void secondButtonShowsThePreloadedAdOrCloses() {
        falkland plain = followUp().get();
        // Without a follow-up ad line, the second button just closes the screen.
        plain.findViewById(R.id.claus).performClick();
        assertTrue(plain.isFinishing());

        // An admob line in conan32 makes the second button show that ad instead; volkswagen then
        // closes the screen.
        cache("moreapps", "3,0,2,0,1,101,admob,unit-followup");
        gallery.findViewById(R.id.baby).performClick();
        falkland withAd = followUp().get();
        withAd.findViewById(R.id.claus).performClick();
        // The screen stays open while the ad shows, and the marker takes the value stored under
        // "merrin".
        assertFalse(withAd.isFinishing());
        assertEquals(prefs.getString("merrin", "-"), prefs.getString("settle", ""));
        // The show is counted under the placement name stored as "numeric".
        assertEquals(1, AdManager.shownToday(withAd, prefs.getString("numeric", "-")));

        withAd.findViewById(R.id.volkswagen).performClick();
        assertTrue(withAd.isFinishing());
    }

    @Test
    public void moreAppsTilesOpenTheirOwnPackagesAndCloseCloses() {
        ActivityController<hemachandra> controller = Robolectric.buildActivity(hemachandra.class).setup();
        hemachandra screen = controller.get();
        // Opening the more-apps screen on its own sets its own marker in "settle".
        assertEquals(prefs.getString("mahir", "-"), prefs.getString("settle", ""));
        assertEquals(prefs.getString("handbags", "-"), ((TextView) screen.findViewById(R.id.shaheen)).getText().toString());
        assertEquals(prefs.getString("curved", "-"), ((TextView) screen.findViewById(R.id.pujesh)).getText().toString());
        assertEquals(prefs.getString("dynasty", "-"), ((TextView) screen.findViewById(R.id.connected)).getText().toString());

        // Each tile opens the store web prefix joined with that tile's package value.
        screen.findViewById(R.id.work).performClick();
        assertEquals(prefs.getString("sahaj", "-") + prefs.getString("uptime", "-"),
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.peculiar).performClick();
        assertEquals(prefs.getString("sahaj", "-") + prefs.getString("steering", "-"),
                shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.haven).performClick();
        assertTrue(screen.isFinishing());

        // With the cached settings removed, the screen still builds and shows the same first
        // label.
        prefs.edit().remove("tubes").apply();
        assertEquals(prefs.getString("handbags", "-"),
                text(Robolectric.buildActivity(hemachandra.class).setup().get(), R.id.shaheen));
    }

    @Test
    public void centringRuleAndRatingGate() {
        falkland afterOneSet = followUp().get();
        assertEquals(View.VISIBLE, afterOneSet.findViewById(R.id.claus).getVisibility());

        // A click on R.id.catholics opens another follow-up. There the second button is hidden,
        // the first is centred instead of right-aligned, and darussalam reads 1.
        gallery.findViewById(R.id.catholics).performClick();
        falkland centred = followUp().get();
        assertEquals(View.GONE, centred.findViewById(R.id.claus).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) centred.findViewById(R.id.har).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs.getLong("darussalam", 0));

        // Raising darussalam to 5 hides the rating prompt and swaps the first text for the
        // "starting" value.
        prefs.edit().putLong("darussalam", 5).apply();
        gallery.findViewById(R.id.baby).performClick();
        falkland spent = followUp().get();
        assertEquals(View.GONE, spent.findViewById(R.id.ashton).getVisibility());
        assertEquals(prefs.getString("starting", "-"), text(spent, R.id.richest));

        // With darussalam back at 0, a show count of 1 stored for today across all placements
        // still hides the prompt.
        prefs.edit().putLong("darussalam", 0)
                .putLong("containers" + AdRulesTest.day(System.currentTimeMillis()) + AdsTest.EVERY_PLACEMENT, 1).apply();
        gallery.findViewById(R.id.baby).performClick();
        assertEquals(View.GONE, followUp().get().findViewById(R.id.ashton).getVisibility());
    }

    /** Back on the follow-up screen: the marker in "settle" decides between a refresh and closing. */
    boolean staysAfterReturnWith(String settle) {
        gallery.findViewById(R.id.baby).performClick();
        ActivityController<falkland> controller = followUp();
        // Pausing before "settle" changes makes the resume act as a return from another screen.
        controller.pause();
        prefs.edit().putString("settle", settle).apply();
        controller.resume();
        return !controller.get().isFinishing();
    }

    @Test
    public void returnMarkersDecideBetweenRefreshAndClosing() {
        // The markers stored under "pratul" and "viresh" keep the screen for a refresh; those
        // under "plain" and "mahir" close it.
        assertTrue(staysAfterReturnWith(prefs.getString("pratul", "-")));
        assertTrue(staysAfterReturnWith(prefs.getString("viresh", "-")));
        assertFalse(staysAfterReturnWith(prefs.getString("plain", "-")));
        assertFalse(staysAfterReturnWith(prefs.getString("mahir", "-")));
        // The "sourabh" marker keeps the screen only when shownPlacement is the "dragons" value;
        // with the "numeric" placement the screen closes.
        AdManager.shownPlacement = prefs.getString("dragons", "-");
        assertTrue(staysAfterReturnWith(prefs.getString("sourabh", "-")));
        AdManager.shownPlacement = prefs.getString("numeric", "-");
        assertFalse(staysAfterReturnWith(prefs.getString("sourabh", "-")));
    }
}
