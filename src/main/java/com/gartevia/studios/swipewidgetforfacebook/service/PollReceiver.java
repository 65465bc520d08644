/*
 * Starts the sync service whenever the broadcast arrives. The service restarts its sync chain on
 * each start.
 */
package com.gartevia.studios.swipewidgetforfacebook.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives a broadcast and starts the sync service
 */

public class PollReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, WidgetData.class));
		Log.d("PollReceiver", "Notifications started");
	}

}
