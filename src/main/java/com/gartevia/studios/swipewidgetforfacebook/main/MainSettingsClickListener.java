package com.gartevia.studios.swipewidgetforfacebook.main;

import android.view.View;

import com.gartevia.studios.swipewidgetforfacebook.utils.Utils;

class MainSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSettingsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Only opens the update dialog. No settings screen is started from here.
     */
    public void onClick(View view) {
        Utils.showUpdateDialog(this.activity);
    }
}
