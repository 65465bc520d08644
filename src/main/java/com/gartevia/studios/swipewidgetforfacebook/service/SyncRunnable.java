/*
 * Runs one sync round on the service's handler thread. When a network is available, it starts the
 * notifications task and one messages task, both on the shared thread pool so they run
 * concurrently. It always reposts WidgetData.syncRunnable after the preference interval, even when
 * offline, so rounds repeat until the handler is cleared.
 */
package com.gartevia.studios.swipewidgetforfacebook.service;

import android.os.AsyncTask;
import android.util.Log;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.utils.Utils;

/**
 * Checks for network connectivity, starts the sync tasks
 * and schedules itself again
 */
class SyncRunnable implements Runnable {

    final WidgetData service;

    SyncRunnable(WidgetData service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The interval is in milliseconds; the log divides by 1000 to show seconds.
        int timeInterval = Preferences.getNotifSyncFrequency(service.context);
        Log.i(WidgetData.TAG, "Time interval: " + timeInterval / 1000 + " seconds");

        if (Utils.isNetworkAvailable(service.context)) {
            Log.i(WidgetData.TAG, "Data is connected. Starting sync.");
            // Set before NotificationsSyncTask starts, since that task reads it.
            WidgetData.userAgent = System.getProperty("http.agent");
            new NotificationsSyncTask(service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);

            // Client 0 uses the mobile page parser; any other value uses the basic-page
            // workaround.
            if(Preferences.getMessagingClient(service.context) == 0) {
                new MessagesSyncTask(service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            } else {
                new MessagesWorkaroundTask(service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
            }
        } else {
            Log.i(WidgetData.TAG, "No data connection. Stopping sync.");
        }
        // Repeat
        service.handler.postDelayed(WidgetData.syncRunnable, timeInterval);
    }
}
