package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class OpenMessagesSelectListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    OpenMessagesSelectListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    /**
     * Records only the tapped index in pendingMessagesIndex. This listener saves nothing itself.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.pendingMessagesIndex = which;
    }
}
