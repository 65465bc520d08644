package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

/**
 * Discards the choice by setting syncFrequency to -1, then closes the dialog.
 */
class ClearChoiceClickListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    ClearChoiceClickListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.syncFrequency = -1;
        dialogInterface.dismiss();
    }
}
