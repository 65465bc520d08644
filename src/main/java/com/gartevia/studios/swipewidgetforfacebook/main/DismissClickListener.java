/*
 * Click handler that closes the fragment's webDialog, reading the field at click time so it acts
 * on whichever dialog is current.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GetStartedFragment fragment;

    DismissClickListener(GetStartedFragment getStartedFragment) {
        this.fragment = getStartedFragment;
    }

    public void onClick(View view) {
        this.fragment.webDialog.dismiss();
    }
}
