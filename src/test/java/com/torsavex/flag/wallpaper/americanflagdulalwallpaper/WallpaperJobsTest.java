/*
 * Tests the three actions on the selected wallpaper: setting it as the system wallpaper, saving it
 * and sharing it. Each test starts through launchWithSelection, which runs LaunchTest.launch and
 * then picks a gallery position. The expected colours tie positions to images: 0 is wallpaper_red,
 * 1 is 0xF5F5F5, 2 is 0x3C3B6E and 3 is 0x2E7D32. The save is checked through MediaStore and, with
 * LegacyMediaProvider registered, through the byte-copy path, including the permission answer that
 * resumes it. Afterwards each test reads the started activity and counters in "boom".
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    @Before
    public void emptyDatabase() {
        // Empties the shared database so a record pushed by another test class is not read back.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    static WallpaperActivity launchWithSelection(int position) throws Exception {
        WallpaperActivity activity = LaunchTest.launch();
        ((Gallery) activity.findViewById(R.id.volt)).setSelection(position);
        // Idles so the selection's callbacks run before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void setMakesTheSelectionTheWallpaperAndOpensTheFollowUpScreen() throws Exception {
        WallpaperActivity activity = launchWithSelection(2);
        // Clicks the set button. Position 2's image should become the FLAG_SYSTEM wallpaper, which
        // the wallpaper manager shadow keeps.
        activity.findViewById(R.id.baby).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        LaunchTest.assertColor(0x3C3B6E, wallpaper.getPixel(1, 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(falkland.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("boom", 0);
        // One set should bring "advance" and "vampires" to 1 and copy "principals" into
        // "charming". The "-" default makes a missing "principals" fail against the "" default.
        assertEquals(1, prefs.getLong("advance", 0));
        assertEquals(1, prefs.getLong("vampires", 0));
        assertEquals(prefs.getString("principals", "-"), prefs.getString("charming", ""));
    }

    @Test
    public void saveWritesTheJpegThroughMediaStore() throws Exception {
        WallpaperActivity activity = launchWithSelection(1);
        // Clicks save with the white image (position 1) selected.
        activity.findViewById(R.id.catholics).performClick();

        // The saved row is looked up by display name on the primary external volume, and its bytes
        // are then read through the row's own content URI.
        Uri files = MediaStore.Files.getContentUri("external_primary");
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.RELATIVE_PATH};
        byte[] jpeg;
        try (Cursor row = activity.getContentResolver().query(files, columns,
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] {"wallpaper_white_wallpaper.jpg"}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Download/FlagWallpapers", row.getString(1));
            try (InputStream in = activity.getContentResolver().openInputStream(ContentUris.withAppendedId(files, row.getLong(0)))) {
                jpeg = in.readAllBytes();
            }
        }
        // 0xFF 0xD8 is the JPEG start-of-image marker. Decoding the bytes then checks the colour
        // within assertColor's tolerance.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        LaunchTest.assertColor(0xF5F5F5, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(1, 1));

        SharedPreferences prefs = activity.getSharedPreferences("boom", 0);
        assertEquals(1, prefs.getLong("processors", 0));
        assertEquals(1, prefs.getLong("info", 0));
        // "charming" should be "scripts" followed by the saved file's name, which is
        // flag_wallpaper_ plus the image's name.
        assertEquals(prefs.getString("scripts", "") + "flag_wallpaper_white_wallpaper.jpg", prefs.getString("charming", ""));
        assertEquals(falkland.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stands for the media provider of Android 9 and before, the only ones that take the copy path:
     * it keeps each row as given, where Robolectric's provider checks rows as Android 10 and later do.
     */
    static class LegacyMediaProvider extends ContentProvider {
        /**
         * Kept in insert order, so the first insert is at index 0.
         */
        final List<Uri> uris = new ArrayList<>();
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            uris.add(uri);
            rows.add(values);
            // The id is the row count after adding, so the first insert returns the given URI with
            // /1 appended.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Query, type, delete and update answer nothing; the tests check only inserts.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Android 6 to 9: the answer to the permission request resumes the save, a byte copy into Downloads. */
    @Test
    public void grantedPermissionResumesTheSaveIntoDownloads() throws Exception {
        LegacyMediaProvider mediaStore = new LegacyMediaProvider();
        // Replaces Robolectric's media provider for this test, so the copy path's insert lands in
        // mediaStore.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        WallpaperActivity activity = launchWithSelection(0);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Set directly. The test expects 1 to resume a save and 2 a share.
        activity.permissionAction = 1;
        // A denial starts no activity.
        activity.onRequestPermissionsResult(0, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granted twice, so "processors" is expected at 2 below, one count per resumed save.
        activity.onRequestPermissionsResult(0, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(0, permissions, new int[] {PackageManager.PERMISSION_GRANTED});

        // The copy lands in Downloads as flag_wallpaper_ plus the raw resource's name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "flag_wallpaper_red_wallpaper.jpg");
        byte[] expected;
        try (InputStream raw = activity.getResources().openRawResource(R.raw.wallpaper_red)) {
            expected = raw.readAllBytes();
        }
        // The saved bytes must equal the raw resource exactly, so this path writes the file
        // without re-encoding it.
        assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStore.uris.get(0));
        ContentValues row = mediaStore.rows.get(0);
        assertEquals(saved.getAbsolutePath(), row.getAsString("_data"));
        assertEquals("image/*", row.getAsString("mime_type"));
        assertNotNull(row.getAsLong("date_added"));
        assertEquals(falkland.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, activity.getSharedPreferences("boom", 0).getLong("processors", 0));

        // With action 2, the same grant starts a share chooser instead.
        activity.permissionAction = 2;
        activity.onRequestPermissionsResult(0, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Below Android 6 the storage grant comes with the install, and the save copies into Downloads at once. */
    @Test
    public void belowAndroid6TheSaveCopiesIntoDownloads() throws Exception {
        LegacyMediaProvider mediaStore = new LegacyMediaProvider();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        WallpaperActivity activity = launchWithSelection(2);
        // Grants storage, then reports SDK 22 only for the click. The finally restores the real
        // value even if the click throws, so later tests are unaffected.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            activity.findViewById(R.id.catholics).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "flag_wallpaper_blue_wallpaper.jpg");
        // Only a nonempty file is required here; the granted-permission test compares the bytes.
        assertTrue(saved.length() > 0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaStore.uris.get(0));
        assertEquals(falkland.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsAPngThroughTheFileProvider() throws Exception {
        // Shares position 3, the 0x2E7D32 image.
        WallpaperActivity activity = launchWithSelection(3);
        activity.findViewById(R.id.machinery).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream URI the FileProvider resolves to
        // image/png, matching the intent's own type. The stream is then decoded to check the
        // colour.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/png", activity.getContentResolver().getType(uri));
        assertEquals("image/png", send.getType());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            LaunchTest.assertColor(0x2E7D32, shared.getPixel(1, 1));
        }
    }
}
