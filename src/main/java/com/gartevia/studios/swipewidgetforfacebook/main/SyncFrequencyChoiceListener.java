/*
 * Records the tapped item of the sync-frequency dialog in the fragment as milliseconds, and
 * nothing is saved here. For example, which = 3 stores 3600000, which is one hour.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class SyncFrequencyChoiceListener implements DialogInterface.OnClickListener {
	final WidgetSettingsFragment fragment;

	SyncFrequencyChoiceListener(WidgetSettingsFragment widgetSettingsFragment) {
		fragment = widgetSettingsFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.syncFrequency = fragment.syncFrequencyValues[which];
	}
}
