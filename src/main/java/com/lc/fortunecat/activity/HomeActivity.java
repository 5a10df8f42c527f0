/*
 * Runs the app's main tabbed screen, which holds four tabs with the tags "homepage", "shopping",
 * "addfriend" and "more", each showing its own activity. Tapping a tab icon switches tabs only
 * while MyApplication.hasUnlockReward is true; otherwise it opens LoginActivity. onCreate builds
 * the tabs and starts LockService unless MyApplication says it is already running. Each onResume
 * checks the shared login fields in MyApplication and may jump to a tab once. onDestroy saves the
 * shared image cache and removes this activity from MyApplication's list.
 */
package com.lc.fortunecat.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.suoping.LockService;
import com.testin.agent.TestinAgent;

public class HomeActivity extends TabActivity implements View.OnClickListener {

	// 选项卡控件
	private TabHost tabHost;
	private TabHost.TabSpec homePageTab, shoppingTab, addFriendTab, moreTab;
	private ImageView homeIcon, shoppingIcon, addFriendIcon, moreIcon;
	private Context context = this;

	// 处理选项卡图标点击事件
	@Override
	public void onClick(View view) {

		// Every icon case follows the same rule: when hasUnlockReward is true it switches to the
		// tab whose tag was added in onCreate, otherwise it opens LoginActivity sliding in from
		// the top and the current tab stays as it was.
		switch (view.getId()) {

		// 首页
		case R.id.iv_home_tab:
			if (MyApplication.hasUnlockReward)
				tabHost.setCurrentTabByTag("homepage");
			else {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.slide_in_from_top,
						R.anim.slide_out_to_bottom);
			}
			break;

		// 消费
		case R.id.iv_shopping_tab:
			if (MyApplication.hasUnlockReward)
				tabHost.setCurrentTabByTag("shopping");
			else {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.slide_in_from_top,
						R.anim.slide_out_to_bottom);
			}
			break;

		// 好友
		case R.id.iv_addfriend_tab:
			if (MyApplication.hasUnlockReward)
				tabHost.setCurrentTabByTag("addfriend");
			else {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.slide_in_from_top,
						R.anim.slide_out_to_bottom);
			}
			break;

		// 更多
		case R.id.iv_more_tab:
			if (MyApplication.hasUnlockReward)
				tabHost.setCurrentTabByTag("more");
			else {
				startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.slide_in_from_top,
						R.anim.slide_out_to_bottom);
			}
			break;

		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 设置无标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registers with MyApplication so that finishActivity in onDestroy can later remove this
		// screen by its class.
		MyApplication.addActivity(this);
		// setContentView comes after requestWindowFeature because a window feature must be
		// requested before any content is set.
		setContentView(R.layout.home);

		// 选项卡
		tabHost = getTabHost();

		// 首页
		homePageTab = tabHost.newTabSpec("homepage").setIndicator("homepage");
		// These tag strings are the keys that setCurrentTabByTag uses in onClick and onResume, so
		// a renamed tag must be changed in every one of those calls.
		homePageTab.setContent(new Intent(this, HomePageActivity.class));
		tabHost.addTab(homePageTab);

		// 消费
		shoppingTab = tabHost.newTabSpec("shopping").setIndicator("shopping");
		shoppingTab.setContent(new Intent(this, ShopActivity.class));
		tabHost.addTab(shoppingTab);

		// 好友
		addFriendTab = tabHost.newTabSpec("addfriend").setIndicator(
				"addfriend");
		addFriendTab.setContent(new Intent(this, InviteActivity.class));
		tabHost.addTab(addFriendTab);

		// 更多选项
		moreTab = tabHost.newTabSpec("more").setIndicator("more");
		moreTab.setContent(new Intent(this, MoreActivity.class));
		tabHost.addTab(moreTab);

		// 绑定页面控件
		homeIcon = (ImageView) findViewById(R.id.iv_home_tab);
		shoppingIcon = (ImageView) findViewById(R.id.iv_shopping_tab);
		addFriendIcon = (ImageView) findViewById(R.id.iv_addfriend_tab);
		moreIcon = (ImageView) findViewById(R.id.iv_more_tab);

		// 设置监听器

		homeIcon.setOnClickListener(this);
		// The same activity handles clicks for all four icons, and onClick tells them apart by
		// view id.
		addFriendIcon.setOnClickListener(this);
		moreIcon.setOnClickListener(this);
		shoppingIcon.setOnClickListener(this);

		// 开启常驻服务
		if (!MyApplication.lockServiceRunning) {
			// LockService is started only when MyApplication.lockServiceRunning is false, so
			// re-creating this screen does not issue another start request while the flag is set.
			Intent intent = new Intent();
			intent.setClass(this, LockService.class);
			startService(intent);
		}
	}

	// 销毁页面
	protected void onDestroy() {

		super.onDestroy();
		// The image cache is saved before this activity is removed from MyApplication's list.
		MyApplication.imageCache.save(this);
		MyApplication.finishActivity(this.getClass());
	}

	protected void onResume() {

		super.onResume();
		// TestinAgent.onStart here is paired with TestinAgent.onStop in onStop.
		TestinAgent.onStart(this);

		// 已登录时按标记切换页面，否则转到登录页
		if (MyApplication.uid != 0 && MyApplication.hasUnlockReward) {
			// Reached only when uid is nonzero and hasUnlockReward is true. isNetworkReady is
			// checked before screenLocked, and each flag is cleared once used, so each jump
			// happens once per setting. If both are set, only the homepage jump happens now and
			// screenLocked stays true for a later resume.
			if (MyApplication.isNetworkReady) {
				tabHost.setCurrentTabByTag("homepage");
				MyApplication.isNetworkReady = false;
			} else if (MyApplication.screenLocked) {
				tabHost.setCurrentTabByTag("shopping");
				MyApplication.screenLocked = false;
			}
		} else {
			// When not logged in, LoginActivity replaces the tab host, and finish() keeps Back
			// from returning to it.
			startActivity(new Intent(context, LoginActivity.class));
			finish();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		TestinAgent.onStop(this);
	}
}
