package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WorkaroundFetchReceiver extends BroadcastReceiver {
    final MessageFetchResultRunnable fetchResult;

    WorkaroundFetchReceiver(MessageFetchResultRunnable messageFetchResultRunnable) {
        this.fetchResult = messageFetchResultRunnable;
    }

    /**
     * Unregisters on the first broadcast, whether a real result or the timeout, so the other one
     * is ignored, and clears fetchReceiver so a cancel within the delay doesn't unregister it
     * again. Handling waits one second.
     */
    public void onReceive(Context context, Intent intent) {
        this.fetchResult.receiver.fragment.getActivity().unregisterReceiver(this.fetchResult.receiver.fragment.fetchReceiver);
        this.fetchResult.receiver.fragment.fetchReceiver = null;
        this.fetchResult.receiver.view.postDelayed(new WorkaroundResultRunnable(this, intent, context), 1000);
    }
}
