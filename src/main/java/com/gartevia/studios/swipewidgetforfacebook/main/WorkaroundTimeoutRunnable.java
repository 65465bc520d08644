/*
 * Posted eight seconds into the fallback fetch, it broadcasts a failure result on the same action
 * so a still-waiting workaround receiver ends the wait as failed.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.Intent;

class WorkaroundTimeoutRunnable implements Runnable {
    final MessageFetchResultRunnable fetchResult;

    WorkaroundTimeoutRunnable(MessageFetchResultRunnable messageFetchResultRunnable) {
        this.fetchResult = messageFetchResultRunnable;
    }

    public void run() {
        Intent intent = new Intent(this.fetchResult.receiver.action);
        intent.putExtra("success", false);
        this.fetchResult.receiver.fragment.getActivity().sendBroadcast(intent);
    }
}
