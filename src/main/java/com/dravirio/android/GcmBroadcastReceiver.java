/*
 * Receives GCM broadcasts and hands the same intent to GCMNotificationIntentService under a wake
 * lock, which that service releases when done. It then reports RESULT_OK to the broadcast.
 */
package com.dravirio.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(GCMNotificationIntentService.class.getPackage().getName(),
                GCMNotificationIntentService.class.getName());

        // The intent is redirected to the service through an explicit component, and its GCM
        // extras are kept unchanged.
        startWakefulService(context, (intent.setComponent(comp)));

        setResultCode(Activity.RESULT_OK);
    }

}
