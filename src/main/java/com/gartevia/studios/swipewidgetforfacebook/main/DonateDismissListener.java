/*
 * Dialog button handler that closes the dialog it was pressed in, whichever button index is
 * passed.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class DonateDismissListener implements DialogInterface.OnClickListener {
    final DonateActivity activity;

    DonateDismissListener(DonateActivity donateActivity) {
        this.activity = donateActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
