/*
 * Runs a wallpaper picker: a Gallery of bundled thumbnails starts a background DecodeTask that
 * shows the matching full-size image, and three buttons set it as the wallpaper, save it to
 * Downloads or share it through a FileProvider. First, onCreate decodes a bundled raw config into
 * the "boom" preferences and reads from them the file-name parts, column keys, placement names and
 * version numbers the rest of the class uses. It then keeps a versioned settings record in step
 * with Firebase Realtime Database, caching the settings as JSON under "tubes" and their version
 * under "thug". applySettings turns that record into AdManager load, show and preload calls, and
 * later ImageAdapter.getView and onResume re-read the cache to decide when further AdManager calls
 * are made.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

    /**
     * Acts as its own gallery selection listener and button click listener; the inner ImageAdapter
     * and DecodeTask reach its package-private fields through their owner reference, so those
     * fields are state shared by all three classes.
     */
    public class WallpaperActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
        private Gallery gallery;
        private ImageView wallpaperView;
        /**
         * When true, selecting a thumbnail only stops a running decode and starts none.
         */
        boolean decodingDisabled;

        /**
         * The bitmap now in the preview; DecodeTask recycles it when a new one replaces it.
         */
        private Bitmap currentBitmap;
        /**
         * The pending or running decode, set back to null once its bitmap is shown.
         */
        private DecodeTask decodeTask;

        /**
         * Parallel lists: gallery position i indexes both the thumbnail and the full-size
         * wallpaper.
         */
        private ArrayList<Integer> thumbnailIds;
        private ArrayList<Integer> wallpaperIds;
        /**
         * Filled from preferences in onCreate; a missing key leaves an empty string, which then
         * goes into file names, column keys and placement names as is.
         */
        String fileNameMiddle, fileSuffix, fileExtension, selectedName, smoothly, cacheDirName, pathSeparator, mimeBase, namePrefix,
                dataKey,
                galleryPlacement, launchPlacement, virtuePlacement, balarajPlacement, moreAppsPlacement, followUpPreloadPlacement, followUpPlacement, maintainerPlacement, launchMarker,
                relation,
                fioricet, debugSpin, defaultSpin, databasePath, sourabh, startMarker, errorTag, countdownMarker, skincare,
                dateKey, mediaTypeKey, moreAppsMarker;
        /**
         * Set true once the Firebase version read answers, whether with data or an error.
         */
        boolean loaded;
        /**
         * Counts getView calls since the last gallery ad trigger.
         */
        int viewCount = 0;
        /**
         * resumeCount counts onResume calls since onCreate; triggerCount counts gallery ad
         * triggers and is zeroed only in onCreate.
         */
        long resumeCount, triggerCount;
        /**
         * Upper bound for the random draws in onCreate and the quality argument of the share
         * compression.
         */
        int qualityLimit;
        /**
         * Drawn once per onCreate and compared with the extend setting in applySettings.
         */
        long randomSlot;
        String resourceType;
        /**
         * The settings last parsed from "tubes"; Gson gives null when "tubes" is empty.
         */
        AppSettings activeSettings;
        /**
         * Order matters here: the raw config must be in preferences before any field is read,
         * counters and flags are reset before setupViews builds the gallery, and a cached settings
         * record must exist before any path reaches applySettings, which parses "tubes". The
         * remote check runs only with a connection and Google Play services, and each fallback in
         * this method calls applySettings only when the cached version is at least defaultVersion.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            resumeCount = 0;
            triggerCount = 0;
            // Every read and write in this class goes to the private preference file "boom";
            // loadPreferencesFromRaw uses prefs, so it must be assigned first.
            prefs = getSharedPreferences("boom", MODE_PRIVATE);
            editor = prefs.edit();


            // Fills "boom" with the config's key/value pairs; every getString call below depends
            // on it having run.
            loadPreferencesFromRaw();

            emptyString = "";
            // Each key read here comes from the raw config; emptyString is the default, so it must
            // be assigned above before these reads.
            roastedValue = (prefs.getString("roasted", emptyString));
            relation = (prefs.getString("relation", emptyString));
            fioricet = (prefs.getString("fioricet", emptyString));
            virtuePlacement = (prefs.getString("virtue", emptyString));
            balarajPlacement = (prefs.getString("balaraj", emptyString));
            launchMarker = (prefs.getString("italian", emptyString));
            launchPlacement = (prefs.getString("brew", emptyString));
            galleryPlacement = (prefs.getString("trembl", emptyString));
            startMarker = (prefs.getString("viresh", emptyString));
            followUpPlacement = (prefs.getString("dragons", emptyString));
            followUpPreloadPlacement = (prefs.getString("numeric", emptyString));
            moreAppsMarker = (prefs.getString("mahir", emptyString));
            moreAppsPlacement = (prefs.getString("polish", emptyString));
            maintainerPlacement = (prefs.getString("maintainer", emptyString));
            databasePath = (prefs.getString("init", emptyString));
            sourabh = (prefs.getString("sourabh", emptyString));
            countdownMarker = (prefs.getString("pratul", emptyString));
            debugSpin = (prefs.getString("ions", emptyString));
            defaultSpin = (prefs.getString("houghton", emptyString));
            errorTag = (prefs.getString("enjoyed", emptyString));
            mimeBase = (prefs.getString("drop", emptyString));
            cacheDirName = (prefs.getString("literal", emptyString));
            fileNameMiddle = (prefs.getString("bugzilla", emptyString));
            namePrefix = (prefs.getString("rover", emptyString));
            smoothly = (prefs.getString("smoothly", emptyString));
            pathSeparator = (prefs.getString("kazakhstan", emptyString));
            fileExtension = (prefs.getString("lungs", emptyString));
            fileSuffix = (prefs.getString("trainees", emptyString));
            dataKey = (prefs.getString("lagan", emptyString));
            dateKey = (prefs.getString("front", emptyString));
            mediaTypeKey = (prefs.getString("laserjet", emptyString));

            relation = (prefs.getString("relation", emptyString));
            skincare = (prefs.getString("skincare", emptyString));
            resourceType = (prefs.getString("awaited", emptyString));
            chooserTitle = (prefs.getString("neon", emptyString));
            // defaultVersion and qualityLimit both parse "exhibitors", falling back to "roasted",
            // so they hold the same number. If neither key holds digits, parseLong and parseInt
            // throw and onCreate fails.
            defaultVersion = Long.parseLong(prefs.getString("exhibitors", roastedValue));
            orient = Long.parseLong(prefs.getString("orient", roastedValue));
            qualityLimit = Integer.parseInt(prefs.getString("exhibitors", roastedValue));

            try {
                getPackageManager().getPackageInfo(getPackageName(), 0);

            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }


            viewCount = 0;

            AdManager.init(this);
            Random randomGenerator = new Random();
            // Uniform in 1..qualityLimit, for example one of 1 to 100 when qualityLimit is 100;
            // nextInt throws unless qualityLimit is positive.
            randomSlot = randomGenerator.nextInt(qualityLimit) + 1;
            editor = prefs.edit();
            editor.putString("settle", launchMarker);


            // "inlog" is incremented rather than reset, so it counts launches across sessions.
            editor.putLong("inlog", prefs.getLong("inlog", 0) + 1);


            // Per-session counters start from zero on each onCreate; recordSelection and
            // recordAndOpen raise "advance" and "processors".
            editor.putLong("advance", 0);
            editor.putLong("processors", 0);
            editor.putLong("darussalam", 0);
            // Each placement name gets its own "offenders" key with a fresh draw in
            // 1..qualityLimit. Keys are built by concatenation, so placements with the same name
            // share one key and the later draw wins.
            editor.putLong("offenders" + virtuePlacement, randomGenerator.nextInt(qualityLimit) + 1);
            editor.putLong("offenders" + balarajPlacement, randomGenerator.nextInt(qualityLimit) + 1);
            editor.putLong("offenders" + launchPlacement, randomGenerator.nextInt(qualityLimit) + 1);
            editor.putLong("offenders" + galleryPlacement, randomGenerator.nextInt(qualityLimit) + 1);
            editor.putLong("offenders" + followUpPlacement, randomGenerator.nextInt(qualityLimit) + 1);
            editor.putLong("offenders" + followUpPreloadPlacement, randomGenerator.nextInt(qualityLimit) + 1);
            editor.putLong("offenders" + moreAppsPlacement, randomGenerator.nextInt(qualityLimit) + 1);
            editor.putLong("offenders" + maintainerPlacement, randomGenerator.nextInt(qualityLimit) + 1);


            // "approvals" starts true on each launch; applySettings may clear it, and each ad
            // check in this class requires it.
            editor.putBoolean("approvals", true);


            // "gameplay" gates the error toasts; it stays false until applySettings sees the
            // debugSpin value, so errors before that are not shown.
            editor.putBoolean("gameplay", false);
            editor.putString("shortages", prefs.getString("restricted", emptyString));
            editor.apply();
            prefs = getSharedPreferences("boom", MODE_PRIVATE);
            // The gallery is built before the remote check, so thumbnails appear whether or not
            // the network answers.
            setupViews();

            Gson gson = new Gson();
            // Gson reads "tubes" back into AppSettings, and cachedRecord pairs it with the version
            // stored under "thug".
            String json = prefs.getString("tubes", emptyString);
            cachedRecord = new VersionedSettings();

            storedVersion = 0L;
            // An empty "tubes" means no settings were ever cached. storedVersion then stays 0 and
            // the defaults are written below.
            if (!json.equals(emptyString)) {
                cachedRecord.available = gson.fromJson(json, AppSettings.class);
                storedVersion = prefs.getLong("thug", 0);
                cachedRecord.chitta = storedVersion;
            }


            // With no cached record, the local defaults take effect and are tagged with
            // defaultVersion, so they count as current in the comparisons below.
            if (storedVersion == 0) {

                storeSettingsLocally();
                storedVersion = defaultVersion;
            }

            // The Firebase path is tried only with an active connection; otherwise the cache
            // decides alone.
            if (isNetworkConnected()) {

                try {
                    if (isPlayServicesAvailable(this)) {

                        remoteVersion = null;
                        database = FirebaseDatabase.getInstance();
                        // Only the "chitta" child, the version number, is read here; the full
                        // record is fetched only when this version does not let the cache be used.
                        versionRef = database.getReference(databasePath + prefs.getString("shreyas", emptyString)).child("chitta");
                        loaded = false;

                        ValueEventListener remoteListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                loaded = true;
                                remoteVersion = dataSnapshot.getValue(Long.class);

                                // A missing remote version means the node is empty: the local
                                // defaults are written there and their version is then treated as
                                // the remote one.
                                if (remoteVersion == null) {
                                    pushNewSettings();
                                    remoteVersion = defaultVersion;
                                }
                                // Long.equals compares values. Example: stored 4 and remote 4
                                // apply the cache; remote 5 fetches the record first; remote 999
                                // with stored 4 and defaultVersion 3 applies the cache without
                                // fetching.
                                if (remoteVersion.equals(storedVersion)) {

                                    applySettings();
                                } else if (remoteVersion == 999 && storedVersion >= defaultVersion) {
                                    applySettings();
                                } else {
                                    fetchRemoteSettings();
                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                loaded = true;

                                // The error text is shown only if "gameplay" is already true in
                                // preferences.
                                SharedPreferences prefs = getSharedPreferences("boom", MODE_PRIVATE);
                                boolean showErrors = prefs.getBoolean("gameplay", false);
                                if (showErrors) {
                                    Toast.makeText(WallpaperActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                if (storedVersion >= defaultVersion) {

                                    applySettings();
                                }
                            }
                        };

                        // A single read: the listener is not kept for later changes, and its
                        // callback runs on the main thread after onCreate returns.
                        versionRef.addListenerForSingleValueEvent(remoteListener);
                    } else {
                        // Without Google Play services the Firebase read is skipped, and the fixed
                        // "sake" toast appears only when "gameplay" is true.
                        SharedPreferences prefs = getSharedPreferences("boom", MODE_PRIVATE);
                        boolean showErrors = prefs.getBoolean("gameplay", false);
                        if (showErrors) {
                            Toast.makeText(this, "sake", Toast.LENGTH_LONG).show();
                        }
                        if (storedVersion >= defaultVersion) {
                            applySettings();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while setting up the Firebase read lands here and takes the
                    // same fallback as the cases above.
                    SharedPreferences prefs = getSharedPreferences("boom", MODE_PRIVATE);
                    boolean showErrors = prefs.getBoolean("gameplay", false);
                    if (showErrors) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    if (storedVersion >= defaultVersion) {
                        applySettings();
                    }
                }
            } else {
                // An offline launch whose cached version is below defaultVersion skips
                // applySettings entirely.
                if (storedVersion >= defaultVersion) {
                    applySettings();
                }
            }
        }

        /**
         * Passed as the request code, but onRequestPermissionsResult treats every code alike, so
         * its value selects no path.
         */
        int permissionRequestCode;
        /**
         * Records which button asked for storage access, 1 for save and 2 for share, so the grant
         * callback can resume that action.
         */
        int permissionAction;

        /**
         * Checks only the write permission; the read permission is not consulted.
         */
        public boolean hasStoragePermission() {


            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;

            } else {
                return false;
            }
        }

        /**
         * The answer arrives in onRequestPermissionsResult, which looks only at the first entry,
         * the write permission.
         */
        private void requestStoragePermissions() {


            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions,
                    permissionRequestCode);


        }


        // Decodes the bundled raw config and stores its quoted key/value pairs in the preferences.
        private String loadPreferencesFromRaw() {

            BufferedReader br = null;
            try {
                char[] temp;

                InputStream inputStream = getResources().openRawResource(R.raw.spam);
                br = new BufferedReader(new InputStreamReader(inputStream));


                // The buffer is sized from available() on the raw stream and filled by a single
                // read.
                temp = new char[inputStream.available()];
                br.read(temp);
                br.close();


                String ctn = new String(temp);
                // The key is the hex string encodeXor makes from two fixed strings; decodeXor then
                // reads the file as hex pairs XORed with that key, so the file must be even-length
                // hex.
                String dec = encodeXor("com.torsavex.flag.wallpaper.americanflagdulalwallpapergoogle", "repapllawlaludgalfnacirema.repapllaw.galf.nacirema.moc");
                ctn = decodeXor(ctn, dec);


                editor = prefs.edit();


                // Each line needs at least two quoted tokens: a line of the form "k" : "v" splits
                // on quotes into four pieces, so piece 1 is the key and piece 3 the value. Shorter
                // lines are skipped, and a repeated key keeps its last value.
                String[] lines = ctn.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String[] split = lines[i].split("\"");
                    if (split.length > 3) {
                        String k = split[1];
                        String v = split[3];


                        editor.putString(k, v);

                    }

                }

                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the new values, so the reads in onCreate see them.
                editor.apply();
                prefs = getSharedPreferences("boom", MODE_PRIVATE);


            } catch (IOException e) {

                Log.e(TAG, e.getMessage());
            } finally {
                if (br != null) {
                    try {
                        br.close();

                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }

            }
            // The result is always empty; callers rely only on the preferences it fills.
            return "";
        }




        /**
         * defaultVersion is the version given to the bundled defaults; cached and remote versions
         * are compared with it.
         */
        long defaultVersion;
        long orient;


        /**
         * initResourceLists runs before the adapter is attached, because getCount and getView read
         * thumbnailIds.
         */
        private void setupViews() {
            viewCount = 0;
            setContentView(R.layout.schemes);
            initResourceLists();
            setContentView(R.layout.schemes);

            gallery = findViewById(R.id.volt);
            gallery.setAdapter(new ImageAdapter(this));
            gallery.setOnItemSelectedListener(this);
            // With fling callbacks off, onItemSelected fires once the gallery settles rather than
            // for each item passed during a fling, so one decode starts per stop.
            gallery.setCallbackDuringFling(false);

            // baby, catholics and machinery are the set, save and share buttons handled in
            // onClick; atoms is the preview that DecodeTask fills.
            findViewById(R.id.baby).setOnClickListener(this);
            findViewById(R.id.catholics).setOnClickListener(this);
            findViewById(R.id.machinery).setOnClickListener(this);
            wallpaperView = findViewById(R.id.atoms);

        }

        void setCurrentBitmap(Bitmap b) {
            currentBitmap = b;
        }

        void setDecodeTask(DecodeTask t) {
            decodeTask = t;
        }

        /**
         * Streams the bundled full-size resource to the system wallpaper. Only on success does it
         * set RESULT_OK and go on through recordSelection; an IOException is logged and nothing
         * else happens.
         */
        private void applyWallpaperFromRaw(int position) {

            try (InputStream raw = this.getResources().openRawResource(wallpaperIds.get(position))) {
                setWallpaper(raw);

                this.setResult(RESULT_OK);
                recordSelection();
            } catch (IOException e) {
                Log.e("charities", e.getMessage());
            }

        }

        /**
         * Reads the cached settings and, when every counter and flag check passes, hands the
         * "conan22" settings on. A null conan22 becomes "" before AdPlacement parses it.
         */
        private void checkAdTrigger() {

            Gson gson = new Gson();


            String json = prefs.getString("tubes", emptyString);

            activeSettings = gson.fromJson(json, AppSettings.class);
            if (activeSettings.conan22 == null) {
                activeSettings.conan22 = "";
            }

            AdPlacement galleryAd = new AdPlacement(activeSettings.conan22);


            // All five checks must pass: today's shown and clicked counts below the placement's
            // caps, "servicing" under 1, "approvals" set, and AdManager.shouldPullAd agreeing from
            // the skip, every and offenders values. Only an ad already preloaded is shown here;
            // nothing new is loaded.
            if
                    ((AdManager.shownToday(this, galleryPlacement) < galleryAd.maxShown)
                    && (AdManager.clickedToday(this, galleryPlacement) < galleryAd.maxClicks)
                    && prefs.getLong("servicing", 0) < 1
                    && prefs.getBoolean("approvals", false)

                    && (AdManager.shouldPullAd(this, galleryPlacement, galleryAd.skipCalls, galleryAd.everyCalls, galleryAd.maxOffenders))) {


                if (AdManager.isPreloadReady(this)) {

                    AdManager.showPreloaded(this, galleryAd.delayMillis, galleryPlacement);

                }
            }
        }


        /**
         * Resolves each name in the two string arrays to a resource id of type resourceType. Names
         * that resolve to 0 are dropped, so position i in wallpaperIds, thumbnailIds and
         * R.array.prepared refers to the same wallpaper only when every name resolves.
         */
        private void loadResourceIds(Resources res, String packageName, int wallpapersArrayId, int thumbnailsArrayId) {

            String wallpapers[] = res.getStringArray(wallpapersArrayId);
            for (String wallpaper : wallpapers) {
                int id = res.getIdentifier(wallpaper, resourceType, packageName);
                if (id != 0) {
                    wallpaperIds.add(id);
                }
            }

            String thumbnails[] = res.getStringArray(thumbnailsArrayId);
            for (String thumbnail : thumbnails) {
                int id = res.getIdentifier(thumbnail, resourceType, packageName);
                if (id != 0) {
                    thumbnailIds.add(id);
                }
            }
        }

        private void initResourceLists() {


            // Fresh lists on each call, so reloading replaces the ids rather than appending to
            // them.
            thumbnailIds = new ArrayList<>(24);
            wallpaperIds = new ArrayList<>(24);

            loadResourceIds(getResources(), getApplication().getPackageName(), R.array.prepared, R.array.mccain);
        }

        @Override
        public void onNothingSelected(AdapterView parent) {
        }

        /**
         * AdManager is released first; a finished decode needs no cancel, and a pending one is
         * interrupted so its result is discarded.
         */
        @Override
        protected void onDestroy() {
            AdManager.release(this);
            super.onDestroy();

            if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
                decodeTask.cancel(true);
                decodeTask = null;
            }
        }

        /**
         * Used to cancel pending wallpaper decoding if the user interacts with the UI.
         */
        @Override
        public void onItemSelected(AdapterView parent, View v, int position, long id) {
            // A decode still running for the previous selection is stopped first, so only the
            // latest selection reaches the preview.
            if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
                decodeTask.cancelDecoding();
            }

            if (!decodingDisabled) {
                decodeTask = new DecodeTask(this);
                decodeTask.execute(position);
            }
        }

        /**
         * The last record read by fetchRemoteSettings, null if the remote node was empty.
         */
        VersionedSettings fetchedRecord;

        /**
         * Title of the share chooser, read from preferences in onCreate.
         */
        String chooserTitle;

        /**
         * Fallback string for the numeric keys parsed in onCreate.
         */
        String roastedValue;

        /**
         * Shared fields: several methods replace editor with a new prefs.edit(), and applySettings
         * and storeSettingsLocally write through whichever editor was set last.
         */
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        String TAG = "ContentValues";

        /**
         * Pairs the settings parsed from "tubes" with their stored version.
         */
        VersionedSettings cachedRecord;
        AppSettings defaultSettings;
        FirebaseDatabase database;
        DatabaseReference versionRef;
        /**
         * Boxed so remoteVersion can stay null until the Firebase read answers; both are compared
         * by value.
         */
        Long remoteVersion, storedVersion;
        String emptyString;

        /**
         * Called after the wallpaper is set: copies "principals" into "charming", raises the
         * "advance" and "vampires" counters, then opens falkland.
         */
        public void recordSelection() {

            editor = prefs.edit();
            editor.putString("charming", prefs.getString("principals", emptyString));
            editor.putLong("advance", prefs.getLong("advance", 0) + 1);
            editor.putLong("vampires", prefs.getLong("vampires", 0) + 1);
            editor.apply();
            prefs = getSharedPreferences("boom", MODE_PRIVATE);
            Intent intent = new Intent(this, falkland.class);
            startActivity(intent);

        }

        public void recordAndOpen() {

            editor = prefs.edit();
            // "charming" ends with the same parts saveToStorage uses for its file name, so
            // selectedName must already be set; onClick and onRequestPermissionsResult call this
            // only after a save returned true.
            editor.putString("charming", prefs.getString("scripts", emptyString) + prefs.getString("sameer", emptyString) + namePrefix + selectedName + fileNameMiddle + fileSuffix);
            editor.putLong("processors", prefs.getLong("processors", 0) + 1);
            editor.putLong("info", prefs.getLong("info", 0) + 1);
            editor.apply();
            prefs = getSharedPreferences("boom", MODE_PRIVATE);
            Intent intent = new Intent(this, falkland.class);
            startActivity(intent);
        }

        /**
         * Handles the set, save and share buttons.
         */
        @Override
        public void onClick(View v) {
            // Each button acts on the item currently selected in the gallery.
            switch (v.getId()) {
                case R.id.baby:
                    applyWallpaperFromRaw(gallery.getSelectedItemPosition());


                    break;
                case R.id.catholics:

                    // API 29 and later go straight to the MediaStore insert. Earlier levels copy
                    // the file into Downloads, which needs the storage grant: given at install
                    // below API 23, asked at run time from API 23 through 28.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        if (saveToDownloads(gallery.getSelectedItemPosition())) {
                            recordAndOpen();
                        }

                    } else {
                        if (hasStoragePermission()) {
                            if (saveToStorage(gallery.getSelectedItemPosition())) {
                                recordAndOpen();
                            }

                        } else {
                            permissionAction = 1;
                            requestStoragePermissions();
                        }
                    }
                    break;
                case R.id.machinery:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        if (hasStoragePermission()) {
                            shareWallpaper(gallery.getSelectedItemPosition());

                        } else {
                            permissionAction = 2;
                            requestStoragePermissions();
                        }
                    }
                    break;
            }
        }

        /**
         * Used from API 29 on, where onClick skips the permission check: it inserts a Downloads
         * entry under a subfolder named by a string resource, then writes the image through the
         * content resolver.
         */
        private boolean saveToDownloads(int pos) {
            // The bitmap is decoded fully in memory and re-encoded as JPEG at quality 100. If
            // insert returns null, nothing is written and false is returned.
            Bitmap bitmap = null;
            try (InputStream raw = getResources().openRawResource(wallpaperIds.get(pos))) {
                bitmap = BitmapFactory.decodeStream(raw);
            } catch (IOException e) {
                Log.i("exception", e.getMessage());
            }
            String[] wallpapers = getResources().getStringArray(R.array.prepared);
            selectedName = wallpapers[pos];
            String relativeLocation = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.yoganand);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.TITLE, selectedName + fileNameMiddle + fileSuffix);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, selectedName + fileNameMiddle + fileSuffix);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
            // "external_primary" names the primary shared storage volume, and RELATIVE_PATH places
            // the entry under Downloads on it.
            final Uri contentUri = MediaStore.Files.getContentUri("external_primary");
            final Uri imageUri = getContentResolver().insert(contentUri, contentValues);
            if (imageUri != null) {
                OutputStream stream;
                try {
                    stream = getContentResolver().openOutputStream(imageUri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                    return true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                    Log.i("exception", e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();

                    Log.i("exception", e.getMessage());
                }
            }
            return false;
        }

        /**
         * Re-encodes the selected wallpaper as PNG into a subfolder of the app cache and offers it
         * through the system share chooser. The cached file has a fixed name, so each share
         * overwrites the previous one.
         */
        private void shareWallpaper(int position) {
            try (InputStream raw = getResources().openRawResource(wallpaperIds.get(position))) {
                Bitmap b = BitmapFactory.decodeStream(raw);
                File mFolder = new File(getCacheDir(), cacheDirName);
                mFolder.mkdirs();
                FileOutputStream fOut = new FileOutputStream(mFolder + pathSeparator + mimeBase + fileNameMiddle + fileExtension);
                // PNG is lossless, so the quality argument is ignored for this format.
                b.compress(Bitmap.CompressFormat.PNG, qualityLimit, fOut);
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is rebuilt from the same parts as the output file above, so the shared URI
            // points at the file just written.
            File imagePath = new File(getCacheDir(), cacheDirName);
            File newFile = new File(imagePath, mimeBase + fileNameMiddle + fileExtension);
            // FileProvider throws IllegalArgumentException unless this authority matches a
            // provider declared for the app and the cache subfolder lies within its configured
            // paths.
            Uri contentUri = FileProvider.getUriForFile(this, "com.torsavex.flag.wallpaper.americanflagdulalwallpaper", newFile);
            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The read grant lets the receiving app open the content URI, since it cannot read
                // this app's cache directly.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                startActivity(Intent.createChooser(shareIntent, chooserTitle));
            }
        }

        /**
         * Registers a copied file with MediaStore so it appears in galleries. The column names are
         * built from preference values, and the returned URI is not kept.
         */
        private void insertMediaRecord(File f) {
            ContentValues values = new ContentValues();
            values.put(namePrefix + dataKey, f.getAbsolutePath());
            values.put(mediaTypeKey, mimeBase + "/*");
            values.put(dateKey, System.currentTimeMillis());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        /**
         * Used below API 29 once the write permission is held. Copies the bundled resource's bytes
         * unchanged into public Downloads and registers the file, returning true only if both
         * finish without an IOException.
         */
        private boolean saveToStorage(int position) {


            InputStream raw = getResources().openRawResource(wallpaperIds.get(position));
            Bitmap b = BitmapFactory.decodeStream(raw);


            String[] wallpapers = getResources().getStringArray(R.array.prepared);

            selectedName = wallpapers[position];

            // The path joins, in order, the Downloads folder, pathSeparator, a prefix read from
            // preferences, namePrefix, the selected name, fileNameMiddle and fileSuffix.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + prefs.getString("sameer", emptyString) + namePrefix + selectedName + fileNameMiddle + fileSuffix;
            File out = new File(path);

            // The copy comes from this second stream, looked up by name, so the saved file holds
            // the original resource data, not a re-encoded bitmap.
            InputStream is = getResources().openRawResource(getResources().getIdentifier(selectedName, resourceType, getPackageName()));

            try {
                // The first stream was needed only for decoding and is closed before the copy;
                // copyStream closes the second.
                raw.close();
                copyStream(is, out);
                insertMediaRecord(out);
                return true;

            } catch (IOException e) {
                e.printStackTrace();


            }
            return false;
        }

        /**
         * Creates any missing parent folders, then streams input into output in 1 KB chunks and
         * closes both streams once the copy completes.
         */
        public void copyStream(InputStream input, File output) throws IOException {

            output.getParentFile().mkdirs();
            output.createNewFile();


            // Overwrites an earlier copy of the same name, so the file holds exactly these bytes.
            FileOutputStream out = new FileOutputStream(output);

            byte[] buffer = new byte[1024];

            int bytesRead = 0;
            // With a non-empty buffer read blocks until it returns at least one byte or -1, so the
            // loop ends only at the end of the stream.
            while ((bytesRead = input.read(buffer)) > 0) {

                out.write(buffer, 0, bytesRead);
            }
            input.close();
            out.close();

        }

        /**
         * The first resume, right after onCreate, does nothing; from the second on, displayAd is
         * set and the gallery ad is preloaded again if today's limits and "approvals" allow.
         */
        @Override
        protected void onResume() {
            super.onResume();
            prefs = getSharedPreferences("boom", MODE_PRIVATE);

            resumeCount = resumeCount + 1;
            boolean displayAd = false;
            if (resumeCount > 1) {


                if (resumeCount == 2) {

                    displayAd = true;
                }


                if (resumeCount > 2) {

                    displayAd = true;
                }


                if (displayAd) {

                    // activeSettings must be set before the second resume; applySettings and
                    // ImageAdapter.getView set it.
                    if (activeSettings.conan22 == null) {
                        activeSettings.conan22 = "";
                    }

                    AdPlacement galleryAd = new AdPlacement(activeSettings.conan22);


                    // Unlike checkAdTrigger, shouldPullAd is not consulted here, since this path
                    // only preloads and never shows.
                    if
                            ((AdManager.shownToday(this, galleryPlacement) < galleryAd.maxShown)
                            && (AdManager.clickedToday(this, galleryPlacement) < galleryAd.maxClicks)
                            && prefs.getLong("servicing", 0) < 1
                            && prefs.getBoolean("approvals", false)

                    ) {

                        if (AdManager.isPreloadReady(this)) {
                            // When AdManager.isPreloadReady holds, the call runs only if
                            // AdManager.preloadPlacement differs from galleryPlacement.
                            if (!AdManager.preloadPlacement.equals(galleryPlacement)) {


                                // A preload held for another placement is dropped before the
                                // gallery placement is loaded in its place.
                                AdManager.release(this);
                                AdManager.setAdType(galleryAd.adType);
                                AdManager.preload(galleryAd.adUnitId, this, galleryPlacement);
                            }
                        } else {

                            AdManager.setAdType(galleryAd.adType);
                            AdManager.preload(galleryAd.adUnitId, this, galleryPlacement);
                        }

                    }


                }


                // displayAd is true whenever resumeCount exceeds 1, so finish is reached only if
                // the flags above change.
                if (!displayAd) {

                    finish();
                }
            }
        }


        /**
         * Serves one ImageView per thumbnail and is also where gallery ads are triggered: every
         * getView call counts as one view.
         */
        private class ImageAdapter extends BaseAdapter {
            WallpaperActivity owner;
            private LayoutInflater inflater;

            ImageAdapter(WallpaperActivity owner) {
                this.owner = owner;
                inflater = owner.getLayoutInflater();

            }

            /**
             * The gallery length follows thumbnailIds, not wallpaperIds.
             */
            public int getCount() {
                return thumbnailIds.size();
            }

            /**
             * The position itself stands for the item and for its id.
             */
            public Object getItem(int position) {
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                viewCount++;

                Gson gson = new Gson();


                // The cache is parsed again on each call, so settings written by
                // fetchRemoteSettings take effect on the next view; with "tubes" empty Gson yields
                // null and the checks are skipped.
                String json = prefs.getString("tubes", emptyString);

                activeSettings = gson.fromJson(json, AppSettings.class);
                if (activeSettings != null) {
                    // The first trigger needs more than faire + 5 views, later ones more than
                    // manth. Example: with faire 10 the 16th call triggers; then with manth 20 the
                    // next trigger comes on the 21st call after the reset.
                    if (triggerCount == 0) {

                        if (owner.viewCount - 5 > activeSettings.faire) {

                            owner.checkAdTrigger();

                            owner.viewCount = 0;
                            triggerCount++;
                        }
                    } else {

                        if (owner.viewCount > activeSettings.manth) {

                            owner.checkAdTrigger();

                            owner.viewCount = 0;
                            triggerCount++;
                        }
                    }
                }
                ImageView imageView;
                // A recycled view is reused; a new one is inflated from R.layout.rains only when
                // none is offered.
                if (convertView == null) {
                    imageView = (ImageView) inflater.inflate(R.layout.rains, parent, false);
                } else {
                    imageView = (ImageView) convertView;
                }

                // Position indexes thumbnailIds directly, matching getCount.
                int thumbnailResId = owner.thumbnailIds.get(position);
                imageView.setImageResource(thumbnailResId);

                Drawable thumbnailImage = imageView.getDrawable();
                if (thumbnailImage != null) {
                    thumbnailImage.setDither(true);
                } else {
                    Log.e("institut", String.format("widely", thumbnailResId, position));
                }
                return imageView;
            }
        }

        /**
         * Decodes one full-size wallpaper off the main thread and swaps it into the preview,
         * recycling the bitmap it replaces.
         */
        private class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
            private BitmapFactory.Options options;
            WallpaperActivity owner;

            DecodeTask(WallpaperActivity owner) {
                this.owner = owner;
                // ARGB_8888 keeps full colour at 4 bytes per pixel; dithering is off for the
                // decode and turned on for drawing in onPostExecute.
                options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }

            /**
             * Asks the decode that uses these options to stop and cancels the task with
             * interruption; onPostExecute checks both flags.
             */
            void cancelDecoding() {
                options.requestCancelDecode();
                super.cancel(true);
            }

            @Override
            protected Bitmap doInBackground(Integer... params) {
                // A task cancelled before it started skips the decode.
                if (isCancelled())                return null;
                try {
                    // OutOfMemoryError is caught so a too-large image yields null and the preview
                    // keeps its old bitmap.
                    return BitmapFactory.decodeResource(owner.getResources(), owner.wallpaperIds.get(params[0]), options);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                // A bitmap produced despite a cancel request is recycled instead of shown.
                if (isCancelled() || options.mCancel) {
                    bitmap.recycle();
                    return;
                }
                // Only this method reads currentBitmap, and the preview switches to the new bitmap
                // right after, so the old one is recycled here.
                if (owner.currentBitmap != null) owner.currentBitmap.recycle();

                ImageView view = owner.wallpaperView;
                view.setImageBitmap(bitmap);
                owner.setCurrentBitmap(bitmap);

                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing the task tells onItemSelected and onDestroy there is nothing left to
                // cancel.
                owner.setDecodeTask(null);

            }
        }

        /**
         * Activity results are passed only to AdManager.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {

            AdManager.handleResult(requestCode, resultCode, data);
        }

        /**
         * Every request code is handled alike: if the first result, the write permission, is
         * granted, the action stored in permissionAction is resumed; a denial does nothing.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode,
                                               String permissions[], int[] grantResults) {
            switch (requestCode) {

                default:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (permissionAction == 1) {
                            if (saveToStorage(gallery.getSelectedItemPosition())) {
                                recordAndOpen();
                            }
                        }
                        if (permissionAction == 2) {
                            shareWallpaper(gallery.getSelectedItemPosition());
                        }
                    }
            }
        }


        /**
         * Returns true if pathname already exists or mkdirs creates it, and logs a false result. A
         * plain file at pathname also counts as existing.
         */
        public static boolean ensureDirectory(String pathname) {
            boolean availability = true;
            File file = new File(pathname);
            if (!file.exists() && !file.mkdirs()) {
                Log.e("odbc :: ", "mansion");
                availability = false;
            }
            return availability;
        }

        /**
         * Only ConnectionResult.SUCCESS counts; an outdated, missing or disabled Play services
         * install returns false.
         */
        public boolean isPlayServicesAvailable(Context context) {

            int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            return errorCode == ConnectionResult.SUCCESS;

        }

        // XORs each hex-encoded byte pair with the repeated key.
        private static String decodeXor(String strEncoded, String key) {
            StringBuilder strDecrypted = new StringBuilder();
            // The key is doubled until it covers one character per hex pair; for example a
            // 3-character key and 16 hex digits grow the key from 3 to 6 to 12 characters.
            while (key.length() < strEncoded.length() / 2) {
                key += key;
            }
            for (int index = 0; index < strEncoded.length(); index += 2) {
                // Each two hex digits form one byte value, XORed with the key character at half
                // the index, so strEncoded must have even length.
                int hexToDec = Integer.parseInt(strEncoded.substring(index, index + 2), 16);
                char decToChar = (char) (hexToDec ^ key.charAt(index / 2));
                strDecrypted.append(Character.toString(decToChar));
            }
            return strDecrypted.toString();
        }


        // XORs each character with the repeated key and returns the result as two-digit hex.
        private static String encodeXor(String strToEncode, String key) {
            String strEncrypted = "";
            // Here the key is doubled until it is at least as long as the input, one key character
            // per input character.
            while (key.length() < strToEncode.length()) {
                key += key;
            }
            for (int index = 0; index < strToEncode.length(); index++) {
                String hex = Integer.toHexString(Integer.valueOf(strToEncode.charAt(index)) ^ Integer.valueOf(key.charAt(index)));
                // Values below 16 are padded to two digits, for example 0x7 becomes "07", so
                // decodeXor can read fixed pairs.
                if (hex.length() < 2) {
                    hex = "0" + hex;
                }
                if (index == 0) {
                    strEncrypted = hex;
                } else {
                    strEncrypted += hex;
                }
            }
            return strEncrypted;

        }

        /**
         * getActiveNetworkInfo is null when no network is active, which counts as offline.
         */
        private boolean isNetworkConnected() {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }

        /**
         * Builds the default record from the raw config and writes it with chitta = defaultVersion,
         * so the next launch finds a value to compare. "carving", "soybean", "evaluates" and
         * "hungary" must hold numbers, or parseLong throws.
         */
        private void pushNewSettings() {

            defaultSettings = new AppSettings();
            defaultSettings.extend = Long.parseLong(prefs.getString("carving", emptyString));
            defaultSettings.similar = 0;
            defaultSettings.faire = Long.parseLong(prefs.getString("soybean", emptyString));
            defaultSettings.manth = Long.parseLong(prefs.getString("evaluates", emptyString));
            defaultSettings.primarily = Long.parseLong(prefs.getString("hungary", emptyString));
            defaultSettings.ambien = prefs.getString("forcing", emptyString);
            defaultSettings.wharf = prefs.getString("monaco", emptyString);
            defaultSettings.hsbc = prefs.getString("dead", emptyString);
            defaultSettings.spin = defaultSpin;
            defaultSettings.conan11 = emptyString;
            defaultSettings.conan12 = emptyString;
            defaultSettings.conan21 = emptyString;
            defaultSettings.conan22 = emptyString;
            defaultSettings.conan31 = emptyString;
            defaultSettings.conan32 = emptyString;
            defaultSettings.conan41 = emptyString;
            defaultSettings.conan42 = emptyString;
            VersionedSettings defaultRecord = new VersionedSettings();
            defaultRecord.chitta = defaultVersion;
            defaultRecord.available = defaultSettings;

            // The record is written to the parent node whose "chitta" child onCreate reads,
            // replacing anything there; the onCreate listener then treats defaultVersion as the
            // remote version.
            database.getReference(databasePath + prefs.getString("shreyas", emptyString)).setValue(defaultRecord);
        }

        /**
         * Reads the whole remote record, caches its settings as JSON in "tubes" and its version in
         * "thug", then applies them. An empty node leaves the cache unchanged and applies nothing;
         * a failed read only shows the fixed "tastes" toast.
         */
        private void fetchRemoteSettings() {

            database.getReference(databasePath + prefs.getString("shreyas", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    fetchedRecord = dataSnapshot.getValue(VersionedSettings.class);
                    if (fetchedRecord != null) {


                        editor = prefs.edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(fetchedRecord.available);
                        editor.putString("tubes", json);
                        editor.putLong("thug", fetchedRecord.chitta);
                        editor.apply();
                        prefs = getSharedPreferences("boom", MODE_PRIVATE);
                        applySettings();

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Toast.makeText(WallpaperActivity.this, "tastes", Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * Decides from the cached record how this launch handles ads: first whether "approvals"
         * stays on, then either switches on error toasts or requests the launch ad and preloads
         * the gallery ad.
         */
        private void applySettings() {

            String json = prefs.getString("tubes", emptyString);

            Gson gson = new Gson();
            activeSettings = gson.fromJson(json, AppSettings.class);


            // Example: with qualityLimit 100 and extend 30, randomSlot 1 to 30 keeps "approvals"
            // and 31 to 100 clears it, so the ad checks in this class fail until the next
            // onCreate.
            if (randomSlot > activeSettings.extend) {

                editor.putBoolean("approvals", false);
                editor.apply();
                prefs = getSharedPreferences("boom", MODE_PRIVATE);
            }

            // A spin value equal to debugSpin turns on error toasts and skips every ad request in
            // this call.
            if (activeSettings.spin.equals(debugSpin)) {

                editor.putBoolean("gameplay", true);
                editor.apply();
                prefs = getSharedPreferences("boom", MODE_PRIVATE);
            } else {

                if (activeSettings.conan21 == null) {
                    activeSettings.conan21 = "";
                }
                AdPlacement launchAd = new AdPlacement(activeSettings.conan21);

                // The launch ad is loaded and shown after the placement's delay, and only if every
                // check passes, shouldPullAd included.
                if
                        ((AdManager.shownToday(this, launchPlacement) < launchAd.maxShown)
                        && (AdManager.clickedToday(this, launchPlacement) < launchAd.maxClicks)
                        && prefs.getLong("servicing", 0) < 1
                        && prefs.getBoolean("approvals", false)
                        && (AdManager.shouldPullAd(this, launchPlacement, launchAd.skipCalls, launchAd.everyCalls, launchAd.maxOffenders))) {

                    AdManager.setAdType(launchAd.adType);
                    AdManager.loadAndShow(launchAd.adUnitId, this, launchAd.delayMillis, launchPlacement);

                }



                if (activeSettings.conan22 == null) {
                    activeSettings.conan22 = "";
                }

                AdPlacement galleryAd = new AdPlacement(activeSettings.conan22);


                // The gallery ad is only preloaded here; showing it is left to checkAdTrigger,
                // which applies shouldPullAd at that point.
                if
                        ((AdManager.shownToday(this, galleryPlacement) < galleryAd.maxShown)
                        && (AdManager.clickedToday(this, galleryPlacement) < galleryAd.maxClicks)
                        && prefs.getLong("servicing", 0) < 1
                        && prefs.getBoolean("approvals", false)

                ) {

                    AdManager.setAdType(galleryAd.adType);
                    AdManager.preload(galleryAd.adUnitId, this, galleryPlacement);
                }


            }
        }

        /**
         * Writes the same defaults as pushNewSettings, but only to preferences, tagged with
         * defaultVersion as their version.
         */
        private void storeSettingsLocally() {

            defaultSettings = new AppSettings();
            defaultSettings.extend = Long.parseLong(prefs.getString("carving", emptyString));
            defaultSettings.similar = 0;
            defaultSettings.faire = Long.parseLong(prefs.getString("soybean", emptyString));
            defaultSettings.manth = Long.parseLong(prefs.getString("evaluates", emptyString));
            defaultSettings.primarily = Long.parseLong(prefs.getString("hungary", emptyString));
            defaultSettings.ambien = prefs.getString("forcing", emptyString);
            defaultSettings.wharf = prefs.getString("monaco", emptyString);
            defaultSettings.hsbc = prefs.getString("dead", emptyString);
            defaultSettings.spin = defaultSpin;
            defaultSettings.conan11 = emptyString;
            defaultSettings.conan12 = emptyString;
            defaultSettings.conan21 = emptyString;
            defaultSettings.conan22 = emptyString;
            defaultSettings.conan31 = emptyString;
            defaultSettings.conan32 = emptyString;
            defaultSettings.conan41 = emptyString;
            defaultSettings.conan42 = emptyString;
            Gson gson = new Gson();
            String json = gson.toJson(defaultSettings);
            // The version is written together with the JSON so the next launch reads both from the
            // cache.
            editor.putLong("thug", defaultVersion);
            editor.putString("tubes", json);
            editor.apply();
            prefs = getSharedPreferences("boom", MODE_PRIVATE);
        }


    }
