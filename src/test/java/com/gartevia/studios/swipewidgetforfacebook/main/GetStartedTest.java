/*
 * Tests the get-started steps of GetStartedFragment. Step one loads the sign-in page into a web
 * view shown through dialogs. Steps two and three start the WidgetData sync service and report its
 * broadcast results as toasts. Each test starts FacebookStandIn, launches MainActivity and takes
 * its first fragment, and stops the server afterwards. Robolectric only records service starts, so
 * the tests check the recorded start, run the sync through Fixture, and then await toasts by
 * moving the main looper clock forward in small steps.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import static com.gartevia.studios.swipewidgetforfacebook.Fixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gartevia.studios.swipewidgetforfacebook.Fixture;
import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.service.WidgetData;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import facebook.standin.FacebookStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetStartedTest {
    private FacebookStandIn facebook;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GetStartedFragment fragment;

    @Before
    public void setUp() throws Exception {
        facebook = Fixture.facebook();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tab is shown on launch, so the first fragment is cast to GetStartedFragment;
        // the cast fails if that order changes.
        fragment = (GetStartedFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void stopFacebook() {
        facebook.stop();
    }

    /** Starts the sync service that the step asked for, as Android would. */
    private void startRequestedService() {
        // Fails unless the step asked for WidgetData. The sync is then run by hand, since the
        // started service itself is never created.
        assertEquals(WidgetData.class.getName(), Fixture.nextStartedService().getComponent().getClassName());
        Fixture.startSync();
    }

    /** Lets the clock run in steps, short enough that the 8-second timeouts stay far off. */
    private void awaitToast(String text) throws InterruptedException {
        // Uses 10 ms steps.
        awaitToast(text, 10);
    }

    private void awaitToast(String text, long step) throws InterruptedException {
        // Each poll advances the main looper clock by step and then compares the latest toast;
        // Fixture.idleUntil repeats the poll until it returns true.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void stepOneShowsTheSignInPageOnceLoaded() {
        // The click shows the loading dialog and loads the mobile site right away. The page
        // callbacks are then invoked by hand below.
        fragment.stepOneButton.performClick();
        assertTrue(fragment.loadingDialog.isShowing());
        assertEquals("https://m.facebook.com/", shadowOf(fragment.webView).getLastLoadedUrl());
        WebViewPageListener client = (WebViewPageListener) shadowOf(fragment.webView).getWebViewClient();
        // Page start turns the refresh spinner on. Page finish turns it off, closes the loading
        // dialog and shows the web dialog.
        client.onPageStarted(fragment.webView, "https://m.facebook.com/", null);
        assertTrue(fragment.webRefreshLayout.isRefreshing());
        client.onPageFinished(fragment.webView, "https://m.facebook.com/");
        assertFalse(fragment.webRefreshLayout.isRefreshing());
        assertFalse(fragment.loadingDialog.isShowing());
        assertTrue(fragment.webDialog.isShowing());

        // The positive button closes the web dialog and blanks the web view with about:blank once
        // the posted work runs.
        fragment.webDialog.findViewById(R.id.pop_button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.webDialog.isShowing());
        assertEquals("about:blank", shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void cancellingTheLoadingDestroysTheWebView() {
        fragment.stepOneButton.performClick();
        // Cancelling the loading dialog leads to destroy on the web view once the looper drains.
        fragment.loadingDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(fragment.webView).wasDestroyCalled());
    }

    @Test
    public void stepTwoFetchesNotifications() throws Exception {
        // Signing in lets the server answer, and the fetch stores two notifications.
        Fixture.signIn();
        fragment.stepTwoButton.performClick();
        assertTrue(fragment.progressDialog.isShowing());
        startRequestedService();
        awaitToast("Notifications fetched successfully!");
        assertFalse(fragment.progressDialog.isShowing());
        assertEquals(2, Preferences.getUserNotifications(activity).size());
    }

    @Test
    public void stepTwoWithoutSignInFails() throws Exception {
        // Without sign-in the fetch fails, and the toast asks whether the user is logged in.
        fragment.stepTwoButton.performClick();
        startRequestedService();
        awaitToast("Fetching failed. Are you logged in?!");
    }

    /** A result that waits out its one-second delay has already unregistered the receiver. */
    @Test
    public void cancellingOrLeavingWhileAResultWaitsUnregistersOnce() {
        // The success broadcast is taken in, and its toast waits one second. Pausing, resuming and
        // then cancelling during that wait must leave no toast and unregister the receiver only
        // once.
        fragment.stepTwoButton.performClick();
        activity.sendBroadcast(new Intent("onNotifsFetched").putExtra("success", true));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        fragment.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());

        // In step three, the failure toast appears after its one-second wait. The later workaround
        // failure is dropped by the cancel, so the workaround toast stays the latest.
        fragment.stepThreeButton.performClick();
        activity.sendBroadcast(new Intent("onMessagesFetched"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.sendBroadcast(new Intent("onMessagesWorkaroundFetched"));
        shadowOf(Looper.getMainLooper()).idle();
        fragment.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Fetching failed. Trying workaround...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepThreeKeepsTheClientThatWorked() throws Exception {
        Fixture.signIn();
        fragment.stepThreeButton.performClick();
        startRequestedService();
        awaitToast("Messages fetched successfully!");
        // Client 0 is kept when the first client works.
        assertEquals(0, Preferences.getMessagingClient(activity));
    }

    @Test
    public void stepThreeFallsBackToTheWorkaroundAfterTheTimeout() throws Exception {
        Fixture.signIn();
        fragment.stepThreeButton.performClick();
        // The started service is taken but not run, so the first client never answers and the
        // step's timeout switches to the workaround. A 100 ms step reaches the 8-second timeout in
        // 80 polls.
        shadowOf(activity).getNextStartedService();
        awaitToast("Fetching failed. Trying workaround...", 100);
        // Client 1 is saved before the retry, and the progress dialog stays up while it runs.
        assertEquals(1, Preferences.getMessagingClient(activity));
        assertTrue(fragment.progressDialog.isShowing());
        startRequestedService();
        awaitToast("Messages fetched successfully!");
        assertEquals(1, Preferences.getMessagingClient(activity));
    }

    @Test
    public void stepThreeFailingBothClientsPutsTheFirstBack() throws Exception {
        // Selecting the settings tab first makes its fragment exist when its summary is checked at
        // the end.
        activity.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // No sign-in, so both the first client and the workaround fail.
        fragment.stepThreeButton.performClick();
        startRequestedService();
        awaitToast("Fetching failed. Trying workaround...");
        startRequestedService();
        awaitToast("Fetching failed. Are you logged in?");
        // After both clients fail, the saved client goes back to 0 and the settings summary shows
        // Default again.
        assertEquals(0, Preferences.getMessagingClient(activity));
        assertTrue(activity.pagerAdapter.settingsFragment.messagingClientText.getText().toString()
                .startsWith("Default"));
    }
}
