/*
 * Fetches the basic messages page in the background, retrying up to four times and switching host
 * on some tries when WiFi is off. Each fetched page is parsed right away, and an attempt only
 * counts when it yields threads. Parsing stores the threads and refreshes the widgets;
 * onPostExecute then broadcasts "onMessagesWorkaroundFetched" with a success flag.
 */
package com.gartevia.studios.swipewidgetforfacebook.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;

import com.gartevia.studios.swipewidgetforfacebook.pojo.PojoHelper;
import com.gartevia.studios.swipewidgetforfacebook.utils.Utils;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Used to fetch messages from Facebook servers
 */
class MessagesWorkaroundTask extends AsyncTask<Void, Void, Document> {

    final WidgetData service;
    boolean failureReported = false;

    MessagesWorkaroundTask(WidgetData service) {
        this.service = service;
    }

    /**
     * Uses the system HTTP user agent; a missing cookie value gives one failure broadcast per
     * task. Both failure paths return null.
     */
    private Document fetchPage(String url) {
        try{
            return Jsoup.connect(url)
                    .maxBodySize(0)
                    .userAgent(System.getProperty("http.agent"))
                    .timeout(10000)
                    .cookie("https://mobile.facebook.com", CookieManager.getInstance().getCookie("https://mobile.facebook.com"))
                    .get();
        } catch (IllegalArgumentException e) {
            // Report the failure only once per task
            if (!failureReported) {
                Intent intent = new Intent("onMessagesWorkaroundFetched");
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
        // A page that loads but has no threads does not stop the loop, so all four tries can run.
        while (doc == null && counter < 4) {
            String partialUrl = "https://mbasic.facebook.com/messages";
            counter++;
            // Without WiFi the hosts go mbasic, free, mbasic, free; on WiFi all four tries use
            // mbasic.
            if ((counter == 2 || counter == 4) && !Utils.isWifiConnected(service.context)) {
                // On tries 2 and 4 without WiFi, use free.facebook.com
                partialUrl = "https://free.facebook.com/messages";
            }

            Log.i("Message Workaround", "Trying sync " + counter);

            Log.i("Message Workaround", "Trying: " + partialUrl);
            Document message = fetchPage(partialUrl);
            if (message != null)
                if(!PojoHelper.parseMbasicThreads(service, message).isEmpty())
                    doc = message;
        }
        return doc;
    }

    @Override
    protected void onPostExecute(Document doc) {
        try {
            // A null doc throws inside parseMbasicThreads, so only "Sync failed" is logged and
            // nothing is broadcast.
            PojoHelper.parseMbasicThreads(service, doc);

            Intent intent = new Intent("onMessagesWorkaroundFetched");
            if (!PojoHelper.parseMbasicThreads(service, doc).isEmpty()) {
                intent.putExtra("success", true);
            } else {
                intent.putExtra("success", false);
            }
            service.context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.i("Message Workaround", "Sync failed");
        }
    }

}
