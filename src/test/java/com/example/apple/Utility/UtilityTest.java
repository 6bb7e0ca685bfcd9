package com.example.apple.Utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void switchCountIsTheNumberAfterTheDashOrOne() {
        assertEquals(4, Utility.getNoOfRooms("INFO-4"));
        assertEquals(1, Utility.getNoOfRooms("INFO"));
        assertEquals(1, Utility.getNoOfRooms("INFO-"));
    }
}
