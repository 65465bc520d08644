package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * firstCode is the messaging client tried first and secondCode the fallback. action is the
 * broadcast action, reused for the fallback fetch.
 */
class MessageFetchReceiver extends BroadcastReceiver {
    final int firstCode;
    final int secondCode;
    final String action;
    final GetStartedFragment fragment;
    final View view;

    MessageFetchReceiver(GetStartedFragment getStartedFragment, View view, int firstCode, int secondCode, String action) {
        this.fragment = getStartedFragment;
        this.view = view;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.action = action;
    }

    /**
     * Unregisters and clears fetchReceiver on the first result, then handles that result after a
     * one-second delay.
     */
    public void onReceive(Context context, Intent intent) {
        this.fragment.getActivity().unregisterReceiver(this.fragment.fetchReceiver);
        this.fragment.fetchReceiver = null;
        this.view.postDelayed(new MessageFetchResultRunnable(this, intent, context), 1000);
    }
}
