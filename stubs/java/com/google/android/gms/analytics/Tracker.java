package com.google.android.gms.analytics;

// Stand-in for the Google Analytics Tracker: remembers the screen name and logs each hit instead of sending it.

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.d("Tracker", "screen " + screenName + " " + params);
    }
}
