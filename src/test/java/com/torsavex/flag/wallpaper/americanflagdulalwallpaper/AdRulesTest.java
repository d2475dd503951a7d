/*
 * Checks AdManager's gating rules. They are the call pattern and slot limit of shouldPullAd, the
 * daily show and click limits, and an unrecognised network type that must neither start a screen
 * nor count a show. Each test clears the database root and reads the app's preferences file
 * directly.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Date;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    SharedPreferences prefs;

    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("boom", 0);
    }

    static String day(long millis) {
        // java.sql.Date prints yyyy-mm-dd, so dropping the dashes gives the yyyymmdd form that the
        // tests append to per-day preference keys.
        return new Date(millis).toString().replace("-", "");
    }

    @Test
    public void shouldPullAdPullsEveryNthCallAfterTheSkippedOnesWhileTheSlotIsBelowTheLimit() throws Exception {
        WallpaperActivity activity = LaunchTest.launch();
        // 40 is stored for the slot name "rule", below the limit of 41 passed next, so the slot
        // stays open.
        prefs.edit().putLong("offendersrule", 40).apply();
        boolean[] pulls = new boolean[9];
        for (int call = 0; call < pulls.length; call++) {
            pulls[call] = AdManager.shouldPullAd(activity, "rule", 2L, 3L, 41L);
        }
        // Two calls are skipped, then every third call pulls: indexes 2, 5 and 8.
        assertArrayEquals(new boolean[] {false, false, true, false, false, true, false, false, true}, pulls);
        // With the limit lowered to 40, the stored 40 is no longer below it.
        assertFalse(AdManager.shouldPullAd(activity, "rule", 0L, 1L, 40L));
    }

    @Test
    public void dailyShowAndClickLimitsCountOnlyToday() throws Exception {
        AdsTest.publish("1,0,1,0,1,101,admob,unit-gallery", "");
        String yesterday = day(System.currentTimeMillis() - 86_400_000L);
        // Counts of 5 dated yesterday exceed the line's limits of 1, yet the first launch still
        // shows, so only today's counts matter.
        prefs.edit().putLong("containers" + yesterday + AdsTest.GALLERY_SHOW, 5)
                .putLong("barbecue" + yesterday + AdsTest.GALLERY_SHOW, 5).apply();
        WallpaperActivity first = LaunchTest.launch();
        assertEquals(1, AdManager.shownToday(first, AdsTest.GALLERY_SHOW));
        assertEquals("ad_shown", prefs.getString("settle", ""));

        WallpaperActivity second = LaunchTest.launch();
        assertEquals(1, AdManager.shownToday(second, AdsTest.GALLERY_SHOW));
        assertEquals("gallery", prefs.getString("settle", ""));

        // Today's show count goes back to 0 while today's other counter gets 1, equal to the
        // line's click limit of 1, so the third launch is expected to show nothing.
        prefs.edit().putLong("containers" + day(System.currentTimeMillis()) + AdsTest.GALLERY_SHOW, 0)
                .putLong("barbecue" + day(System.currentTimeMillis()) + AdsTest.GALLERY_SHOW, 1).apply();
        WallpaperActivity third = LaunchTest.launch();
        assertEquals(0, AdManager.shownToday(third, AdsTest.GALLERY_SHOW));
    }

    @Test
    public void anUnknownNetworkShowsNothing() throws Exception {
        AdsTest.publish("3,0,2,0,1,101,othernet,unit-gallery", "3,0,2,0,1,101,othernet,unit-preload");
        WallpaperActivity activity = LaunchTest.launch();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, AdManager.shownToday(activity, AdsTest.GALLERY_SHOW));
        assertFalse(AdManager.isPreloadReady(activity));
        assertEquals("gallery", prefs.getString("settle", ""));
    }
}
