package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

/**
 * Pairs an executives record with a long value and holds no logic of its own.
 */
public class ella {

    public executives available;
    public long chitta;
}
