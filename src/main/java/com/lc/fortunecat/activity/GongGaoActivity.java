/*
 * Shows the notice page in a web view, with a white background, JavaScript on and a single-column
 * layout. GongGaoWebViewClient swaps the view and a progress bar as the page loads: the bar shows
 * while loading and the page shows when loading ends. A click on the title bar goes to
 * GongGaoCloseListener.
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

public class GongGaoActivity extends ManagerActivity{

	//title bar
	private LinearLayout titleBar;
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	
	//页面控件
	private SupportScrollEventWebView webView;
	ProgressBar progressBar;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonggao);
		//初始化页面控件
		titleBar = (LinearLayout)findViewById(R.id.title_bar_linearlayout);
		
		backButton = (ImageView)findViewById(R.id.title_bar_back);
		rightButton = (ImageView)findViewById(R.id.title_bar_right);
		titleText = (TextView)findViewById(R.id.title_bar_text);
		
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.cancel_button);
		rightButton.setVisibility(View.GONE);
		titleText.setText("公　告");
		
		webView = (SupportScrollEventWebView)findViewById(R.id.gonggao_web_view);
		progressBar = (ProgressBar)findViewById(R.id.gonggao_progress_bar);
		
		//对页面设置新的配置
		WebSettings webSettings = webView.getSettings();
		//设置背景色
		webView.setBackgroundColor(Color.parseColor("#FFFFFF")); 
		//设置可以运行JS脚本
		webSettings.setJavaScriptEnabled(true);
		//设置适应屏幕类型
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl("http://api.backend.example/mobile/notice.php");
		//使用自定义的WebViewClient，不会使用默认浏览器打开
		webView.setWebViewClient(new GongGaoWebViewClient());

		titleBar.setOnClickListener(new GongGaoCloseListener(this));		
		
	}
	
	/**
	 * An inner class so it can reach the activity's webView and progressBar fields directly.
	 */
	private class GongGaoWebViewClient extends WebViewClient{
		//页面开始加载
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Hides the page during loading, so half-rendered content is not shown under the
			// progress bar.
			webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
		
		//页面加载完成
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}

		//页面载入失败
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// An error during loading hides both the bar and the page.
			if(progressBar.getVisibility() == View.VISIBLE){
				progressBar.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
			}
		}
		
	}
}
