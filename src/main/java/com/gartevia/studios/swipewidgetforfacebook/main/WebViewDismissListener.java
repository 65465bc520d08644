/*
 * On dismissal, blanks the WebView, stops loading, and clears its history and cache, disk files
 * included, then asks the runtime to collect garbage. webView must be non-null when this runs.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.content.DialogInterface;

class WebViewDismissListener implements DialogInterface.OnDismissListener {
    final GetStartedFragment fragment;

    WebViewDismissListener(GetStartedFragment getStartedFragment) {
        this.fragment = getStartedFragment;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.webView.loadUrl("about:blank");
        this.fragment.webView.stopLoading();
        this.fragment.webView.clearHistory();
        this.fragment.webView.clearCache(true);
        System.gc();
    }
}
