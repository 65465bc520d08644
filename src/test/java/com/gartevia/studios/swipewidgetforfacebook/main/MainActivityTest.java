/*
 * Tests MainActivity as a user sees it after launch. Selecting a tab moves the pager, retitles the
 * toolbar and swaps the icon tints. A what's-new snackbar appears on the first launch of a version
 * and opens the changelog dialog. The bug and feedback menu items build an email chooser, or show
 * a toast when no mail app resolves. Each test launches a fresh activity through launch, which
 * drains the main looper so posted work is done.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The assertions compare filters by equality, so the expected filter must use the same color
     * and SRC_IN mode the tabs carry.
     */
    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Test
    public void tabsMoveThePagerRetitleAndRetint() {
        MainActivity activity = launch();
        assertEquals("Get Started", activity.getSupportActionBar().getTitle());
        assertEquals(2, activity.tabLayout.getTabCount());
        TabLayout.Tab settings = activity.tabLayout.getTabAt(1);
        // The selected tab's icon is white and the other gets the second tint; selecting a tab
        // swaps them.
        assertEquals(tint(Color.WHITE), activity.tabLayout.getTabAt(0).getIcon().getColorFilter());
        assertEquals(tint(0x8A000000), settings.getIcon().getColorFilter());

        settings.select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Settings", activity.getSupportActionBar().getTitle());
        assertEquals(tint(Color.WHITE), settings.getIcon().getColorFilter());
        assertEquals(tint(0x8A000000), activity.tabLayout.getTabAt(0).getIcon().getColorFilter());
    }

    @Test
    public void whatsNewShowsOnceAndOpensTheUpdateDialog() {
        MainActivity activity = launch();
        // The action view is found before the dialog opens; the snackbar exists only on this first
        // launch of the version.
        TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Swipe Widget updated to 0.9.4", ((TextView) activity.findViewById(
                android.support.design.R.id.snackbar_text)).getText().toString());
        // Showing the snackbar also saves the current version, which is why the second launch
        // below shows none.
        assertEquals("0.9.4", Preferences.getAppVersion(activity));
        action.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("NEW in Swipe Widget 0.9.4", ((TextView) dialog.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        // A second launch with the version already saved shows no snackbar.
        assertNull(launch().findViewById(android.support.design.R.id.snackbar_text));
    }

    @Test
    public void bugReportCarriesDeviceInfoAndFeedbackToastsWithoutEmailApp() {
        MainActivity activity = launch();
        // The bug item starts a chooser wrapping an email intent whose text includes the package
        // name among the device details.
        shadowOf(activity).clickMenuItem(R.id.action_bug);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(
                "App Package Name: com.gartevia.studios.swipewidgetforfacebook"));

        // With activity checking on, startActivity throws when nothing resolves the intent, and
        // the feedback item answers with the toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
