/*
 * Cancels the client dialog and drops the pending choice.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class ResetWorkaroundListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    ResetWorkaroundListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Back to -1, so a position tapped before cancel is not carried into the next dialog.
        fragment.pendingClientIndex = -1;
        dialog.dismiss();
    }
}
