/*
 * When the web dialog is canceled, tears down the fragment's WebView if there is one, then leaves
 * closing the dialog to the fragment.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class WebViewCancelListener implements DialogInterface.OnCancelListener {
    final GetStartedFragment fragment;

    WebViewCancelListener(GetStartedFragment getStartedFragment) {
        this.fragment = getStartedFragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        if (this.fragment.webView != null) {
            this.fragment.webView.destroy();
            this.fragment.webView.removeAllViews();
        }
        this.fragment.dismissWebDialog();
    }
}
