/*
 * Handles the Apply button of the open-messages dialog. A non-negative pending index is saved and
 * the widgets are redrawn. The pending index is then cleared, the dialog closed, and the summary
 * text re-read from the stored preference, so it shows the saved choice whether or not anything
 * changed.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

import com.gartevia.studios.swipewidgetforfacebook.utils.Preferences;
import com.gartevia.studios.swipewidgetforfacebook.widget.WidgetUpdater;

class OpenMessagesApplyListener implements DialogInterface.OnClickListener {

	final WidgetSettingsFragment fragment;

	OpenMessagesApplyListener(WidgetSettingsFragment widgetSettingsFragment) {
		fragment = widgetSettingsFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.pendingMessagesIndex >= 0) {
			Preferences.saveOpenMessagesWith(fragment.getActivity(), fragment.pendingMessagesIndex);
			WidgetUpdater.updateWidgets(fragment.getActivity());
		}
		
		fragment.pendingMessagesIndex = -1;
		dialog.dismiss();
		
		fragment.openMessagesText.setText(fragment.openMessagesOptions[Preferences
				.getOpenMessagesWith(fragment.getActivity())]);
	}

}
