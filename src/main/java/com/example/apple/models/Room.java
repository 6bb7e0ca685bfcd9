/*
 * Models a room with its temperature reading, dimmers and switches, and maps it to JSON two ways:
 * Gson uses the annotated field names, while the org.json constructor and toJsonObject map the
 * same keys by hand. The constructor builds nested RoomTemp, Dimmer and MySwitch objects, and
 * toJsonObject puts each nested object's own toJsonObject result back under the same key.
 */
package com.example.apple.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Room {

    @SerializedName("bluetooth_address")
    private String bluetoothAddress;
    @SerializedName("bluetooth_name")
    private String bluetoothName;
    @SerializedName("name")
    private String name;
    @SerializedName("room_temp")
    private RoomTemp roomTemp;
    @SerializedName("dimmers")
    private Dimmer[] dimmers;
    @SerializedName("my_switches")
    private MySwitch[] mySwitches;

    /**
     * Leaves every field null, including roomTemp, until the setters fill them.
     */
    public Room() {
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setDimmers(Dimmer[] dimmers) {
        this.dimmers = dimmers;
    }

    public Dimmer[] getDimmers() {
        return dimmers;
    }

    public void setMySwitches(MySwitch[] mySwitches) {
        this.mySwitches = mySwitches;
    }

    public MySwitch[] getMySwitches() {
        return mySwitches;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRoomTemp(RoomTemp roomTemp) {
        this.roomTemp = roomTemp;
    }

    public RoomTemp getRoomTemp() {
        return roomTemp;
    }

    /**
     * A null object leaves every field null, and a missing string key also gives null because opt
     * returns null for absent keys.
     */
    public Room(JSONObject object)
    {
        if (object == null)
            return;

        bluetoothAddress = (String) object.opt("bluetooth_address");
        bluetoothName = (String) object.opt("bluetooth_name");
        name = (String) object.opt("name");

        // Built even when "room_temp" is absent, so roomTemp is never null after this constructor;
        // RoomTemp then keeps humidity 0 and temp 0.0.
        JSONObject roomTemp = object.optJSONObject("room_temp");
        this.roomTemp = new RoomTemp(roomTemp);

        JSONArray dimmers = object.optJSONArray("dimmers");
        // A missing or non-array "dimmers" value leaves the field null rather than empty, and an
        // entry that is not an object reaches the Dimmer constructor as null.
        if (dimmers != null) {
            ArrayList<Dimmer> list = new ArrayList<>();
            for (int i = 0; i < dimmers.length(); i++) {
                list.add(new Dimmer(dimmers.optJSONObject(i)));
            }
            this.dimmers = list.toArray(new Dimmer[0]);
        }

        JSONArray mySwitches = object.optJSONArray("my_switches");
        if (mySwitches != null) {
            ArrayList<MySwitch> list = new ArrayList<>();
            for (int i = 0; i < mySwitches.length(); i++) {
                list.add(new MySwitch(mySwitches.optJSONObject(i)));
            }
            this.mySwitches = list.toArray(new MySwitch[0]);
        }
    }

    /**
     * Fields holding null are left out, since org.json's put removes the key when the value is
     * null.
     */
    public JSONObject toJsonObject()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("bluetooth_address",bluetoothAddress);
            object.put("bluetooth_name",bluetoothName);
            object.put("name",name);
            object.put("room_temp",roomTemp.toJsonObject());

            // Empty arrays are left out as well as null ones, so a room with zero dimmers is read
            // back through the constructor with a null dimmers field.
            if (dimmers != null && dimmers.length > 0)
            {
                JSONArray array = new JSONArray();
                for (Dimmer dimmer:dimmers)
                    array.put(dimmer.toJsonObject());
                object.put("dimmers",array);
            }

            if (mySwitches != null && mySwitches.length > 0)
            {
                JSONArray array = new JSONArray();
                for (MySwitch mySwitch:mySwitches)
                    array.put(mySwitch.toJsonObject());
                object.put("my_switches",array);
            }
        } catch (JSONException e) {
            // Keys put before a JSONException stay in the returned object.
            e.printStackTrace();
        }
        return object;
    }
}
