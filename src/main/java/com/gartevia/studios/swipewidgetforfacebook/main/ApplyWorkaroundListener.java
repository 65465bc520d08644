/*
 * Confirms the messaging-client choice staged in WidgetSettingsFragment.pendingClientIndex. A
 * staged index is saved, the widgets are redrawn, and the WidgetData service is started. The
 * pending index is then cleared, and the settings text is rebuilt from whichever client is stored.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.service.WidgetData;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.widget.WidgetUpdater;

class ApplyWorkaroundListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    ApplyWorkaroundListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A negative index means nothing is pending; the dialog still closes and the label is
        // still rebuilt.
        if (fragment.pendingClientIndex >= 0) {
            Preferences.saveMessagingClient(fragment.getActivity(), fragment.pendingClientIndex);
            WidgetUpdater.updateWidgets(fragment.getActivity());
            fragment.getActivity().startService(new Intent(fragment.getActivity(), WidgetData.class));
        }
        fragment.pendingClientIndex = -1;
        dialog.dismiss();
        // Reads the stored preference rather than the pending index, so the label matches what was
        // actually saved; the stored value must be a valid index into messagingClientOptions.
        fragment.messagingClientText.setText(fragment.messagingClientOptions[
                Preferences.getMessagingClient(fragment.getActivity())] +
                fragment.getResources().getString(R.string.settings_messages_workaround_message));
    }
}
