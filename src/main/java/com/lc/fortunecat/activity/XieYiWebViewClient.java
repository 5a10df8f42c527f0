/*
 * WebViewClient for XieYiActivity that hides progressBar (8 is GONE) once a page finishes loading.
 */
package com.lc.fortunecat.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class XieYiWebViewClient extends WebViewClient {
    final XieYiActivity activity;

    private XieYiWebViewClient(XieYiActivity xieyiactivity) {
        activity = xieyiactivity;
    }

    /**
     * The byte argument is unused; this constructor only forwards to the private one.
     */
    XieYiWebViewClient(XieYiActivity xieyiactivity, byte byte0) {
        this(xieyiactivity);
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        activity.progressBar.setVisibility(8);
    }
}
