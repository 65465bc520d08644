/*
 * Starts an in-app purchase for a donation amount picked on the seek bar. The progress is mapped
 * to a product id in steps of five, a buy intent is requested from the billing service, and the
 * purchase flow is launched under request code 1001 only when that request succeeds. Remote and
 * launch errors are only printed.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final DonateActivity activity;

    PurchaseClickListener(DonateActivity donateActivity) {
        this.activity = donateActivity;
    }

    public void onClick(View view) {
        String sku;
        // Each five-point band maps to one id: 12 falls in 11..15 and gives three, and 100 gives
        // twenty.
        int progress = this.activity.seekBar.getProgress();
        try {
            if (progress > 0 && progress <= 5) {
                sku = "onefifty";
            } else if (progress > 5 && progress <= 10) {
                sku = "two";
            } else if (progress > 10 && progress <= 15) {
                sku = "three";
            } else if (progress > 15 && progress <= 20) {
                sku = "four";
            } else if (progress > 20 && progress <= 25) {
                sku = "five";
            } else if (progress > 25 && progress <= 30) {
                sku = "six";
            } else if (progress > 30 && progress <= 35) {
                sku = "seven";
            } else if (progress > 35 && progress <= 40) {
                sku = "eight";
            } else if (progress > 40 && progress <= 45) {
                sku = "nine";
            } else if (progress > 45 && progress <= 50) {
                sku = "ten";
            } else if (progress > 50 && progress <= 55) {
                sku = "eleven";
            } else if (progress > 55 && progress <= 60) {
                sku = "twelve";
            } else if (progress > 60 && progress <= 65) {
                sku = "thirteen";
            } else if (progress > 65 && progress <= 70) {
                sku = "fourteen";
            } else if (progress > 70 && progress <= 75) {
                sku = "fifteen";
            } else if (progress > 75 && progress <= 80) {
                sku = "sixteen";
            } else if (progress > 80 && progress <= 85) {
                sku = "seventeen";
            } else if (progress > 85 && progress <= 90) {
                sku = "eighteen";
            } else if (progress > 90 && progress <= 95) {
                sku = "nineteen";
            } else if (progress > 95 && progress <= 100) {
                sku = "twenty";
            } else {
                sku = "onefifty";
            }
            // API version 3 and item type inapp; a RemoteException from this call ends the click
            // with no purchase started.
            Bundle buyIntentBundle = this.activity.billingService.getBuyIntent(3, this.activity.getPackageName(), sku, "inapp", "YOUR_DEVELOPER_PAYLOAD");
            // Any nonzero response code leaves the click with no visible effect.
            if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                try {
                    // The result for request code 1001 comes back to the activity's
                    // onActivityResult; the fill-in intent is empty and all three flag values are
                    // zero.
                    this.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
