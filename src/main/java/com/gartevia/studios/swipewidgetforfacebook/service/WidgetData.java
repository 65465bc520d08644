package com.gartevia.studios.swipewidgetforfacebook.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;
import android.webkit.CookieSyncManager;

/**
 *  Background service that periodically syncs notifications and messages
 *  on its own handler thread.
 */

public class WidgetData extends Service {

	final static String TAG = WidgetData.class.getSimpleName();
	Context context =this;
	/**
	 * SyncRunnable reposts whatever this static field holds.
	 */
	static Runnable syncRunnable;
	/**
	 * SyncRunnable.run sets this before it starts NotificationsSyncTask, which reads it.
	 */
	static String userAgent;


	private final HandlerThread handlerThread = new HandlerThread("Handler Thread");
	final Handler handler;

	/**
	 * The thread is started here so the handler has a looper before onStartCommand posts to it.
	 */
	public WidgetData() {
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}


	final void syncCookies() {
		// Cookies are synced by hand only below API 21
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(context);
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "Stopping Notifications");
		super.onDestroy();
		synchronized (handler) {
			handler.notify();
		}
		// Pending sync runs are dropped before the thread quits.
		handler.removeCallbacksAndMessages(null);
		handlerThread.quit();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Each start drops the pending run and replaces the static runnable, so one chain remains.
		handler.removeCallbacks(syncRunnable);
		syncRunnable = new SyncRunnable(this);
		handler.post(syncRunnable);

		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

}
