/*
 * Records the tapped theme position; ApplyThemeListener acts on it when the dialog is confirmed.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class SelectThemeListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    SelectThemeListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only stored here, so tapping several items keeps just the last one.
        fragment.pendingThemeIndex = which;
    }
}
