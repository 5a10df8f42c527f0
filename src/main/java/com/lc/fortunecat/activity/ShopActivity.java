/*
 * Shows the shop as a row of tab buttons over a ViewPager of list pages, with one tab and one page
 * per category. On resume, while firstLoad is true, it empties both containers, shows a loading
 * dialog and queues a Volley request for the shop list, which ShopListCallback or
 * ShopErrorCallback answers. initPages needs tabCount, tabNames and pageLists filled first.
 * initListeners must run after initPages, because it walks the buttons and pages that initPages
 * creates. Pressing back twice within two seconds exits the app.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.adapter.ListPagerAdapter;
import com.lc.fortunecat.adapter.NewsAdapter;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends ManagerActivity {
	Context context = this;
	private final String tag = "ShopActivity";
	private ImageView backIcon;
	private TextView titleView;
	private ImageView rightIcon;
	ViewPager viewPager;
	ListPagerAdapter pagerAdapter;
	/**
	 * Holds one list per category, read by index in initPages, so it needs at least tabCount
	 * entries and each must be a List.
	 */
	List pageLists = new ArrayList();
	LoadingDialog loadingDialog;
	
	/**
	 * Buttons and ListViews are appended in tab order, so index i in tabButtons, pageViews,
	 * tabNames and pageLists all refer to the same category.
	 */
	List tabButtons = new ArrayList();
	LinearLayout tabLayout;
	int tabCount;
	
	Handler handler=new Handler();
	Runnable updateRunnable = new ShopRefreshRunnable(this);
	
	ArrayList pageViews = new ArrayList();
	boolean firstLoad = true;
	
	private long lastBackPressTime = 0;
	
	List tabNames = new ArrayList();
	private RequestQueue requestQueue;

	// Builds one tab button and one list page for every shop category
	static void initPages(ShopActivity activity) {
		for (int i = 0; i < activity.tabCount; i++) {
			Button tabButton = new Button(activity.context);
			// The button is added before its params are read so the layout gives it LinearLayout
			// params; the cast on the next line depends on that.
			activity.tabLayout.addView(tabButton);
			activity.tabButtons.add(tabButton);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabButton.getLayoutParams();
			params.weight = 1.0f;
			tabButton.setLayoutParams(params);
			tabButton.setText((CharSequence) activity.tabNames.get(i));
			if (i == 0) {
				tabButton.setTextColor(activity.getResources().getColor(R.color.shop_tab_selected));
				tabButton.setBackgroundResource(R.drawable.shop_tab_selected);
			} else {
				tabButton.setTextColor(activity.getResources().getColor(R.color.lan60));
				tabButton.setBackgroundResource(R.drawable.shop_tab_normal);
			}
			tabButton.setGravity(Gravity.CENTER);
			// Text shrinks as tabs are added: 4 tabs give size 14 and 6 tabs give size 12.
			tabButton.setTextSize(18 - activity.tabCount);
			ListView pageView = new ListView(activity.context);
			activity.pageViews.add(pageView);
		}
		activity.pagerAdapter = new ListPagerAdapter(activity.pageViews);
		activity.viewPager.setAdapter(activity.pagerAdapter);
		// The shared image cache placeholder is switched to the shop image before any page adapter
		// is built.
		MyApplication.imageCache.setPlaceholder(R.drawable.shop_default_image);
		for (int i = 0; i < activity.tabCount; i++) {
			NewsAdapter goodsAdapter = new NewsAdapter(activity.context, (List) activity.pageLists.get(i));
			((ListView) activity.pageViews.get(i)).setAdapter(goodsAdapter);
		}
		activity.viewPager.setOnPageChangeListener(new ShopPageChangeListener(activity));
	}

	static void initListeners(ShopActivity activity) {
		// Each listener is given its index so that a click can be traced back to the tab or page
		// it came from.
		for (int i = 0; i < activity.tabButtons.size(); i++) {
			((Button) activity.tabButtons.get(i)).setOnClickListener(new ShopTabClickListener(activity, i));
		}
		for (int i = 0; i < activity.pageViews.size(); i++) {
			((ListView) activity.pageViews.get(i)).setOnItemClickListener(new ShopItemClickListener(activity, i));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		
		requestQueue = Volley.newRequestQueue(context);
		
		backIcon = (ImageView) findViewById(R.id.top_btn_back);
		rightIcon = (ImageView) findViewById(R.id.top_btn_right);
		titleView = (TextView) findViewById(R.id.top_title);
		backIcon.setVisibility(View.GONE);
		backIcon.setImageResource(R.drawable.icon_return);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("商　城");
		
		viewPager = (ViewPager) findViewById(R.id.shop_viewPager);
		tabLayout = (LinearLayout) findViewById(R.id.shop_tab_layout);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the shop-list request if it is still pending, so Volley delivers no reply to a
		// destroyed activity.
		this.requestQueue.cancelAll(tag);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The first press always toasts because lastBackPressTime starts at 0. Example: a
			// press at 10,000 ms after a toast at 9,000 ms is 1,000 ms later and exits; a press at
			// 12,000 ms is 3,000 ms later, so it toasts again and restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MyApplication.exitApp();
				MyApplication.isLoggedIn = false;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		if (firstLoad) {
			// Removes any tabs and pages left from an earlier load before the new request is sent.
			viewPager.removeAllViews();
			tabLayout.removeAllViews();
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			StringRequest request = new StringRequest("http://app-server.example/interface/json_shoplist.php", new ShopListCallback(this),
					new ShopErrorCallback(this));
			// onDestroy cancels this request by the same tag.
			request.setTag(tag);
			requestQueue.add(request);
		}
	}
}
