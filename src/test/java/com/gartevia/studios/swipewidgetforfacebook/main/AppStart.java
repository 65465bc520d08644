/*
 * Binds the Play billing intent to a PlayBillingStandIn and starts FacebookStandIn through
 * Fixture. It then builds MainActivity under Robolectric, drains the main looper, and prints the
 * toolbar title, each tab's title with a mark on the selected one, and any snackbar text. The
 * server is stopped in finally, so it stops even when the launch throws.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingStandIn;
import com.gartevia.studios.swipewidgetforfacebook.Fixture;

import facebook.standin.FacebookStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, not part of the test run: Robolectric plays Android, with the stand-ins
 * for Google Play's billing service and Facebook's site, launches the launcher activity and
 * prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Robolectric hands PlayBillingStandIn to any bindService call whose intent matches this
        // action and package.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), new PlayBillingStandIn());
        FacebookStandIn facebook = Fixture.facebook();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work posted during setup, so the title, tabs and snackbar are in place
            // before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
            for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
                System.out.println("Tab " + (i + 1) + ": " + activity.tabTitles[i]
                        + (activity.tabLayout.getTabAt(i).isSelected() ? " (selected)" : ""));
            }
            // The snackbar text view exists only while a snackbar is shown. Null here means none
            // was shown, and the print is skipped.
            TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
            if (snackbar != null) {
                System.out.println("Snackbar: " + snackbar.getText());
            }
        } finally {
            facebook.stop();
        }
    }
}
