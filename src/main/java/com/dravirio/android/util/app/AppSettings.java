package com.dravirio.android.util.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONObject;

/**
 * The app's stored settings (login, token, flags), kept in one SharedPreferences file. Adds the
 * saved token and the device fields to each request body.
 */
public class AppSettings {

    private static final String PREFS_NAME = "AppSettings";

    /** In-memory copies of the values the last login reply gave. */
    public static String AccessToken = "";
    public static String Access_Time = "";
    public static String UserID = "";

    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Never null: a missing key gives "". */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clearKey(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Removes every setting. Callers that keep REG_ID_GCM read it first and save it back. */
    public void clearSharedpref() {
        prefs.edit().clear().apply();
    }

    /** The device description sent as "device_info". */
    public String getDeviceID(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Returns the JSON body with the saved token ("accesstoken", "accesstime", only once a reply
     * has given one) and the device fields the body does not already carry. A body that is not
     * JSON is returned unchanged.
     */
    public String addSecurityToken(Context context, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String token = getString("access_token");
            if (!token.equals("")) {
                obj.put("accesstoken", token);
                obj.put("accesstime", getString("ACCESS_TIME"));
            }
            if (!obj.has("device_info"))
                obj.put("device_info", getDeviceID(context));
            if (!obj.has("device_id"))
                obj.put("device_id", getString("REG_ID_GCM"));
            if (!obj.has("os_type"))
                obj.put("os_type", "2");
            if (!obj.has("app_version"))
                obj.put("app_version", "130");
            return obj.toString();
        } catch (Exception e) {
            return json;
        }
    }
}
