/*
 * Fetches the mobile messages page in the background with the WebView session cookies, retrying up
 * to three times. It then parses the page on the main thread. Parsing saves the threads and
 * refreshes the widgets, and the task broadcasts "onMessagesFetched" with a success flag.
 */
package com.gartevia.studios.swipewidgetforfacebook.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;

import com.gartevia.studios.swipewidgetforfacebook.pojo.PojoHelper;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Used to fetch messages from Facebook servers
 */
class MessagesSyncTask extends AsyncTask<Void, Void, Document> {

    final WidgetData service;
    /**
     * Keeps the failure broadcast to a single one per task, even though each retry can hit the
     * same error.
     */
    boolean failureReported = false;

    MessagesSyncTask(WidgetData service) {
        this.service = service;
    }

    /**
     * Uses no body size limit, a fixed desktop user agent and a ten second timeout. Jsoup rejects
     * a missing cookie value with IllegalArgumentException, which gets the single failure
     * broadcast. Network errors are only printed. Both cases return null so the caller retries.
     */
    private Document fetchPage(String url) {
        try {
            return Jsoup.connect(url)
                    .maxBodySize(0)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                    .timeout(10000)
                    .cookie("https://mobile.facebook.com", CookieManager.getInstance().getCookie("https://mobile.facebook.com"))
                    .get();
        } catch (IllegalArgumentException e) {
            // Report the failure only once per task
            if (!failureReported) {
                Intent intent = new Intent("onMessagesFetched");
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
    protected Document doInBackground(Void... voids) {

        Document doc = null;
        int counter = 0;
        service.syncCookies();
        // Stops at the first page that loads; after three failures doc stays null.
        while (doc == null && counter < 3) {
            counter++;
            Log.i("Message Notifications", "Trying sync " + counter);

            // Try mobile.facebook.com
            Log.i("Message Notifications", "Trying: https://mobile.facebook.com/messages");
            Document message = fetchPage("https://mobile.facebook.com/messages");
            if (message != null)
                doc = message;
        }
        return doc;
    }

    @Override
    protected void onPostExecute(Document doc) {
        try {
            // A null doc makes parseThreads throw, so the catch logs "Sync failed" and no success
            // broadcast is sent. Success is true only when at least one thread was parsed.
            PojoHelper.parseThreads(service, doc);

            Intent intent = new Intent("onMessagesFetched");
            if (!PojoHelper.parseThreads(service, doc).isEmpty()) {
                intent.putExtra("success", true);
            } else {
                intent.putExtra("success", false);
            }
            service.context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.i("Message Notifications", "Sync failed");
        }
    }

}
