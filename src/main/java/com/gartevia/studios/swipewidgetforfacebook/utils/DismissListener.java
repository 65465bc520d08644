/*
 * Dialog button handler that closes the clicked dialog, whatever button was pressed.
 */
package com.gartevia.studios.swipewidgetforfacebook.utils;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
