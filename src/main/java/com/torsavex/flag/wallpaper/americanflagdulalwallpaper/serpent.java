package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

/**
 * Parses one comma-separated config line into six numbers and two strings. Any line it cannot use
 * leaves every number 0 and both strings empty.
 */
public class serpent {
    long chars;
    long maternity;
    long clouds;
    long neeraj;
    long agreeing;
    long optimistic;
    String shariq;
    String diluted;

    public serpent(String str_config) {

        String [] s_array = str_config.split(",");
        // At least eight fields are needed. Spaces are stripped from each field before it is
        // checked or parsed.
        if (s_array.length > 7) {

            // All six number fields must parse, or the line counts as one it cannot use.
            if (isNumeric(s_array[0].replace(" ","")) && isNumeric(s_array[1].replace(" ","")) &&
                    isNumeric(s_array[2].replace(" ","")) && isNumeric(s_array[3].replace(" ","")) &&
                    isNumeric(s_array[4].replace(" ","")) && isNumeric(s_array[5].replace(" ",""))) {

                this.chars = Long.parseLong(s_array[0].replace(" ",""));
                this.maternity = Long.parseLong(s_array[1].replace(" ",""));
                this.clouds = Long.parseLong(s_array[2].replace(" ",""));
                this.neeraj = Long.parseLong(s_array[3].replace(" ",""));
                this.agreeing = Long.parseLong(s_array[4].replace(" ",""));
                // Clamped to at least 1, so "0" or "-3" both become 1.
                if (this.agreeing < 1) {this.agreeing = 1;}
                this.optimistic = Long.parseLong(s_array[5].replace(" ",""));
                this.shariq = s_array[6].replace(" ","").toLowerCase();
                this.diluted = s_array[7].replace(" ","");
            } else {
                this.chars = 0;
                this.maternity = 0;
                this.clouds = 0;
                this.neeraj = 0;
                this.agreeing = 0;
                this.optimistic = 0;
                this.shariq = "";
                this.diluted = "";
            }
        } else {
            this.chars = 0;
            this.maternity = 0;
            this.clouds = 0;
            this.neeraj = 0;
            this.agreeing = 0;
            this.optimistic = 0;
            this.shariq = "";
            this.diluted = "";
        }
    }
    /**
     * True only if the whole string parses as a signed long. "", "1.5" and values past the long
     * range give false.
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
