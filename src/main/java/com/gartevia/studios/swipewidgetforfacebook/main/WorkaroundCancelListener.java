/*
 * Cancel handler for the fallback fetch dialog: it unregisters the workaround receiver if still
 * registered and clears the field, so a late result or the timeout broadcast goes unhandled.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class WorkaroundCancelListener implements DialogInterface.OnCancelListener {
    final MessageFetchResultRunnable fetchResult;

    WorkaroundCancelListener(MessageFetchResultRunnable messageFetchResultRunnable) {
        this.fetchResult = messageFetchResultRunnable;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // Null once the receiver has already handled a result.
        if (this.fetchResult.receiver.fragment.fetchReceiver != null) {
            this.fetchResult.receiver.fragment.getActivity().unregisterReceiver(this.fetchResult.receiver.fragment.fetchReceiver);
        }
        this.fetchResult.receiver.fragment.fetchReceiver = null;
    }
}
