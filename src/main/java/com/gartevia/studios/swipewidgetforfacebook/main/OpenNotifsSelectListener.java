/*
 * Records the tapped list index in pendingNotifsIndex without saving it; the apply button stores
 * it later and the cancel button resets it.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class OpenNotifsSelectListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    OpenNotifsSelectListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.pendingNotifsIndex = which;
    }
}
