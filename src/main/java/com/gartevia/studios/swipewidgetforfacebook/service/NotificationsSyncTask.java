package com.gartevia.studios.swipewidgetforfacebook.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;

import com.gartevia.studios.swipewidgetforfacebook.pojo.PojoHelper;

import java.io.IOException;

import org.b.h;
import org.jsoup.nodes.k;

/**
 * Used to fetch notifications from Facebook servers
 */
class NotificationsSyncTask extends AsyncTask<Void,Void,k> {

    final WidgetData service;
    /**
     * Allows at most one failure broadcast per task, even across retries.
     */
    boolean failureReported = false;

    NotificationsSyncTask(WidgetData service) {
        this.service = service;
    }

    /**
     * Returns null on IllegalArgumentException or IOException so the caller can retry. Only the
     * first IllegalArgumentException sends "onNotifsFetched" with success false.
     */
    private k fetchPage(String url){
        try {
            return h.a(url)
                    .a("Accept-Encoding", "gzip,deflate,sdch")
                    .b(WidgetData.userAgent)
                    .a(600000)
                    .b("https://mobile.facebook.com", CookieManager.getInstance().getCookie("https://mobile.facebook.com"))
                    .a()
                    .a("div#notifications_list")
                    .d();
        } catch (IllegalArgumentException e) {
            Log.i("Facebook Notifications", "Cookie sync problem occurred");
            // Report the failure only once per task
            if (!failureReported) {
                Intent intent = new Intent("onNotifsFetched");
                intent.putExtra("success", false);
                service.context.sendBroadcast(intent);
                failureReported = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected k doInBackground(Void... args) {

        k el = null;
        int counter = 0;
        service.syncCookies();
        // Up to 3 attempts. It stops at the first non-null element and returns null after three
        // failures.
        while (el == null && counter < 3) {
            counter++;
            Log.i("Facebook Notifications", "Trying sync " + counter);
            Log.i("Facebook Notifications", "Trying: https://mobile.facebook.com/notifications.php");
            k element = fetchPage("https://mobile.facebook.com/notifications.php");
            if (element != null)
                el = element;
        }
        return el;
    }

    @Override
    protected void onPostExecute(k element) {
        try {
            PojoHelper.parseNotifications(service, element);

            Intent intent = new Intent("onNotifsFetched");
            // Success means at least one notification was parsed. An empty list broadcasts success
            // false.
            if (!PojoHelper.parseNotifications(service, element).isEmpty()) {
                intent.putExtra("success", true);
            } else {
                intent.putExtra("success", false);
            }
            service.context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.d("Facebook Notifications", "Sync failed");
        }
    }
}
