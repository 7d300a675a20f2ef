/*
 * Application class that installs MultiDex when the base context is attached, before onCreate
 * runs. onCreate starts the Facebook SDK and its event logging and stores the GoogleAnalytics
 * instance, and any exception there is printed without stopping startup. getDefaultTracker creates
 * the Tracker from R.xml.ga_tracker once, creating the analytics instance if needed, and then
 * returns that same static Tracker on every later call.
 */
package com.dravirio.android;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AppController extends Application {

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    public static String activityName="";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            if (sAnalytics == null) {
                sAnalytics = GoogleAnalytics.getInstance(this);
            }
            sTracker = sAnalytics.newTracker(R.xml.ga_tracker);
        }

        return sTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
            sAnalytics = GoogleAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
