/*
 * On canceling the progress dialog, unregisters the pending fetch receiver and clears the field,
 * so no later result or timeout reaches it.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class ReceiverCancelListener implements DialogInterface.OnCancelListener {
    final GetStartedFragment fragment;

    ReceiverCancelListener(GetStartedFragment getStartedFragment) {
        this.fragment = getStartedFragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // Skipped when already cleared, since unregistering twice throws.
        if (this.fragment.fetchReceiver != null) {
            this.fragment.getActivity().unregisterReceiver(this.fragment.fetchReceiver);
        }
        this.fragment.fetchReceiver = null;
    }
}
