package com.google.android.gms.analytics;

// Stand-in for Google Analytics (play-services-analytics): hands out trackers that never touch the network.

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The xml resource with the tracking id is not read: hits stay on the device.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
