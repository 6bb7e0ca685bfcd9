/*
 * Describes a room: its name, the address and name of the Bluetooth device paired with it, a
 * temperature reading and a main switch flag. It is Serializable so that RoomFragment can send it
 * to the room editor as an intent extra and read the edited copy back from the result.
 * RoomFragment also writes the device name and address here once a connection succeeds.
 */
package com.example.apple.Entities;

import java.io.Serializable;

public class MyRoomEntity implements Serializable {
    private int room_id;
    private String name;
    private String blueToothAddress;
    private String blueToothName;
    private RoomTemp roomTemp;
    private boolean mainSwitchOn;
    public MyRoomEntity(String name, String blueToothAddress, String blueToothName, RoomTemp roomTemp) {
        this.name = name;
        this.blueToothAddress = blueToothAddress;
        this.blueToothName = blueToothName;
        this.roomTemp = roomTemp;
        // Every new room starts with its main switch on.
        this.mainSwitchOn = true;
    }
    public int getRoom_id() {
        return room_id;
    }
    public String getName() {
        return name;
    }
    public String getBlueToothAddress() {
        return blueToothAddress;
    }
    public String getBlueToothName() {
        return blueToothName;
    }
    public RoomTemp getRoomTemp() {
        return roomTemp;
    }
    /**
     * room_id stays 0 from construction until this setter is called.
     */
    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setBlueToothAddress(String blueToothAddress) {
        this.blueToothAddress = blueToothAddress;
    }

    public void setBlueToothName(String blueToothName) {
        this.blueToothName = blueToothName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomTemp(RoomTemp roomTemp) {
        this.roomTemp = roomTemp;
    }
    public void setMainSwitchOn(boolean mainSwitchOn) {
        this.mainSwitchOn = mainSwitchOn;
    }
    public boolean isMainSwitchOn() {
        return mainSwitchOn;
    }
}
