/*
 * Holds shared string keys for preferences and intent extras, icon labels, and a default room
 * definition stored as JSON text.
 */
package com.example.apple.constants;

public class Constants {

    public static final String ROOM_INFO = "room_info";

    public static final String FAN_ICON = "Fan";
    public static final String BULB_ICON = "Bulb";
    public static final String SOCKET_ICON = "Socket";
    public static final String DEFAULT_ICON = "Default";

    /**
     * Intent extra key for the switch count that RoomFragment passes to the room editor and reads
     * back from its result.
     */
    public static final String NO_OF_SWITCHES = "NO_OF_SWITCHES";

    public static final String HOME_NAME_PREFS = "HOME_NAME";

    public static final String ROOM_NAME_PREFS = "ROOM_NAME";
    public static final String ALL_ROOMS_PREFS_NAME = "ALL_ROOMS";
    public static final String SWITCH_NAME = "SWITCH_NAME";
    public static final String ROOM_NAME = "room_name";
    /**
     * The preferences file of Utility.
     */
    public static final String MY_PREFS = "my_prefs";
    public static final String DEVICE_ADDRESS = "device_address";
    /**
     * Intent extra key under which RoomFragment sends the serialized room entity and receives it
     * back.
     */
    public static final String ROOM = "ROOM";
    public static final String DEVICE_NAME = "device_name";
    /**
     * A JSON array holding one room named "My Room". The room has no dimmers, four switches named
     * Switch 1 to Switch 4 with icon "default" and status 0, a blank Bluetooth address and name,
     * and a null room_temp.
     */
    public static String defaultRoomString = "[{\n" +
            "  \"dimmers\" : [\n" +
            "    ],\n" +
            "  \"my_switches\" : [ {\n" +
            "    \"icon\" : \"default\",\n" +
            "    \"name\" : \"Switch 1\",\n" +
            "    \"status\" : 0\n" +
            "  }, {\n" +
            "    \"icon\" : \"default\",\n" +
            "    \"name\" : \"Switch 2\",\n" +
            "    \"status\" : 0\n" +
            "  }, {\n" +
            "    \"icon\" : \"default\",\n" +
            "    \"name\" : \"Switch 3\",\n" +
            "    \"status\" : 0\n" +
            "  }, {\n" +
            "    \"icon\" : \"default\",\n" +
            "    \"name\" : \"Switch 4\",\n" +
            "    \"status\" : 0\n" +
            "  } ],\n" +
            "  \"name\" : \"My Room\",\n" +
            "  \"bluetooth_address\" : \"\",\n" +
            "  \"bluetooth_name\" : \"\",\n" +
            "  \"room_temp\" : null\n" +
            "}]";

}
