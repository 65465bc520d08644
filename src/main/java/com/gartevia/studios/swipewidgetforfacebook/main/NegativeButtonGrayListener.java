/*
 * Sets the negative button's text color to gray when the dialog appears.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.gartevia.studios.swipewidgetforfacebook.R;

class NegativeButtonGrayListener implements DialogInterface.OnShowListener {
    final WidgetSettingsFragment fragment;
    final AlertDialog dialog;

    NegativeButtonGrayListener(WidgetSettingsFragment widgetSettingsFragment, AlertDialog alertDialog) {
        this.fragment = widgetSettingsFragment;
        this.dialog = alertDialog;
    }

    public void onShow(DialogInterface dialogInterface) {
        // Buttons exist only after show, so getButton is non-null here; getActivity must also be
        // non-null, meaning the fragment is still attached.
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this.fragment.getActivity(), R.color.colorGray));
    }
}
