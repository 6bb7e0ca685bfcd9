/*
 * Reads and writes string preferences in the app's private MY_PREFS file, and parses a switch
 * count out of a dash-separated string.
 */
package com.example.apple.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.apple.constants.Constants;

public class Utility {
    /**
     * commit() writes synchronously.
     */
    public static void setStringPrefs(Context context , String key , String value) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.MY_PREFS , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key , value);
        editor.commit();
    }

    public static String getStringPrefs(Context context , String key , String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.MY_PREFS , Context.MODE_PRIVATE);
        return prefs.getString(key , defaultValue);
    }

    /**
     * Returns the number after the first dash: "Box-8" gives 8, and "Box" with no dash gives 1.
     * Text after the dash that is not a number throws NumberFormatException.
     */
    public  static int getNoOfSwitches(String info) {
        String[] parts = info.split("-");
        if(parts.length > 1)
        return Integer.parseInt(parts[1]);
        else
            return 1;
    }
}
