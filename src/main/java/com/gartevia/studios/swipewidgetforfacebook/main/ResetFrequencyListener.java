package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

/**
 * Discards the choice by setting syncFrequency to -1, then closes the dialog.
 */
class ResetFrequencyListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    ResetFrequencyListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.syncFrequency = -1;
        dialog.dismiss();
    }
}
