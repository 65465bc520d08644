/*
 * Called when the workaround dialog is displayed; it looks up the negative button on the stored
 * AlertDialog and colors its text gray. The lookup waits for onShow because getButton returns null
 * before the dialog has been shown.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.gartevia.studios.swipewidgetforfacebook.R;

class WorkaroundDialogShowListener implements DialogInterface.OnShowListener {

    final WidgetSettingsFragment fragment;
    final android.support.v7.app.AlertDialog dialog;

    WorkaroundDialogShowListener(WidgetSettingsFragment fragment, android.support.v7.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button negativeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(fragment.getActivity(),
                R.color.colorGray));
    }
}
