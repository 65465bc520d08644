/*
 * Turns the dialog's negative button text gray once the dialog is shown.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.gartevia.studios.swipewidgetforfacebook.R;

class NegativeButtonColorListener implements DialogInterface.OnShowListener {
    final WidgetSettingsFragment fragment;
    final AlertDialog dialog;

    NegativeButtonColorListener(WidgetSettingsFragment widgetSettingsFragment, AlertDialog alertDialog) {
        this.fragment = widgetSettingsFragment;
        this.dialog = alertDialog;
    }

    public void onShow(DialogInterface dialogInterface) {
        // Done on show because AlertDialog.getButton returns null before the dialog has been
        // shown; the color lookup also needs the fragment attached to an activity.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this.fragment.getActivity(), R.color.colorGray));
    }
}
