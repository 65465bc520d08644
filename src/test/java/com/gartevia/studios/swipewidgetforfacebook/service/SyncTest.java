/*
 * Tests the WidgetData sync service against FacebookStandIn. It covers what the service stores
 * from the mobile and basic message pages, the result broadcast each task sends, which hosts the
 * workaround client asks, and rescheduling with no network or on boot. A receiver registered
 * before each test records every result as its action plus the success flag. The list is
 * synchronized because the waits poll it while results arrive. Tests wait through
 * Fixture.idleUntil, and sleep only where they check that nothing more arrives.
 */
package com.gartevia.studios.swipewidgetforfacebook.service;

import static com.gartevia.studios.swipewidgetforfacebook.Fixture.describeNotifications;
import static com.gartevia.studios.swipewidgetforfacebook.Fixture.describeThreads;
import static com.gartevia.studios.swipewidgetforfacebook.Fixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartevia.studios.swipewidgetforfacebook.Fixture;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import facebook.standin.FacebookStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    private FacebookStandIn facebook;
    private Application app;

    @Before
    public void setUp() throws Exception {
        facebook = Fixture.facebook();
        app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("onNotifsFetched");
        filter.addAction("onMessagesFetched");
        filter.addAction("onMessagesWorkaroundFetched");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra counts as a failure.
                results.add(intent.getAction() + " " + intent.getBooleanExtra("success", false));
            }
        }, filter);
    }

    @After
    public void stopFacebook() {
        facebook.stop();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network; any other type sets a connected network of
        // that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void syncStoresTheMobilePagesAndRunsAgainAfterTheInterval() throws Exception {
        Fixture.signIn();
        WidgetData service = Fixture.startSync();
        // Two broadcasts, one for notifications and one for messages, mark the end of one run.
        idleUntil(() -> results.size() == 2);
        assertTrue(results.containsAll(Arrays.asList("onNotifsFetched true", "onMessagesFetched true")));
        assertEquals(Arrays.asList(
                "Yesterday|Ann liked your photo.|https://mobile.facebook.com/photo.php?fbid=1|" + Fixture.AVATAR + "|true",
                "Monday|Bob & Cy commented.|https://mobile.facebook.com/story.php?id=2|null|false"),
                describeNotifications(Preferences.getUserNotifications(app)));
        assertEquals(Arrays.asList("Ann Lee|See you & bye|2:15 pm|100|" + Fixture.AVATAR + "|true",
                "Bob|ok|Mon|200|" + Fixture.AVATAR + "|false"),
                describeThreads(Preferences.getUserMessages(app)));
        // After a run, the next sync is posted on the service's handler.
        assertTrue(service.handler.hasCallbacks(WidgetData.syncRunnable));
    }

    @Test
    public void workaroundStoresTheBasicPage() throws Exception {
        Fixture.signIn();
        Preferences.saveMessagingClient(app, 1);
        Fixture.startSync();
        idleUntil(() -> results.contains("onMessagesWorkaroundFetched true"));
        // The basic page leaves two fields null that the mobile page fills in, and the thread
        // address is its saved tid link.
        assertEquals(Arrays.asList("Ann Lee|See you & bye|2:15 pm|null|null|true", "Bob|ok|Mon|null|null|false"),
                describeThreads(Preferences.getUserMessages(app)));
        assertEquals("https://mbasic.facebook.com/messages/read/?tid=100",
                Preferences.getUserMessages(app).get(0).getUrl(app));
    }

    @Test
    public void withoutSignInEachTaskReportsTheFailureOnce() throws Exception {
        // Without sign-in each task fails. The sleep and the final drain check that no second
        // failure is broadcast, and the empty request list shows the server was never asked.
        Fixture.startSync();
        idleUntil(() -> results.size() == 2);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertTrue(results.containsAll(Arrays.asList("onNotifsFetched false", "onMessagesFetched false")));
        assertTrue(facebook.requests.isEmpty());
    }

    @Test
    public void workaroundAlternatesWithFreeOnlyWithoutWifi() throws Exception {
        Fixture.signIn();
        // With no threads to return, the messages page is requested repeatedly, and the first four
        // requests show the host order.
        facebook.threads.clear();
        Preferences.saveMessagingClient(app, 1);
        Fixture.startSync();
        // Without wifi the workaround alternates the basic and free hosts; on wifi it asks only
        // the basic host.
        idleUntil(() -> messageRequests().size() == 4);
        List<String> expected = Arrays.asList("mbasic.facebook.com/messages", "free.facebook.com/messages",
                "mbasic.facebook.com/messages", "free.facebook.com/messages");
        assertEquals(expected, messageRequests());

        facebook.requests.clear();
        setNetwork(ConnectivityManager.TYPE_WIFI);
        Fixture.startSync();
        idleUntil(() -> messageRequests().size() == 4);
        assertEquals(Collections.nCopies(4, "mbasic.facebook.com/messages"), messageRequests());
    }

    /**
     * Keeps only the messages page requests and drops the others.
     */
    private List<String> messageRequests() {
        List<String> messages = new ArrayList<>();
        for (String request : facebook.requests) {
            if (request.endsWith("/messages")) {
                messages.add(request);
            }
        }
        return messages;
    }

    @Test
    public void withoutNetworkNothingIsFetchedButTheSyncIsRescheduledOnce() throws Exception {
        Fixture.signIn();
        setNetwork(-1);
        // Built by hand so the same service can take a second start command.
        ServiceController<WidgetData> controller = Robolectric.buildService(WidgetData.class).create().startCommand(0, 1);
        WidgetData service = controller.get();
        // syncRunnable is static and changes with each start, so the first one is kept in order to
        // check that it is removed later.
        Runnable first = WidgetData.syncRunnable;
        idleUntil(() -> service.handler.hasCallbacks(first));
        Thread.sleep(300);
        assertTrue(facebook.requests.isEmpty());

        // A second start posts a new sync and removes the first, so only one sync stays scheduled.
        controller.startCommand(0, 2);
        idleUntil(() -> service.handler.hasCallbacks(WidgetData.syncRunnable));
        assertFalse(service.handler.hasCallbacks(first));
    }

    @Test
    public void bootStartsTheSyncService() {
        // The boot broadcast starts the sync service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(WidgetData.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
