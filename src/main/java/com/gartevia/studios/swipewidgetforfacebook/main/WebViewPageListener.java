/*
 * Drives the web page's refresh indicator from page load events: on when a page starts and off
 * when it finishes.
 */
package com.gartevia.studios.swipewidgetforfacebook.main;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewPageListener extends WebViewClient {
    final GetStartedFragment fragment;

    public WebViewPageListener(GetStartedFragment getStartedFragment) {
        this.fragment = getStartedFragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.fragment.webRefreshLayout.setRefreshing(false);
        // Only a load that finishes while loadingDialog is still up swaps it for webDialog; later
        // reloads just stop the indicator.
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.webDialog.show();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.fragment.webRefreshLayout.setRefreshing(true);
    }
}
