/*
 * Dialog button handler whose only action is closing the dialog the click came from.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    DismissListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
