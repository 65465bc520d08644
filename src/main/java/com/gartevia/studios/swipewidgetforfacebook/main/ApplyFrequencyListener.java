/*
 * Handles the confirm button of the sync-frequency dialog. It reads the value that
 * WidgetSettingsFragment staged in syncFrequency, saves it, and rewrites the fragment's frequency
 * label.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

import com.gartevia.studios.swipewidgetforfacebook.R;
import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;

import java.util.Arrays;

class ApplyFrequencyListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    ApplyFrequencyListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Values below 300000, including the -1 reset marker, count as no pending choice, so
        // nothing is saved or relabeled.
        if (fragment.syncFrequency >= 300000) {
            Preferences.saveNotifSyncFrequency(fragment.getActivity(), fragment.syncFrequency);
            // The label is found by the chosen value's position in syncFrequencyValues, so the
            // values and labels arrays must stay in the same order.
            fragment.syncFrequencyText.setText(fragment.getResources().getString(R.string.settings_notif_frequency_prefix) + " " + fragment.syncFrequencyLabels[
                    Arrays.asList(fragment.syncFrequencyValues).indexOf(fragment.syncFrequency)]);
        }
        // Cleared after every click so a later confirm cannot reapply a stale choice.
        fragment.syncFrequency = -1;
        dialog.dismiss();
    }
}
