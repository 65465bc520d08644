package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class SecondChoiceSelectListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    SecondChoiceSelectListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    /**
     * Records only the tapped index in pendingMessagesIndex. This listener saves nothing itself.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.pendingMessagesIndex = i;
    }
}
