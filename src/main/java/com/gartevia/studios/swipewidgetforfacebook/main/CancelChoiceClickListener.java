package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class CancelChoiceClickListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    CancelChoiceClickListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    /**
     * Drops the pending selection without saving, so a later confirm does not see it.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.pendingNotifsIndex = -1;
        dialogInterface.dismiss();
    }
}
