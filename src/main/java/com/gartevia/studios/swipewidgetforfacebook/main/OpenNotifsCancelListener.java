/*
 * Cancel button for the notifications-target choice: it resets pendingNotifsIndex to -1, the value
 * the apply listener treats as no choice, then closes the dialog.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class OpenNotifsCancelListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    OpenNotifsCancelListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.pendingNotifsIndex = -1;
        dialog.dismiss();
    }
}
