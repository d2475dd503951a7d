/*
 * Parses one comma-separated line into an ad placement: six whole numbers, then an ad type and an
 * ad unit id, each with spaces removed. A line that is too short, or that has a number field that
 * won't parse, leaves every number zero and both strings empty.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

public class AdPlacement {
    long maxShown;
    long delayMillis;
    long maxClicks;
    long skipCalls;
    long everyCalls;
    long maxOffenders;
    String adType;
    String adUnitId;

    public AdPlacement(String line) {

        String [] fields = line.split(",");
        // Needs at least eight fields, and any past the eighth are ignored. String.split drops
        // trailing empty fields, so "1,2,3,4,5,6,banner," yields seven and is rejected.
        if (fields.length > 7) {

            // All six number fields must parse, or the line counts as one it cannot use.
            if (isNumeric(fields[0].replace(" ","")) && isNumeric(fields[1].replace(" ","")) &&
                    isNumeric(fields[2].replace(" ","")) && isNumeric(fields[3].replace(" ","")) &&
                    isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ",""))) {

                this.maxShown = Long.parseLong(fields[0].replace(" ",""));
                this.delayMillis = Long.parseLong(fields[1].replace(" ",""));
                this.maxClicks = Long.parseLong(fields[2].replace(" ",""));
                this.skipCalls = Long.parseLong(fields[3].replace(" ",""));
                this.everyCalls = Long.parseLong(fields[4].replace(" ",""));
                // Only a parsed line is clamped, so an entry of 0 or -2 becomes 1.
                if (this.everyCalls < 1) {this.everyCalls = 1;}
                this.maxOffenders = Long.parseLong(fields[5].replace(" ",""));
                this.adType = fields[6].replace(" ","").toLowerCase();
                this.adUnitId = fields[7].replace(" ","");
            } else {
                this.maxShown = 0;
                this.delayMillis = 0;
                this.maxClicks = 0;
                this.skipCalls = 0;
                this.everyCalls = 0;
                this.maxOffenders = 0;
                this.adType = "";
                this.adUnitId = "";
            }
        } else {
            this.maxShown = 0;
            this.delayMillis = 0;
            this.maxClicks = 0;
            this.skipCalls = 0;
            this.everyCalls = 0;
            this.maxOffenders = 0;
            this.adType = "";
            this.adUnitId = "";
        }
    }
    /**
     * Accepts what Long.parseLong accepts, such as "-3" or "+3". An empty field or a value beyond
     * the long range returns false.
     */
    public boolean isNumeric(String str)
    {
        try
        {
            Long.parseLong(str);
        }
        catch( NumberFormatException e )
        {
            return false;
        }
        return true;
    }
}
