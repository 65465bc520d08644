/*
 * Sends a failure result on the fetch action, so a receiver still waiting on it ends the wait as
 * failed; a receiver that has already unregistered does not hear it.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.Intent;

class FetchTimeoutBroadcastRunnable implements Runnable {
    final String action;
    final GetStartedFragment fragment;

    FetchTimeoutBroadcastRunnable(GetStartedFragment getStartedFragment, String action) {
        this.fragment = getStartedFragment;
        this.action = action;
    }

    public void run() {
        Intent intent = new Intent(this.action);
        intent.putExtra("success", false);
        this.fragment.getActivity().sendBroadcast(intent);
    }
}
