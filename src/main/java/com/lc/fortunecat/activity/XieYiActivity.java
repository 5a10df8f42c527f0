/*
 * Shows the license and service agreement page in a web view with JavaScript enabled and a
 * single-column layout, under a top bar whose back bar goes to XieYiCloseListener. The private
 * client shows the progress bar while a page loads and hides it when loading finishes.
 */
package com.lc.fortunecat.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.widget.SupportScrollEventWebView;

public class XieYiActivity extends ManagerActivity {
	private LinearLayout backButton;
	private ImageView backIcon;
	private TextView titleView;
	private ImageView rightIcon;
	private SupportScrollEventWebView webView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);

		backButton = (LinearLayout) findViewById(R.id.top_bar_back);
		backIcon = (ImageView) findViewById(R.id.top_btn_back);
		rightIcon = (ImageView) findViewById(R.id.top_btn_right);
		titleView = (TextView) findViewById(R.id.top_title);

		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.icon_return);
		rightIcon.setVisibility(View.GONE);
		titleView.setTextSize(17);
		titleView.setText("许可及服务协议");

		webView = (SupportScrollEventWebView) findViewById(R.id.xieyi_webView);
		progressBar = (ProgressBar) findViewById(R.id.xieyi_progress_bar);

		WebSettings webSettings = webView.getSettings();
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webView.loadUrl("http://app-server.example/mobile/rule.php");
		webView.setWebViewClient(new XieYiWebViewClient());
		backButton.setOnClickListener(new XieYiCloseListener(this));

	}

	private class XieYiWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// http and https links are loaded in this same view. Any other scheme, such as
			// mailto:, returns true, so the WebView does not load it.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
				return false;
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Paired with onPageStarted: each load shows the bar when it starts and hides it here
			// when it finishes.
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

	}
}
