/*
 * Tests the donation flow against a PlayBillingStandIn that is bound to the Play billing intent
 * before each test. An owned purchase marks the user as donated when MainActivity starts. The
 * DonateActivity seek bar maps progress to a price text and a product id, and the donate button
 * asks billing for that product. A returned purchase opens a thank-you dialog. The tests read back
 * the purchases and requested skus that the billing object records.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingStandIn;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DonationTest {
    /**
     * JUnit builds a new instance for each test, so recorded purchases and requested skus never
     * carry over between tests.
     */
    private final PlayBillingStandIn play = new PlayBillingStandIn();
    private Application app;

    @Before
    public void bindPlay() {
        app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), play);
    }

    /**
     * Starts MainActivity and drains the looper. Because the flag can be set after the looper is
     * idle, it then polls the donated flag up to 100 times, 20 ms apart (about two seconds), and
     * returns the flag as it stands after the wait.
     */
    private boolean donatedAfterStart() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && !Preferences.getHasDonated(app); i++) {
            Thread.sleep(20);
        }
        return Preferences.getHasDonated(app);
    }

    @Test
    public void ownedItemMarksTheUserAsDonatedOnStart() throws InterruptedException {
        // Owning the "two" product is enough to count as donated.
        play.recordPurchase("two");
        assertTrue(donatedAfterStart());
    }

    @Test
    public void noOwnedItemLeavesTheUserUnpaid() throws InterruptedException {
        assertFalse(donatedAfterStart());
    }

    /**
     * Sends one touch at x with y 0. Down time and event time are the same because only the
     * position matters for these taps.
     */
    private static void touch(DonateActivity activity, int action, float x) {
        activity.seekBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), action, x, 0, 0));
    }

    @Test
    public void seekBarShowsTheAmountAndDonateAsksForTheMatchingProduct() {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Progress 12 falls in the $3.00 band, and the text beneath the price changes with it.
        activity.seekBar.setProgress(12);
        assertEquals("$3.00", activity.donateText.getText().toString());
        assertEquals("Buys me a coffee from Starbucks.", activity.donateAmountText.getText().toString());

        // The bar needs a size before a touch can map to progress. With width 1000, a touch at x
        // 1000 is the far end and sets the maximum, 100.
        activity.seekBar.layout(0, 0, 1000, 40);
        touch(activity, MotionEvent.ACTION_DOWN, 1000);
        touch(activity, MotionEvent.ACTION_UP, 1000);
        assertEquals(100, activity.seekBar.getProgress());
        assertEquals("$20.00", activity.donateText.getText().toString());
        // A change made by touch also starts an animation on the price text.
        assertNotNull(activity.donateText.getAnimation());

        // At 100 the button asks billing for "twenty", and no activity is recorded as started for
        // result.
        activity.donateButton.performClick();
        assertEquals("twenty", play.requestedSkus.get(0));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void eachRangeOfTheBarAsksForItsProduct() {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        // Values sit on both sides of band edges (5 and 6, 85 and 86, 90 and 91), so the list
        // below pins where each product starts. For example, 5 still asks for "onefifty" while 6
        // asks for "two".
        int[] progress = {0, 5, 6, 50, 85, 86, 90, 91, 96};
        for (int value : progress) {
            activity.seekBar.setProgress(value);
            activity.donateButton.performClick();
        }
        assertEquals(java.util.Arrays.asList("onefifty", "onefifty", "two", "ten", "seventeen",
                "eighteen", "eighteen", "nineteen", "twenty"), play.requestedSkus);
    }

    @Test
    public void returnedPurchaseShowsTheThankYouDialog() {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        // Calls the result handler directly, as if billing had returned. The purchase data is JSON
        // carrying the product id.
        activity.onActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"two\"}"));
        assertEquals("Donation Successful", ((TextView) ShadowDialog.getLatestDialog().findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }
}
