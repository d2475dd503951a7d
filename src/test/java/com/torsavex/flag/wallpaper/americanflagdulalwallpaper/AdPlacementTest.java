/*
 * Checks AdPlacement parsing against one good line and against lines it must reject. The good line
 * has stray spaces, mixed case and out-of-range numbers.
 */
package com.torsavex.flag.wallpaper.americanflagdulalwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdPlacementTest {

    static void assertEmpty(AdPlacement line) {
        // Adds the six numbers, so one assertion covers them all.
        assertEquals(0, line.maxShown + line.delayMillis + line.maxClicks + line.skipCalls + line.everyCalls + line.maxOffenders);
        assertEquals("", line.adType);
        assertEquals("", line.adUnitId);
    }

    @Test
    public void parsesAGoodLineWithoutSpacesAndLowerCasesTheNetwork() {
        // Spaces vanish even inside a field. The everyCalls value 0 is raised to 1, while -7 stays
        // negative.
        AdPlacement line = new AdPlacement(" 3, 1500 ,2,4,0,-7, Unity ,game 1#video");
        assertEquals(3, line.maxShown);
        assertEquals(1500, line.delayMillis);
        assertEquals(2, line.maxClicks);
        assertEquals(4, line.skipCalls);
        assertEquals(1, line.everyCalls);
        assertEquals(-7, line.maxOffenders);
        assertEquals("unity", line.adType);
        assertEquals("game1#video", line.adUnitId);
    }

    @Test
    public void shortBlankAndNonNumericLinesGiveNothing() {
        assertEmpty(new AdPlacement("3,0,2,0,1,100,admob"));
        assertEmpty(new AdPlacement(""));
        assertEmpty(new AdPlacement("three,0,2,0,1,100,admob,unit"));
        // A blank field becomes "" once its spaces are stripped, and "" does not parse as a long.
        assertEmpty(new AdPlacement("3,0,2, ,1,100,admob,unit"));
        assertEmpty(new AdPlacement("3,0,2,x,1,100,admob,unit"));
        assertEmpty(new AdPlacement("3,0,2,0,1,,admob,unit"));
    }
}
