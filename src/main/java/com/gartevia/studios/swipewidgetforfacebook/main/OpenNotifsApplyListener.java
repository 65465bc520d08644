package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.widget.WidgetUpdater;

class OpenNotifsApplyListener implements DialogInterface.OnClickListener {
    final WidgetSettingsFragment fragment;

    OpenNotifsApplyListener(WidgetSettingsFragment widgetSettingsFragment) {
        this.fragment = widgetSettingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A negative index means no item was tapped, so the stored preference and the widgets stay
        // as they were.
        if (this.fragment.pendingNotifsIndex >= 0) {
            Preferences.saveOpenNotificationsWith(this.fragment.getActivity(), this.fragment.pendingNotifsIndex);
            WidgetUpdater.updateWidgets(this.fragment.getActivity());
        }
        // Reset so the next dialog starts with no pending selection.
        this.fragment.pendingNotifsIndex = -1;
        dialog.dismiss();
        // The label is read back from Preferences, so it shows the stored value even when nothing
        // was chosen. The stored value must be a valid index into openNotifsOptions.
        this.fragment.openNotifsText.setText(this.fragment.openNotifsOptions[Preferences.getOpenNotificationsWith(this.fragment.getActivity())]);
    }
}
