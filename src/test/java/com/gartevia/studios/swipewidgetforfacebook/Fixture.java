/*
 * Supplies the test server, loaded with one user's notifications and message threads, plus helpers
 * that sign in with the same cookie, start and find the sync service, wait on the main looper, and
 * flatten model lists to strings. Tests call facebook() first so the server is running before
 * signIn() and startSync() make the service fetch.
 */
package com.gartevia.studios.swipewidgetforfacebook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.gartevia.studios.swipewidgetforfacebook.pojo.MessageThread;
import com.gartevia.studios.swipewidgetforfacebook.pojo.Notification;
import com.gartevia.studios.swipewidgetforfacebook.service.WidgetData;

import facebook.standin.FacebookStandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The Facebook stand-in with a user's data, signing in as the sign-in page would, and running
 * the sync service as Android would.
 */
public final class Fixture {
    /**
     * Every item gets this avatar, so a test can compare it to the loaded image.
     */
    public static final String AVATAR = "https://mobile.facebook.com/avatar/1.png";

    /**
     * Builds one list entry; the link is a relative path built from the id, so tests can check how
     * relative links are resolved.
     */
    private static FacebookStandIn.Item item(String name, String text, String time, String id,
                                             boolean unread) {
        FacebookStandIn.Item item = new FacebookStandIn.Item();
        item.name = name;
        item.text = text;
        item.time = time;
        item.threadId = id;
        item.link = "/messages/read/?tid=" + id;
        item.avatarUrl = AVATAR;
        item.unread = unread;
        return item;
    }

    public static FacebookStandIn facebook() throws Exception {
        FacebookStandIn facebook = new FacebookStandIn();
        // Same cookie signIn() sets, so the service's requests are accepted as this user.
        facebook.sessionCookie = "c_user=4";
        // Read by a relative path, so tests must run from the module root.
        facebook.images.put("/avatar/1.png",
                Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png")));
        facebook.notifications.add(item("Yesterday", "Ann liked your photo.", null, "1", true));
        // A relative link and an absolute one, to cover both forms.
        facebook.notifications.get(0).link = "/photo.php?fbid=1";
        facebook.notifications.add(item("Monday", "Bob & Cy commented.", null, "2", false));
        facebook.notifications.get(1).link = "https://mobile.facebook.com/story.php?id=2";
        // One notification has no avatar, to check that a missing avatar is handled.
        facebook.notifications.get(1).avatarUrl = null;
        facebook.threads.add(item("Ann Lee", "See you & bye", "2:15 pm", "100", true));
        facebook.threads.add(item("Bob", "ok", "Mon", "200", false));
        return facebook.start();
    }

    /**
     * The cookie the app reads for the site, set as signing in would.
     */
    public static void signIn() {
        CookieManager.getInstance().setCookie("https://mobile.facebook.com", "c_user=4");
    }

    /** The next service started by name, past the billing service's bind intent. */
    public static Intent nextStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips queued intents that name no component, such as a bind intent found by action only;
        // a service started by name must have been queued first.
        while (intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return intent;
    }

    public static WidgetData startSync() {
        // Creates the service and delivers one start command with flags 0 and start id 1, as
        // Android would on startService.
        return Robolectric.buildService(WidgetData.class).create().startCommand(0, 1).get();
    }

    /** Lets the main looper run, as Android's would, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of 5 ms, so about 15 s, letting background work post to the main
        // looper between rounds.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails here if the condition never held, rather than letting the test go on.
        assertTrue(condition.getAsBoolean());
    }

    public static List<String> describeNotifications(List<Notification> notifications) {
        List<String> rows = new ArrayList<>();
        for (Notification n : notifications) {
            // Fields joined with "|", one string per item in list order, so a whole list compares
            // with one assertEquals.
            rows.add(n.getName() + "|" + n.getText() + "|" + n.getLink() + "|" + n.getAvatarUrl()
                    + "|" + n.getUnread());
        }
        return rows;
    }

    public static List<String> describeThreads(List<MessageThread> threads) {
        List<String> rows = new ArrayList<>();
        for (MessageThread t : threads) {
            rows.add(t.getName() + "|" + t.getText() + "|" + t.getTime() + "|" + t.getFbid() + "|"
                    + t.getAvatarUrl() + "|" + t.getUnread());
        }
        return rows;
    }
}
