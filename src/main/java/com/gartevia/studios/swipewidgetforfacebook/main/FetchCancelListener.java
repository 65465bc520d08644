/*
 * Cancel handler for the fetch wait: it drops the receiver so a result or timeout arriving
 * afterwards is never handled.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class FetchCancelListener implements DialogInterface.OnCancelListener {
    final GetStartedFragment fragment;

    FetchCancelListener(GetStartedFragment getStartedFragment) {
        this.fragment = getStartedFragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // The null check avoids unregistering a receiver that already unregistered itself, which
        // would throw.
        if (this.fragment.fetchReceiver != null) {
            this.fragment.getActivity().unregisterReceiver(this.fragment.fetchReceiver);
        }
        this.fragment.fetchReceiver = null;
    }
}
