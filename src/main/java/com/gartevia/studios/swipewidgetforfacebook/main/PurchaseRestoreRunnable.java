/*
 * Asks the billing service for owned in-app items and marks the user as having donated when any
 * are listed.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.os.Bundle;
import android.os.RemoteException;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import java.util.ArrayList;

class PurchaseRestoreRunnable implements Runnable {
    final MainActivity activity;

    PurchaseRestoreRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        try {
            Bundle purchases = this.activity.billingService.getPurchases(3, this.activity.getPackageName(), "inapp", null);
            if (purchases.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> stringArrayList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                // Only ever sets the flag to true; an empty or missing list, a nonzero response or
                // a RemoteException leaves the stored value as it was.
                if (stringArrayList != null && !stringArrayList.isEmpty()) {
                    Preferences.saveHasDonated(this.activity, true);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
