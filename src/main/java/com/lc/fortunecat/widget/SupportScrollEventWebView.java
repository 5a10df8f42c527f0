package com.lc.fortunecat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the notice and agreement pages. Callers use only WebView API, so it adds no
 * scroll listener of its own.
 */
public class SupportScrollEventWebView extends WebView {

    public SupportScrollEventWebView(Context context, AttributeSet attrs) {
        // Only the two-argument constructor exists, so the view is built by layout inflation.
        super(context, attrs);
    }
}
