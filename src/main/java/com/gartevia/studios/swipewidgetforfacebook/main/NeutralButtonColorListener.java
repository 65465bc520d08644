/*
 * Colors the neutral button text gray when the dialog is shown.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.gartevia.studios.swipewidgetforfacebook.R;

class NeutralButtonColorListener implements DialogInterface.OnShowListener {
    final WidgetSettingsFragment fragment;
    final AlertDialog dialog;

    NeutralButtonColorListener(WidgetSettingsFragment widgetSettingsFragment, AlertDialog alertDialog) {
        this.fragment = widgetSettingsFragment;
        this.dialog = alertDialog;
    }

    public void onShow(DialogInterface dialogInterface) {
        // Runs on show because the neutral button is only created then; before that getButton
        // returns null and setTextColor would fail.
        this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this.fragment.getActivity(), R.color.colorGray));
    }
}
