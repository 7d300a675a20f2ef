/*
 * A BroadcastReceiver whose onReceive returns without reading the intent, so delivered broadcasts
 * have no effect.
 */
package com.dravirio.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravirio.android.util.constant.IMessageReceiver;

public class SMSBReceiver extends BroadcastReceiver {
	
	public SMSBReceiver(IMessageReceiver messageReceiver){
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
	}

}
