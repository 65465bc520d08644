/*
 * Stand-in for Google Play's side of in-app billing, which can't be had here. It answers unpaid:
 * no owned items, and every buy request is refused. Only a test's own call to recordPurchase
 * gives it an owned item.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class PlayBillingStandIn extends IInAppBillingService.Stub {
    /** Google Play's "item unavailable" response code. */
    public static final int ITEM_UNAVAILABLE = 4;

    private final ArrayList<String> owned = new ArrayList<>();
    public final ArrayList<String> requestedSkus = new ArrayList<>();

    public void recordPurchase(String sku) {
        owned.add("{\"productId\":\"" + sku + "\"}");
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned));
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        requestedSkus.add(sku);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
        return bundle;
    }
}
