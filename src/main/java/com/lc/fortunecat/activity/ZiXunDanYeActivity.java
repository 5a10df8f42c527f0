/*
 * Shows one news article from the linkurl extra in a web view and lets the user add it to
 * favorites. It extends Activity directly, registers itself with LockService and reports its start
 * and stop to the Testin and Stat analytics agents. If the money extra is positive, onCreate sends
 * an income report for the article id. The favorite button sends a second request while a loading
 * dialog is shown. Both requests share one Volley queue, and onDestroy cancels them by tag.
 */
package com.lc.fortunecat.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.suoping.LockService;
import com.lc.fortunecat.widget.LoadingDialog;
import com.stat.agent.StatAgent;
import com.testin.agent.TestinAgent;

public class ZiXunDanYeActivity extends Activity implements View.OnClickListener {
	Context context = this;
	private LinearLayout backButton;
	private ImageView backIcon;
	private TextView titleView;
	private ImageView rightIcon;
	private WebView webView;
	private String linkUrl;
	ProgressBar progressBar;
	private Button favoriteButton;
	LoadingDialog loadingDialog;
	/**
	 * Article id from the list extra; it is 0 when the extra is missing and is sent as aid in both
	 * requests.
	 */
	private int listId;
	/**
	 * Reward from the intent; the default of 0 means no income report is sent.
	 */
	double money;
	/**
	 * Tag for the favorite request; the income request uses its own tag, jiaqian.
	 */
	private final String tag = "ZiXunDanYeActivity";
	RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zixun_danye);
		
		this.requestQueue = Volley.newRequestQueue(context);
		
		LockService.registerActivity(this);
		
		listId = getIntent().getIntExtra("list", 0);
		linkUrl = getIntent().getStringExtra("linkurl");
		money = getIntent().getDoubleExtra("money", 0);
		backButton = (LinearLayout) findViewById(R.id.top_bar_back);
		backIcon = (ImageView) findViewById(R.id.top_btn_back);
		rightIcon = (ImageView) findViewById(R.id.top_btn_right);
		titleView = (TextView) findViewById(R.id.top_title);

		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.icon_return);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("生活资讯");

		webView = (WebView) findViewById(R.id.zixun_danye_webView);
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		progressBar = (ProgressBar) findViewById(R.id.zixun_danye_progress_bar);
		favoriteButton = (Button) findViewById(R.id.zixun_danye_favorite);

		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// A wide viewport combined with overview mode scales the page to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);

		webView.loadUrl(linkUrl);
		webView.setWebViewClient(new ZiXunDanYeWebViewClient());
		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		
		// Reading an article with a reward reports the income to the server
		if (money > 0) {
			// Example: uid 7 and list id 42 give a query of uid=7&aid=42&type=list.
			String url = "http://app-server.example/interface/json_income.php?uid=" + MyApplication.uid + "&aid="
					+ listId + "&type=list";
			StringRequest request = new StringRequest(url, new ZiXunDanYeSuccessCallback(this), new ZiXunDanYeFailureCallback(this));
			request.setTag("jiaqian");
			this.requestQueue.add(request);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both tags are cancelled so that neither reply reaches a destroyed activity.
		this.requestQueue.cancelAll(tag);
		this.requestQueue.cancelAll("jiaqian");
	}

	@Override
	protected void onResume() {
		super.onResume();
		TestinAgent.onStart(this);
		StatAgent.onResume(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
		StatAgent.onStop(this);
		System.gc();
	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, so the view id decides the action.
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.zixun_danye_favorite:
			
			String url = "http://app-server.example/interface/json_addfavorite.php?uid=" + MyApplication.uid
					+ "&aid=" + listId + "&type=list";

			// A new dialog is created on each click; the reply goes to ZiXunDanYeCollectCallback
			// or ZiXunDanYeNetworkErrorCallback.
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			
			StringRequest request = new StringRequest(url, new ZiXunDanYeCollectCallback(this), new ZiXunDanYeNetworkErrorCallback(this));
			request.setTag(tag);
			this.requestQueue.add(request);
			break;
		}
	}

	private class ZiXunDanYeWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}
	}
}
