package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class ResetSelectionListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    ResetSelectionListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.pendingClientIndex = -1;
        dialog.dismiss();
    }
}
