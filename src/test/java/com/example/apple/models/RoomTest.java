/*
 * Parses a full room object, with Bluetooth fields, a temperature block, one dimmer and two
 * switches, through Room and writes it back. The written string must equal org.json's own
 * rendering of the input, so every key name, the nesting and every value survive the round trip.
 */
package com.example.apple.models;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    @Test
    public void roomJsonIsWrittenBackWithTheSameKeys() throws Exception {
        String json = "{\"bluetooth_address\":\"00:11:22:33:44:55\",\"bluetooth_name\":\"HC-06\",\"name\":\"Den\","
                + "\"room_temp\":{\"humidity\":40,\"temp\":21.5},"
                + "\"dimmers\":[{\"name\":\"Lamp\",\"power\":60}],"
                + "\"my_switches\":[{\"icon\":\"default\",\"name\":\"Switch 1\",\"status\":0},"
                + "{\"icon\":\"Fan\",\"name\":\"Switch 2\",\"status\":1}]}";

        assertEquals(new JSONObject(json).toString(), new Room(new JSONObject(json)).toJsonObject().toString());
    }
}
