package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class ChoiceSelectListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    ChoiceSelectListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    /**
     * Only records the tapped index. Nothing is saved until the confirm listener runs.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.pendingNotifsIndex = i;
    }
}
