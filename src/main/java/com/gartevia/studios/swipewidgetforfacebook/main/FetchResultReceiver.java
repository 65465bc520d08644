package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class FetchResultReceiver extends BroadcastReceiver {
    final GetStartedFragment fragment;
    final View view;

    FetchResultReceiver(GetStartedFragment getStartedFragment, View view) {
        this.fragment = getStartedFragment;
        this.view = view;
    }

    /**
     * Unregisters fetchReceiver at once so later broadcasts on the action are ignored, and clears
     * it so a cancel or pause within the delay doesn't unregister it again. The result is then
     * handled one second later on the view's thread.
     */
    public void onReceive(Context context, Intent intent) {
        this.fragment.getActivity().unregisterReceiver(this.fragment.fetchReceiver);
        this.fragment.fetchReceiver = null;
        this.view.postDelayed(new FetchResultRunnable(this, intent, context), 1000);
    }
}
