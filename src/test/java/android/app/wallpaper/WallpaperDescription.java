package android.app.wallpaper;

/**
 * Mends the host, not the app: Robolectric 4.18.1's wallpaper shadow names this API 36 class,
 * which the SDK 35 jar lacks, so Context.setWallpaper fails without it.
 */
public class WallpaperDescription {
}
