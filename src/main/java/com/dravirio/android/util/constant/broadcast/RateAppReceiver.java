/*
 * Receives a broadcast, whatever its intent, and stores NEED_RATE as true in the app settings. It
 * writes a fixed line to the error log first.
 */
package com.dravirio.android.util.constant.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dravirio.android.util.app.AppSettings;

public class RateAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("devuser"," devuser");
        final AppSettings settings = new AppSettings(context);
        settings.saveBoolean("NEED_RATE", true);
    }
}
