/*
 * Checks the rows that the notification and message widget services' RemoteViewsFactory builds
 * from items stored through Preferences. Each test saves items, creates the service with
 * Robolectric and takes its factory. It then builds rows through the row helper and reads text,
 * background color and image from the inflated views. A FacebookStandIn from Fixture is made
 * before each test and stopped after it. Preference changes made partway through a test are seen
 * by later getViewAt calls.
 */
package com.gartevia.studios.swipewidgetforfacebook.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.gartevia.studios.swipewidgetforfacebook.Fixture;
import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.pojo.MessageThread;
import com.gartevia.studios.swipewidgetforfacebook.pojo.Notification;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import facebook.standin.FacebookStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RowsTest {
    private Application app;
    private FacebookStandIn facebook;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        facebook = Fixture.facebook();
    }

    @After
    public void stopFacebook() {
        facebook.stop();
    }

    /** Builds a row as the widget host does: off the main thread, which keeps running. */
    private View row(RemoteViewsService.RemoteViewsFactory factory, int position) throws Exception {
        // getViewAt runs on a new thread, and the AtomicReference carries its result back to the
        // test thread; idleUntil keeps the test waiting until that result is set.
        AtomicReference<RemoteViews> views = new AtomicReference<>();
        new Thread(() -> views.set(factory.getViewAt(position))).start();
        Fixture.idleUntil(() -> views.get() != null);
        // apply inflates the RemoteViews with the FrameLayout as parent and returns the row as a
        // real View tree to query.
        return views.get().apply(app, new FrameLayout(app));
    }

    /**
     * True when the ImageView's drawable was made from the launcher icon resource, which these
     * rows show when no avatar is shown.
     */
    private static boolean showsLauncherIcon(View row, int image) {
        return shadowOf(((ImageView) row.findViewById(image)).getDrawable()).getCreatedFromResId()
                == R.mipmap.ic_launcher;
    }

    /**
     * The view's background must be a ColorDrawable, or the cast throws.
     */
    private static int background(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void notificationRowsShowTheStoredItemsWithAvatars() throws Exception {
        ArrayList<Notification> stored = new ArrayList<>();
        // The three items differ only in avatar: the one from Fixture, none, and a path the test
        // gives no image for; only the one without an avatar is marked unread.
        for (String avatar : Arrays.asList(Fixture.AVATAR, null, "https://mobile.facebook.com/avatar/gone.png")) {
            Notification notification = new Notification();
            notification.setName("Monday");
            notification.setText("Ann <b>liked</b> it");
            notification.setLink("/story.php");
            notification.setAvatarUrl(avatar);
            notification.setUnread(avatar == null);
            stored.add(notification);
        }
        Preferences.saveUserNotifications(app, stored);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric
                .buildService(NotificationsWidgetService.class).create().get()
                .onGetViewFactory(new Intent());
        assertEquals(3, factory.getCount());

        View first = row(factory, 0);
        // The row shows the text without its <b> tags.
        assertEquals("Ann liked it", ((TextView) first.findViewById(R.id.widget_notif_description)).getText().toString());
        assertEquals("Monday", ((TextView) first.findViewById(R.id.widget_notif_timestamp)).getText().toString());
        // The read row gets a white background; the unread one at position 1 gets 0xFFEDF2FA.
        assertEquals(0xFFFFFFFF, background(first, R.id.widget_notif_background));
        assertNotEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) first.findViewById(
                R.id.widget_notif_image)).getDrawable()).getCreatedFromResId());
        View second = row(factory, 1);
        assertEquals(0xFFEDF2FA, background(second, R.id.widget_notif_background));
        assertEquals(true, showsLauncherIcon(second, R.id.widget_notif_image));
        // Both the null avatar and the third URL end with the launcher icon.
        assertEquals(true, showsLauncherIcon(row(factory, 2), R.id.widget_notif_image));

        // No onDataSetChanged call follows, so getViewAt reads the image-block setting as it
        // builds each row, and hides the image.
        Preferences.saveImageBlockEnabled(app, true);
        assertEquals(View.GONE, row(factory, 0).findViewById(R.id.widget_notif_image).getVisibility());
    }

    @Test
    public void messageRowsShowAvatarsOnlyForTheDefaultClient() throws Exception {
        MessageThread thread = new MessageThread();
        thread.setName("Ann Lee");
        thread.setText("See you");
        thread.setTime("2:15 pm");
        thread.setAvatarUrl(Fixture.AVATAR);
        thread.setUnread(true);
        Preferences.saveUserMessages(app, new ArrayList<>(Arrays.asList(thread)));
        RemoteViewsService.RemoteViewsFactory factory = Robolectric
                .buildService(MessagesWidgetService.class).create().get()
                .onGetViewFactory(new Intent());

        View row = row(factory, 0);
        assertEquals("Ann Lee", ((TextView) row.findViewById(R.id.widget_message_title)).getText().toString());
        assertEquals("See you", ((TextView) row.findViewById(R.id.widget_message_description)).getText().toString());
        assertEquals("2:15 pm", ((TextView) row.findViewById(R.id.widget_message_timestamp)).getText().toString());
        // Under the default client the thread's avatar is shown rather than the launcher icon.
        assertEquals(false, showsLauncherIcon(row, R.id.widget_message_image));
        assertEquals(0xFFEDF2FA, background(row, R.id.widget_message_background));

        // Messaging client 1 hides the avatar; the name change shows that onDataSetChanged picks
        // up newly stored threads.
        Preferences.saveMessagingClient(app, 1);
        thread.setName("Bob");
        Preferences.saveUserMessages(app, new ArrayList<>(Arrays.asList(thread)));
        factory.onDataSetChanged();
        row = row(factory, 0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.widget_message_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.widget_message_image).getVisibility());
    }
}
