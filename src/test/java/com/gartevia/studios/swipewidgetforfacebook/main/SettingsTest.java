/*
 * Tests the settings page of MainActivity: summaries read from Preferences, choice dialogs that
 * save only on Apply, locked themes that open DonateActivity until the user has donated, the image
 * switch, and rows that open outside pages or dialogs. Each test saves the app version first so no
 * what's-new snackbar appears, then opens the settings tab. The helpers click rows and buttons and
 * drain the main looper after each click. Started activities are read back from the shadow
 * application as a class name, or as an action and data.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.gartevia.studios.swipewidgetforfacebook.Fixture;
import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Text color expected on the dialogs' negative and neutral buttons.
     */
    private static final int GRAY = 0xFF9E9E9E;
    private Application app;
    private MainActivity activity;
    private WidgetSettingsFragment settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Preferences.saveAppVersion(app);
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting tab 1 brings up the settings fragment, and draining the looper lets it finish
        // before its views are used.
        activity.tabLayout.getTabAt(1).select();
        idle();
        settings = activity.pagerAdapter.settingsFragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog dialog(int row) {
        // The dialog returned is the latest one shown, so a row that opens no dialog would return
        // an older one.
        settings.rootView.findViewById(row).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A negative item means no pick. Otherwise the list click, with position and id both equal to
     * item, selects that choice before the button is pressed.
     */
    private static void choose(AlertDialog dialog, int item, int button) {
        if (item >= 0) {
            dialog.getListView().performItemClick(null, item, item);
        }
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Explicit intents give their short class name; others give the action, a space, and the data.
     * A chooser has no data, so it reads as the action followed by "null".
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void summariesShowTheSavedValues() {
        // 900000 ms is 15 minutes, which matches the summary checked below.
        Preferences.saveNotifSyncFrequency(app, 900000);
        Preferences.saveOpenNotificationsWith(app, 2);
        Preferences.saveOpenMessagesWith(app, 3);
        Preferences.saveMessagingClient(app, 1);
        Preferences.saveHasDonated(app, true);
        Preferences.saveImageBlockEnabled(app, true);
        open();
        assertEquals("Sync every 15 minutes", settings.syncFrequencyText.getText().toString());
        assertEquals("Browser/Other", settings.openNotifsText.getText().toString());
        assertEquals("Disa", settings.openMessagesText.getText().toString());
        // Only the start is compared because the summary carries more text after the client name.
        assertTrue(settings.messagingClientText.getText().toString().startsWith("Workaround (no images)"));
        assertEquals(app.getString(R.string.settings_support_development_message_pro),
                settings.supportText.getText().toString());
        assertEquals("Swipe Widget 0.9.4", settings.changelogVersionText.getText().toString());
        assertTrue(settings.dontShowImagesSwitch.isChecked());
    }

    /**
     * Cancel drops the pick, so Apply in the next dialog with nothing picked keeps the saved
     * value; then a pick is applied. The negative button is tinted gray on show.
     */
    private void cancelThenApply(int row, int cancelled, int picked, IntSupplier saved) {
        // The saved value is read before any dialog opens, so the no-pick Apply can be checked
        // against it.
        int before = saved.getAsInt();
        AlertDialog dialog = dialog(row);
        assertEquals(GRAY, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor());
        // Picking an item and then cancelling must drop the pick. The next dialog opens with
        // nothing picked, and Apply leaves the saved value as it was.
        choose(dialog, cancelled, AlertDialog.BUTTON_NEGATIVE);
        choose(dialog(row), -1, AlertDialog.BUTTON_POSITIVE);
        assertEquals(before, saved.getAsInt());
        choose(dialog(row), picked, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void choiceDialogsSaveOnApplyAndDropThePickOnCancel() {
        open();
        // Item 0 saves 300000 ms, which the summary shows as 5 minutes; item 7 is only picked and
        // then cancelled.
        cancelThenApply(R.id.widget_sync_frequency, 7, 0, () -> Preferences.getNotifSyncFrequency(app));
        assertEquals(300000, Preferences.getNotifSyncFrequency(app));
        assertEquals("Sync every 5 minutes", settings.syncFrequencyText.getText().toString());
        cancelThenApply(R.id.widget_open_notifs_with, 0, 2, () -> Preferences.getOpenNotificationsWith(app));
        assertEquals("Browser/Other", settings.openNotifsText.getText().toString());
        cancelThenApply(R.id.widget_open_messages_with, 0, 3, () -> Preferences.getOpenMessagesWith(app));
        assertEquals("Disa", settings.openMessagesText.getText().toString());
        cancelThenApply(R.id.widget_messaging_client, 1, 1, () -> Preferences.getMessagingClient(app));
        assertEquals(1, Preferences.getMessagingClient(app));
        // Applying a messaging client also starts the sync service.
        assertTrue(Fixture.nextStartedService().getComponent().getClassName().endsWith("WidgetData"));
    }

    @Test
    public void lockedThemesOpenTheDonateScreenUntilDonated() {
        open();
        // Theme 2 applies without a donation. Theme 3 is not saved, and DonateActivity opens
        // instead.
        cancelThenApply(R.id.widget_theme, 1, 2, () -> Preferences.getWidgetTheme(app));
        assertEquals(2, Preferences.getWidgetTheme(app));
        choose(dialog(R.id.widget_theme), 3, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, Preferences.getWidgetTheme(app));
        assertEquals(".main.DonateActivity", nextStarted());

        // Once the user has donated, theme 12 saves.
        Preferences.saveHasDonated(app, true);
        choose(dialog(R.id.widget_theme), 12, AlertDialog.BUTTON_POSITIVE);
        assertEquals(12, Preferences.getWidgetTheme(app));
    }

    @Test
    public void imageSwitchSavesByRowAndBySwitch() {
        open();
        // Clicking the row toggles the switch and saves the setting; clicking the switch itself
        // toggles it back.
        settings.dontShowImagesLayout.performClick();
        assertTrue(Preferences.getImageBlockEnabled(app));
        assertTrue(settings.dontShowImagesSwitch.isChecked());
        settings.dontShowImagesSwitch.performClick();
        assertFalse(Preferences.getImageBlockEnabled(app));
    }

    @Test
    public void aboutRateSubredditSupportAndChangelogOpenTheirPages() {
        open();
        AlertDialog about = dialog(R.id.about);
        assertEquals(GRAY, about.getButton(AlertDialog.BUTTON_NEUTRAL).getCurrentTextColor());
        // About's positive button opens a chooser, the negative button opens a web page, and the
        // neutral button only closes the dialog.
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_CHOOSER + " null", nextStarted());
        about.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW + " http://www.developer.example/", nextStarted());
        about.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(about.isShowing());

        // With activity checking off, the market link is started as it is.
        settings.rootView.findViewById(R.id.rate).performClick();
        String pkg = app.getPackageName();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + pkg, nextStarted());
        Intent store = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web store link resolves, to a browser. With checking on, the market link cannot
        // start, so the rate row falls back to the web link.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, browser);
        shadowOf(app).checkActivities(true);
        settings.rootView.findViewById(R.id.rate).performClick();
        assertEquals(store.getAction() + " " + store.getDataString(), nextStarted());
        // Checking is turned off again so the remaining intents need no resolvers.
        shadowOf(app).checkActivities(false);

        settings.rootView.findViewById(R.id.subreddit).performClick();
        assertEquals(Intent.ACTION_VIEW + " http://www.reddit.com/r/swipeforfacebook/", nextStarted());
        settings.rootView.findViewById(R.id.support_development).performClick();
        assertEquals(".main.DonateActivity", nextStarted());
        // The changelog row opens the same dialog that the what's-new snackbar opens.
        assertEquals("NEW in Swipe Widget 0.9.4", ((TextView) dialog(R.id.changelog).findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }
}
