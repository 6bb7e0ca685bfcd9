package com.example.apple.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One switch of a room's JSON, with the keys of the switches in Constants.defaultRoomString.
 */
public class MySwitch {

    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("status")
    private int status;

    /**
     * A null object leaves icon and name null and status at 0.
     */
    public MySwitch(JSONObject object)
    {
        if (object == null)
            return;

        this.icon = (String) object.opt("icon");
        this.name = (String) object.opt("name");
        this.status = object.optInt("status");
    }

    public JSONObject toJsonObject()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("icon",icon);
            object.put("name",name);
            object.put("status",status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
