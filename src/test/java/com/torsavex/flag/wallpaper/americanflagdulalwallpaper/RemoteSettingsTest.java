/*
 * Tests how a launch reconciles the record at RECORD_PATH with the copy cached in "boom", where
 * "tubes" holds the AppSettings as Gson JSON and "thug" holds its version. Once applied, a record
 * made by record() leaves "gameplay" true and "approvals" false, which applied() detects. cache()
 * writes the preferences directly, and read() fetches a node by draining the main looper. The
 * cases cover an empty database, a newer record, version 999, no network and no Play Services.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    static final String RECORD_PATH = "apps/flagwallpaper";

    SharedPreferences prefs;

    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        // This is the same "boom" file the activity opens, so values written here are seen by the
        // next launch.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("boom", 0);
    }

    @After
    public void playServicesBack() {
        // answer is static and would otherwise carry SERVICE_MISSING into later tests.
        ShadowGoogleApiAvailability.reset();
    }

    /** A record that, once applied, turns the error toasts on and clears "approvals". */
    static VersionedSettings record(long version) {
        VersionedSettings record = new VersionedSettings();
        // Records built here differ only in version: chitta carries it, and available holds the
        // settings.
        record.chitta = version;
        record.available = new AppSettings();
        record.available.extend = 0;
        record.available.spin = "debug";
        record.available.wharf = "deeplink";
        record.available.conan21 = "3,0,2,0,1,100,admob,unit-21";
        record.available.conan22 = "3,0,2,0,1,100,admob,unit-22";
        return record;
    }

    static VersionedSettings read(String path) {
        // The one-element array lets the anonymous listener hand its value back.
        VersionedSettings[] found = new VersionedSettings[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(VersionedSettings.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // onDataChange is posted, so found[0] is set only by this idle. A null afterwards means
        // the node is absent or an empty object, since read returns null for both.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return found[0];
    }

    /** Caches a record as an earlier launch's fetch would have. */
    void cache(VersionedSettings record) {
        // This is the same Gson form the first test reads back from "tubes". apply() updates the
        // in-memory map at once, so the launch that follows sees it.
        prefs.edit().putString("tubes", new Gson().toJson(record.available)).putLong("thug", record.chitta).apply();
    }

    boolean applied() {
        // The defaults make a missing "gameplay" count as off and a missing "approvals" as on, so
        // this stays false until an applied record writes both keys.
        return prefs.getBoolean("gameplay", false) && !prefs.getBoolean("approvals", true);
    }

    @Test
    public void firstLaunchPushesTheDefaultsAndALaterOneFetchesTheNewerRecord() throws Exception {
        // With an empty database, the launch is expected to push version 100 with its own defaults
        // and cache that version without applying it.
        LaunchTest.launch();

        VersionedSettings pushed = read(RECORD_PATH);
        assertEquals(100, pushed.chitta);
        assertEquals(100, pushed.available.extend);
        assertEquals("live", pushed.available.spin);
        assertEquals("moreapps", pushed.available.wharf);
        assertEquals(100, prefs.getLong("thug", 0));
        assertFalse(prefs.getBoolean("gameplay", true));

        // A newer record (101) is placed on the server, and the second launch is expected to
        // fetch, cache and apply it.
        FirebaseDatabase.getInstance().getReference(RECORD_PATH).setValue(record(101));
        LaunchTest.launch();

        assertEquals(101, prefs.getLong("thug", 0));
        AppSettings cached = new Gson().fromJson(prefs.getString("tubes", ""), AppSettings.class);
        assertEquals("3,0,2,0,1,100,admob,unit-21", cached.conan21);
        assertEquals("deeplink", cached.wharf);
        assertTrue(applied());
    }

    @Test
    public void version999KeepsACurrentCacheAndReplacesAnOlderOne() throws Exception {
        // With version 100 cached and 999 on the server, the cache is kept and not applied. Then
        // an older cache (50) is expected to give way to 999, which is applied.
        VersionedSettings current = record(100);
        current.available.spin = "live";
        cache(current);
        FirebaseDatabase.getInstance().getReference(RECORD_PATH).setValue(record(999));
        LaunchTest.launch();
        assertEquals(100, prefs.getLong("thug", 0));
        assertFalse(prefs.getBoolean("gameplay", true));

        cache(record(50));
        // Reset here, so a true "gameplay" afterwards can only come from the second launch.
        prefs.edit().putBoolean("gameplay", false).apply();
        LaunchTest.launch();
        assertEquals(999, prefs.getLong("thug", 0));
        assertTrue(applied());
    }

    @Test
    public void offlineAppliesTheCacheOnlyWhenItIsCurrent() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // While offline, a cache at version 50 is not applied but one at 100 is, and nothing
        // reaches the database.
        cache(record(50));
        LaunchTest.launch();
        assertFalse(applied());

        cache(record(100));
        LaunchTest.launch();
        assertTrue(applied());
        assertNull(read(RECORD_PATH));
    }

    @Test
    public void missingPlayServicesApplyTheCacheWithoutTheDatabase() throws Exception {
        // Without Play Services, the current cache is applied and the database is never written.
        ShadowGoogleApiAvailability.answer = ConnectionResult.SERVICE_MISSING;
        cache(record(100));
        LaunchTest.launch();
        assertTrue(applied());
        assertNull(read(RECORD_PATH));
    }
}
