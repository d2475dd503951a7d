package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

/**
 * Pairs an AppSettings record with its version number and holds no logic of its own.
 */
public class VersionedSettings {

    public AppSettings available;
    public long chitta;
}
