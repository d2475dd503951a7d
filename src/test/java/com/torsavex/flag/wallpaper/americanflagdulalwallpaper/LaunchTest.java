/*
 * Robolectric tests for starting WallpaperActivity. After launch, the "boom" preferences must hold
 * every key in SETTINGS_KEYS, the gallery must list the four "prepared" entries, and the preview
 * must show the selected wallpaper's colour. launch(), previewColor and assertColor are also used
 * by RemoteSettingsTest and WallpaperJobsTest, so every test class starts the activity the same
 * way.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    /** Every key the app reads from "boom" that only the bundled settings file provides. */
    static final String SETTINGS_KEYS = "awaited balaraj barbados brew bugzilla carleton carries carrots carving"
            + " cautious cnet curved dead dharmendu dragons drop dynasty enjoyed evaluates exhibitors fioricet"
            + " forcing freddie front gotten handbags houghton hungary init ions israel italian kazakhstan kodak"
            + " krishnala lagan laserjet lazy leica literal loyalty lungs mahir maintainer memorable merrin mick"
            + " monaco neon numeric orient orioles panini pink plain polish pratul pressures principals qatar"
            + " relation restricted roasted rover sahaj sameer schematic scripts sensory sessions shreyas"
            + " skincare smoothly sourabh soybean starting steering sumantra suryabhan talbot todd trainees"
            + " transition travels trembl uptime vibhas viresh virtue whichever wounds";

    /**
     * Starts the app as the launcher does. The preview's decode runs at once instead of on a pool
     * thread, and the FileProvider forgets the folders of an earlier test's app.
     */
    static WallpaperActivity launch() throws ReflectiveOperationException {
        // Each AsyncTask now runs inline on the calling thread, so the decode needs no background
        // thread. Its completion still goes through the main looper, which the idle below drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // sCache is static, so get(null) reads it without an instance. Its entries would otherwise
        // carry over from one test's application to the next.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // setup() takes the activity through create, start, resume and visible. The idle then runs
        // everything posted meanwhile, including database listener callbacks, which
        // DatabaseReference always posts to the main looper.
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int previewColor(WallpaperActivity activity) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.atoms)).getDrawable()).getBitmap();
        // Samples the centre pixel. The ImageView must hold a BitmapDrawable, or the cast throws.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static void assertColor(int expected, int actual) {
        // Checks the blue, green and red bytes (shifts 0, 8 and 16), each within 6, and ignores
        // alpha, so JPEG rounding still passes. For example, expected 0xB22234 against actual
        // 0xFFB02536 differs by 2, 3 and 2.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals("colour " + Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 6);
        }
    }

    @Test
    public void launchLoadsSettingsShowsGalleryAndPreviewsTheSelection() throws Exception {
        WallpaperActivity activity = launch();

        SharedPreferences prefs = activity.getSharedPreferences("boom", 0);
        for (String key : SETTINGS_KEYS.split(" ")) {
            assertTrue(key, prefs.contains(key));
        }
        Gallery gallery = activity.findViewById(R.id.volt);
        // The count is tied to the resource array and also pinned at 4, since WallpaperJobsTest
        // selects positions 0 to 3.
        assertEquals(activity.getResources().getStringArray(R.array.prepared).length, gallery.getCount());
        assertEquals(4, gallery.getCount());
        assertColor(0xB22234, previewColor(activity));

        gallery.setSelection(1);
        // The idle lets the new selection redraw the preview before it is sampled. A nonzero
        // "inlog" is expected afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertColor(0xF5F5F5, previewColor(activity));
        assertNotEquals(0L, prefs.getLong("inlog", 0));
    }
}
