package com.kk.applock;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    public final void onPageFinished(WebView view, String url) {
        this.activity.dismissLoadingDialog();
    }

    /**
     * The progress dialog appears only for the default-mode load. The cache retry started by
     * onReceivedError uses LOAD_CACHE_ELSE_NETWORK and shows none.
     */
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            this.activity.showLoadingDialog();
        }
    }

    /**
     * On the first error, the view switches to cache-else-network and reloads the failing URL. The
     * mode is then no longer LOAD_DEFAULT, so a later error does not retry again. The dialog is dismissed
     * either way.
     */
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            view.loadUrl(failingUrl);
        }
        this.activity.dismissLoadingDialog();
    }
}
