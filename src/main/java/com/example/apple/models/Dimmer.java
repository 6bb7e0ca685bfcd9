package com.example.apple.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One dimmer of a room's JSON, with the fields of DimmerEntity.
 */
public class Dimmer {

    @SerializedName("name")
    private String name;
    @SerializedName("power")
    private int power;

    /**
     * A null object leaves name null and power at 0.
     */
    public Dimmer(JSONObject object)
    {
        if (object == null)
            return;

        this.name = (String) object.opt("name");
        this.power = object.optInt("power");
    }

    public JSONObject toJsonObject()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("name",name);
            object.put("power",power);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
