/*
 * Holds a room's humidity and temperature and converts them to and from org.json objects under the
 * keys "humidity" and "temp".
 */
package com.example.apple.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomTemp {

    @SerializedName("humidity")
    private int humidity;
    @SerializedName("temp")
    private double temp;

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public double getTemp() {
        return temp;
    }

    /**
     * A null object keeps both fields at 0; otherwise optInt gives 0 and optDouble gives NaN for a
     * missing or unparsable value.
     */
    public RoomTemp(JSONObject object)
    {
        if (object == null)
            return;

        this.humidity = object.optInt("humidity");
        this.temp = object.optDouble("temp");
    }

    public JSONObject toJsonObject()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("humidity",humidity);
            // A NaN temp makes put throw, so the returned object then holds only humidity.
            object.put("temp",temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
