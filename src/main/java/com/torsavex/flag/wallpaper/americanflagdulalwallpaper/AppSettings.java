/*
 * Plain holder that Gson fills from the JSON kept under "tubes". Each conanNN string is parsed by
 * AdPlacement. The fields primarily, ambien and wharf decide falkland's button layout and where
 * its primary button leads.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

// Field names must match the JSON keys read by Gson.
public class AppSettings {

    public long primarily;
    public String wharf;
    public String conan11;
    public String conan12;
    public String conan21;
    public String conan22;
    public String conan31;
    public String conan32;
    public String conan41;
    public String conan42;
    public String ambien;
    public long similar;
    public long faire;
    public long extend;
    public long manth;
    public String hsbc;
    public String spin;

    public AppSettings() {
    }
}
