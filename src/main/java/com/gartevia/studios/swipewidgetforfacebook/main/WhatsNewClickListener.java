/*
 * Lets a view in MainActivity open the update dialog, with the activity as its context.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.view.View;

import com.gartevia.studios.swipewidgetforfacebook.utils.Utils;

class WhatsNewClickListener implements View.OnClickListener {
    /**
     * Held so showUpdateDialog has an activity to build its dialog from.
     */
    final MainActivity activity;

    WhatsNewClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Opens the update dialog.
     */
    public void onClick(View view) {
        Utils.showUpdateDialog(this.activity);
    }
}
