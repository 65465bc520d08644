/*
 * Handles the Cancel button of the open-messages dialog. It resets the pending index to -1 so that
 * the apply handler, which saves only non-negative indexes, cannot later save this pick.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class OpenMessagesCancelListener implements
		DialogInterface.OnClickListener {
	final WidgetSettingsFragment fragment;

	OpenMessagesCancelListener(WidgetSettingsFragment widgetSettingsFragment) {
		fragment = widgetSettingsFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.pendingMessagesIndex = -1;
		dialog.dismiss();
	}
}
