/*
 * Broadcast receiver that holds the default SmsManager; onReceive does nothing with the broadcasts
 * it gets.
 */
package com.dravirio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

public class SmsReceiver extends BroadcastReceiver {
    final SmsManager smsManager = SmsManager.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
