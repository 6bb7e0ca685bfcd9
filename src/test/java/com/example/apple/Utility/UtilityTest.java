/*
 * Checks that Utility.getNoOfSwitches reads the switch count after the dash of the board's info
 * reply and falls back to one.
 */
package com.example.apple.Utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void switchCountIsTheNumberAfterTheDashOrOne() {
        assertEquals(4, Utility.getNoOfSwitches("INFO-4"));
        assertEquals(1, Utility.getNoOfSwitches("INFO"));
        assertEquals(1, Utility.getNoOfSwitches("INFO-"));
    }
}
