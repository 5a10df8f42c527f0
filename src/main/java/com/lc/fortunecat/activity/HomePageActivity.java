/*
 * Shows the user's account amount and links to the account detail, favourites and notice screens.
 * Each onResume shows "..." placeholders and then sends a Volley GET for the current amount with
 * MyApplication.uid. The response goes to HomePageDataCallback and any failure to
 * HomePageErrorCallback. Requests carry this screen's tag, so onDestroy can cancel any that are
 * still pending. Pressing Back twice within two seconds clears every activity and marks the user
 * logged out.
 */
package com.lc.fortunecat.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;

public class HomePageActivity extends ManagerActivity implements
		View.OnClickListener {

	/**
	 * The same string tags each request in onResume and selects those requests in onDestroy's
	 * cancelAll.
	 */
	private final String tag = "HomePageActivity";
	Context context = this;
	TextView totalView, amountView;
	double amount = 0.0;
	double earnings = 0.0;

	private LinearLayout accountDetailLayout, myCollectLayout, noticeLayout,
			menuLayout;
	private com.android.volley.RequestQueue requestQueue;

	private long lastBackPressTime = 0;

	Handler handler = new Handler();
	Runnable refreshTask = new HomePageMoneyRefresher(this);

	// 处理点击事件
	@Override
	public void onClick(View view) {

		// The fl_menu_4 layout also gets this listener, but it matches no case here.
		switch (view.getId()) {

		// 账户明细
		case R.id.fl_menu_1:
			startActivity(new Intent(context, AccountDetilActivity.class));
			break;

		// 我的收藏
		case R.id.fl_menu_2:
			startActivity(new Intent(context, MycollectActivity.class));
			break;

		// 公告信息
		case R.id.ll_notice:
			startActivity(new Intent(context, GongGaoActivity.class));
			break;

		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		// Each instance owns its request queue, and onDestroy stops it.
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		totalView = (TextView) findViewById(R.id.tv_total);
		amountView = (TextView) findViewById(R.id.tv_account);

		accountDetailLayout = (LinearLayout) findViewById(R.id.fl_menu_1);
		myCollectLayout = (LinearLayout) findViewById(R.id.fl_menu_2);
		noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
		menuLayout = (LinearLayout) findViewById(R.id.fl_menu_4);

		// 设置监听器
		accountDetailLayout.setOnClickListener(this);
		myCollectLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		menuLayout.setOnClickListener(this);
	}

	// 处理页面销毁步骤
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The queue is stopped and then its tagged requests are cancelled, so responses still
		// pending are not delivered to the callbacks.
		requestQueue.stop();
		requestQueue.cancelAll(tag);
	}

	// 处理手机返回键的行为
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// The first press records the time and shows a toast. For example, a press at 10,000
			// ms after a stored 0 records 10,000, and a second press at 11,500 ms (a gap of 1,500)
			// exits. Because the test is strictly greater than, a second press exactly 2,000 ms
			// later also exits.
			if (currentTime - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MyApplication.clearActivities();
				MyApplication.isLoggedIn = false;
			}
			// Returning true in both branches means the default Back action of finishing this
			// activity never runs.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// 在访问网络之前先隐藏数值并取消提示
		amountView.setText("...");
		// The placeholders stay until the callbacks replace them, so stale amounts are not shown
		// while the request is in flight.
		totalView.setText("...");
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Cancels the notification with id 1, if one is showing, whenever this page comes to the
		// front.
		nm.cancel(1);

		// 生成url地址
		String urlString = "http://app-portal.example/interface/json_amountnow.php?uid="
				+ MyApplication.uid;
		// This StringRequest constructor takes only a URL and two listeners, so it sends a GET,
		// and the uid goes in the query string.
		com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(urlString,
				new HomePageDataCallback(this),
				new HomePageErrorCallback(this));

		request.setTag(tag);
		requestQueue.add(request);
	}

}
