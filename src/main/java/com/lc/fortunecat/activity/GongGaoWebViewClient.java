/*
 * WebView client for GongGaoActivity whose only job is to hide the activity's progress bar once a
 * page has finished loading.
 */
package com.lc.fortunecat.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GongGaoWebViewClient extends WebViewClient {

    final GongGaoActivity activity;

    private GongGaoWebViewClient(GongGaoActivity activity) {
        super();
        this.activity = activity;
    }

    // Package-visible entry point for the private constructor
    GongGaoWebViewClient(GongGaoActivity activity, byte unused) {
        this(activity);
    }

    /**
     * GONE also frees the bar's layout space; nothing in this class makes the bar visible again
     * for later loads.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
