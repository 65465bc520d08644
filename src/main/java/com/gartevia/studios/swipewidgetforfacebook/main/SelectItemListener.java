package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class SelectItemListener implements DialogInterface.OnClickListener {

    final WidgetSettingsFragment fragment;

    SelectItemListener(WidgetSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.pendingClientIndex = which;
    }
}
