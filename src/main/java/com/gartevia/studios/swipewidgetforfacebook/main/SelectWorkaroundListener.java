/*
 * Records the tapped client position in the fragment without saving anything.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class SelectWorkaroundListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    SelectWorkaroundListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Overwritten on each tap; ResetWorkaroundListener sets it back to -1 on cancel.
        fragment.pendingClientIndex = which;
    }
}
