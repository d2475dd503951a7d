/*
 * Drives each ad network path end to end. publish writes a settings record to the database,
 * LaunchTest.launch starts the gallery, and the tests read AdManager's daily show and click counts
 * and the "settle" marker in preferences. AdMob with a delay runs through the guru countdown
 * screen and its returned result, while a preload line only shows after the gallery is scrolled.
 * The last test checks guru alone, with and without a delay extra.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Placement names the daily counters are read under; in these tests EVERY_PLACEMENT rises
     * together with each named placement.
     */
    static final String GALLERY_SHOW = "gallery_show";
    static final String GALLERY_PRELOAD = "gallery_preload";
    static final String EVERY_PLACEMENT = "all_placements";

    SharedPreferences prefs;

    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("boom", 0);
    }

    /** Puts a newer settings record with these placement lines in the database. */
    static void publish(String conan21, String conan22) {
        VersionedSettings record = new VersionedSettings();
        record.chitta = 101;
        record.available = new AppSettings();
        record.available.extend = 100;
        record.available.spin = "live";
        record.available.wharf = "moreapps";
        record.available.ambien = "rate";
        // conan21 carries the line shown at launch and conan22 the preload line, as the tests
        // below use them.
        record.available.conan21 = conan21;
        record.available.conan22 = conan22;
        FirebaseDatabase.getInstance().getReference(RemoteSettingsTest.RECORD_PATH).setValue(record);
    }

    /** Moves the gallery's selection, as a user scrolls it, until the preloaded ad shows or enough views were made. */
    static void scrollUntilTheGalleryAdShows(WallpaperActivity activity) {
        Gallery gallery = activity.findViewById(R.id.volt);
        // Makes at most eleven moves. step % count wraps round a short gallery, and idling the
        // main looper runs whatever work the new selection queued.
        for (int step = 1; step < 12 && AdManager.shownToday(activity, GALLERY_PRELOAD) == 0; step++) {
            gallery.setSelection(step % gallery.getCount());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void adMobWithADelayShowsAfterTheCountdown() throws Exception {
        // Mixed-case AdMob works because AdPlacement lower-cases the type, and the 1500 ms delay
        // sends the ad through the countdown screen.
        publish("3,1500,2,0,1,101,AdMob,unit-gallery", "");
        WallpaperActivity activity = LaunchTest.launch();

        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(guru.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(1001, countdown.requestCode);
        assertEquals(1500, countdown.intent.getLongExtra("crews", 0));
        assertEquals("countdown_ad", prefs.getString("settle", ""));
        // The show is counted as soon as the countdown starts, before any ad appears.
        assertEquals(1, AdManager.shownToday(activity, GALLERY_SHOW));
        assertEquals(1, AdManager.shownToday(activity, EVERY_PLACEMENT));

        ActivityController<guru> screen = Robolectric.buildActivity(guru.class, countdown.intent).setup();
        // Idling past the 1500 ms lets the countdown finish, and feeding its result back to the
        // gallery moves the marker to "ad_shown".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.get().isFinishing());
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen.get()).getResultCode(),
                shadowOf(screen.get()).getResultIntent());
        assertEquals("ad_shown", prefs.getString("settle", ""));
    }

    @Test
    public void cancelledCountdownShowsNothing() throws Exception {
        publish("3,1500,2,0,1,101,admob,unit-gallery", "");
        WallpaperActivity activity = LaunchTest.launch();
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result leaves the marker at "countdown_ad", so no ad follows.
        shadowOf(activity).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        assertEquals("countdown_ad", prefs.getString("settle", ""));
    }

    @Test
    public void facebookPreloadShowsWhenTheGalleryHasBeenScrolled() throws Exception {
        publish("", "3,0,2,0,1,101,facebook,fb-gallery");
        WallpaperActivity activity = LaunchTest.launch();
        // Nothing shows at launch; the preload waits until the user scrolls.
        assertEquals(0, AdManager.shownToday(activity, GALLERY_PRELOAD));

        scrollUntilTheGalleryAdShows(activity);
        assertEquals(1, AdManager.shownToday(activity, GALLERY_PRELOAD));
        assertEquals("ad_shown", prefs.getString("settle", ""));
    }

    @Test
    public void unityLoadAndShowCountsTheFinishedAd() throws Exception {
        publish("3,0,2,0,1,101,unity,game-1#gallery-video", "");
        WallpaperActivity activity = LaunchTest.launch();
        // For Unity, a finished ad is counted as a click, both for the placement and in the total.
        assertEquals(1, AdManager.clickedToday(activity, GALLERY_SHOW));
        assertEquals(1, AdManager.clickedToday(activity, EVERY_PLACEMENT));

        WallpaperActivity again = LaunchTest.launch();
        // The line allows three shows and two clicks, so a second launch still shows and raises
        // the count to 2.
        assertEquals(2, AdManager.clickedToday(again, GALLERY_SHOW));
    }

    @Test
    public void unityPreloadCountsItsFinishUnderItsOwnPlacement() throws Exception {
        publish("", "3,0,2,0,1,101,unity,game-2#gallery-preload");
        WallpaperActivity activity = LaunchTest.launch();
        scrollUntilTheGalleryAdShows(activity);
        assertEquals(1, AdManager.shownToday(activity, GALLERY_PRELOAD));
        // The preload's finish is counted under its own placement name, GALLERY_PRELOAD.
        assertEquals(1, AdManager.clickedToday(activity, GALLERY_PRELOAD));
    }

    @Test
    public void countdownScreenReturnsAfterItsDelayAndWaitsWithoutOne() throws Exception {
        LaunchTest.launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), guru.class)
                .putExtra("crews", 2000L).putExtra("shortages", "One moment");
        ActivityController<guru> screen = Robolectric.buildActivity(guru.class, intent).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        // The message passed as "shortages" is the first child of the layout inside the content
        // view.
        assertEquals("One moment", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
        // After half of the 2000 ms delay the screen is still open; the second half finishes it
        // with RESULT_OK and a countdown_done extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        assertTrue(shadowOf(screen.get()).getResultIntent().hasExtra("countdown_done"));

        ActivityController<guru> still = Robolectric.buildActivity(guru.class,
                new Intent(RuntimeEnvironment.getApplication(), guru.class)).setup();
        // Without "crews", the screen is expected to stay open even after ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(still.get().isFinishing());
    }
}
