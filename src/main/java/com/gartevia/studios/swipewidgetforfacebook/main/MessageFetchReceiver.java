package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * firstClient is the messaging client tried first and secondClient the fallback. action is the
 * broadcast action, reused for the fallback fetch.
 */
class MessageFetchReceiver extends BroadcastReceiver {
    final int firstClient;
    final int secondClient;
    final String action;
    final GetStartedFragment fragment;
    final View view;

    MessageFetchReceiver(GetStartedFragment getStartedFragment, View view, int firstClient, int secondClient, String action) {
        this.fragment = getStartedFragment;
        this.view = view;
        this.firstClient = firstClient;
        this.secondClient = secondClient;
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
