/*
 * Greys the negative button of the theme dialog once the dialog is on screen.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.widget.Button;

import com.gartevia.studios.swipewidgetforfacebook.R;

class ThemeDialogShowListener implements DialogInterface.OnShowListener {

    final WidgetSettingsFragment fragment;
    final android.support.v7.app.AlertDialog dialog;

    ThemeDialogShowListener(WidgetSettingsFragment fragment, android.support.v7.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // AlertDialog.getButton returns the buttons only once the dialog has been shown, so the
        // colour has to be set in onShow and not before.
        Button negativeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // Uses the dialog held in the field rather than the parameter; both are the same dialog
        // when this listener is set on it.
        negativeButton.setTextColor(fragment.getResources().getColor(R.color.colorGray));
    }
}
