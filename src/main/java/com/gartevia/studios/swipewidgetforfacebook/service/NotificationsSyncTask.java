/*
 * Fetches the mobile notifications page with the WebView cookies and keeps only the notifications
 * list element, retrying up to three times. On the main thread the element is parsed into
 * notifications, which are stored and shown in the widgets. The task then broadcasts
 * "onNotifsFetched" with a success flag.
 */
package com.gartevia.studios.swipewidgetforfacebook.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;

import com.gartevia.studios.swipewidgetforfacebook.pojo.PojoHelper;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Used to fetch notifications from Facebook servers
 */
class NotificationsSyncTask extends AsyncTask<Void,Void,Element> {

    final WidgetData service;
    boolean failureReported = false;

    NotificationsSyncTask(WidgetData service) {
        this.service = service;
    }

    /**
     * The user agent comes from WidgetData.userAgent, which SyncRunnable sets before starting this
     * task. A page without div#notifications_list returns null just as a failed request does, so
     * the loop retries it.
     */
    private Element fetchPage(String url){
        try {
            return Jsoup.connect(url)
                    .header("Accept-Encoding", "gzip,deflate,sdch")
                    .userAgent(WidgetData.userAgent)
                    .timeout(10000)
                    .cookie("https://mobile.facebook.com", CookieManager.getInstance().getCookie("https://mobile.facebook.com"))
                    .get()
                    .select("div#notifications_list")
                    .first();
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
    protected Element doInBackground(Void... args) {

        Element el = null;
        int counter = 0;
        service.syncCookies();
        // Ends on the first page that has the list; after three misses el stays null.
        while (el == null && counter < 3) {
            counter++;
            Log.i("Facebook Notifications", "Trying sync " + counter);
            Log.i("Facebook Notifications", "Trying: https://mobile.facebook.com/notifications.php");
            Element element = fetchPage("https://mobile.facebook.com/notifications.php");
            if (element != null)
                el = element;
        }
        return el;
    }

    @Override
    protected void onPostExecute(Element element) {
        try {
            // A null element throws in parseNotifications, so the catch only logs and no broadcast
            // is sent. Success is true when at least one notification was found.
            PojoHelper.parseNotifications(service, element);

            Intent intent = new Intent("onNotifsFetched");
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
