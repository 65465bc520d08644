/*
 * Confirms the theme dialog: it acts on the index SelectThemeListener stored, either saving it and
 * redrawing the widgets or sending the user to DonateActivity.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.widget.DualWidgetProvider;
import com.gartevia.studios.swipewidgetforfacebook.widget.WidgetUpdater;

class ApplyThemeListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    ApplyThemeListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A negative index means no theme was tapped, so nothing is saved.
        if (fragment.pendingThemeIndex >= 0) {
            // Indexes above 2 need a donation; for those, DonateActivity opens and the theme is
            // not saved.
            if (fragment.pendingThemeIndex > 2 && !Preferences.getHasDonated(fragment.getActivity())) {
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(),
                        DonateActivity.class));
            } else {
                Preferences.saveWidgetTheme(fragment.getActivity(), fragment.pendingThemeIndex);
                WidgetUpdater.updateWidgets(fragment.getActivity());

                Intent intent = new Intent(fragment.getActivity(), DualWidgetProvider.class);
                // Sent after updateWidgets, so the dual widget also handles this action once the
                // new theme is stored.
                intent.setAction("onNotifTabClick");
                fragment.getActivity().sendBroadcast(intent);
            }
        }
        // Reset on every path, donation included, so the next dialog starts with no choice.
        fragment.pendingThemeIndex = -1;
        dialog.dismiss();
    }
}
