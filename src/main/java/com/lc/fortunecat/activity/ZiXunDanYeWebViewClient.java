/*
 * WebViewClient for ZiXunDanYeActivity that hides progressBar by setting its visibility to 8
 * (GONE) when onPageFinished fires.
 */
package com.lc.fortunecat.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ZiXunDanYeWebViewClient extends WebViewClient {
    final ZiXunDanYeActivity activity;

    private ZiXunDanYeWebViewClient(ZiXunDanYeActivity zixundanyeactivity) {
        activity = zixundanyeactivity;
    }

    /**
     * The byte parameter is ignored; this constructor lets package code reach the private one.
     */
    ZiXunDanYeWebViewClient(ZiXunDanYeActivity zixundanyeactivity, byte byte0) {
        this(zixundanyeactivity);
    }

    @Override
    public final void onPageFinished(WebView webview, String s) {
        activity.progressBar.setVisibility(8);
    }
}
