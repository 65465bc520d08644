package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.widget.WidgetUpdater;

class ConfirmChoiceClickListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    ConfirmChoiceClickListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // A negative index means no item was tapped, so the stored preference and the widgets stay
        // as they were.
        if (this.fragment.selectedOpenWithIndex >= 0) {
            Preferences.saveOpenNotificationsWith(this.fragment.b(), this.fragment.selectedOpenWithIndex);
            WidgetUpdater.updateWidgets(this.fragment.b());
        }
        // Reset so the next dialog starts with no pending selection.
        this.fragment.selectedOpenWithIndex = -1;
        dialogInterface.dismiss();
        // The label is read back from Preferences, so it shows the stored value even when nothing
        // was chosen. The stored value must be a valid index into openWithOptions.
        this.fragment.openWithText.setText(this.fragment.openWithOptions[Preferences.getOpenNotificationsWith(this.fragment.b())]);
    }
}
