/*
 * Cancels the theme dialog and drops its pending choice.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class ResetThemeListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    ResetThemeListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is the value ApplyThemeListener treats as no selection, so a later confirm saves
        // nothing.
        fragment.pendingThemeIndex = -1;
        dialog.dismiss();
    }
}
