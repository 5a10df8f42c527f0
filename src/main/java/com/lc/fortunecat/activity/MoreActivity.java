/*
 * Shows the "more" menu and routes each row tap to another activity or to a dialog. onCreate binds
 * the rows and hides both title icons. onClick switches on the view id, reusing one Intent field,
 * and shows a version dialog or a logout confirmation for the two rows that do not navigate. The
 * back key needs two presses within two seconds; the second press clears all activities through
 * MyApplication and marks the user as logged out.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;

public class MoreActivity extends ManagerActivity implements View.OnClickListener {

	Context context = MoreActivity.this;
	//控件
	private LinearLayout userInfoLayout,// 个人信息
			opinionLayout,// 意见反馈
			versionLayout, problemsLayout,// 常见问题
			aboutLayout,// 关于我们
			changeHistoryLayout, accountDetailLayout, logoutLayout;// 退出登录
	private TextView titleText;
	private ImageView leftIcon;
	private ImageView rightIcon;

	/**
	 * Reused by every navigating case in onClick; only the most recent intent is kept.
	 */
	Intent intent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.information_ll:
			intent = new Intent(context, MainInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.accountDetil_ll:
			intent = new Intent(context, AccountDetilActivity.class);
			startActivity(intent);
			break;
		case R.id.change_history_ll:
			intent = new Intent(context, ChangeHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.feedback_ll:
			intent = new Intent(context,OpinionActivity.class);
			startActivity(intent);
			break;
		case R.id.common_problems_ll:
			intent = new Intent(context,ProblemsActivity.class);
			startActivity(intent);
			break;
		case R.id.version_ll:
			// The version name comes from AppHelper and is shown in a dialog with a single button.
			String versionName = AppHelper.getVersionName(context);
			AlertDialog.Builder versionDialog = new AlertDialog.Builder(context);
			versionDialog.setMessage("当前版本号："+versionName);
			versionDialog.setNegativeButton("确定", null);
			versionDialog.create().show();
			break;
		case R.id.about_mine_ll:
			intent = new Intent(context,AboutMineActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_ll:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("您确定要退出登录吗？");
			// Logging out happens only when LogoutConfirmListener runs after the user confirms;
			// cancel does nothing.
			builder.setPositiveButton("确定", new LogoutConfirmListener(this));
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity_main);

		leftIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_image);
		titleText = (TextView) findViewById(R.id.title);

		// 设置标题
		leftIcon.setVisibility(View.GONE);
		leftIcon.setImageResource(R.drawable.back);
		rightIcon.setVisibility(View.GONE);
		titleText.setText("更　多");

		userInfoLayout = (LinearLayout) findViewById(R.id.information_ll);// 个人信息
		opinionLayout = (LinearLayout) findViewById(R.id.feedback_ll);// 意见反馈
		versionLayout = (LinearLayout) findViewById(R.id.version_ll);// 版本号
		problemsLayout = (LinearLayout) findViewById(R.id.common_problems_ll);// 常见问题
		aboutLayout = (LinearLayout) findViewById(R.id.about_mine_ll);// 关于我们
		changeHistoryLayout = (LinearLayout) findViewById(R.id.change_history_ll);//变现历史
		accountDetailLayout = (LinearLayout) findViewById(R.id.accountDetil_ll);// 账户明细
		logoutLayout = (LinearLayout) findViewById(R.id.logout_ll);// 退出登录
		
		userInfoLayout.setOnClickListener(this);
		opinionLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		problemsLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		changeHistoryLayout.setOnClickListener(this);
		accountDetailLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}
	

	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast.
	 */
	private long lastBackPressTime = 0;// 上次点击返回的时间

	// 点击返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// With presses at 10000 and 11500 ms, the gap of 1500 ms is not over 2000, so the app
			// exits. A press at 13000 after one at 10000 (gap 3000 ms) only shows the toast and
			// resets the time.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(MoreActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MyApplication.clearActivities();
				MyApplication.isLoggedIn = false;
			}
			// Both branches consume the key, so the default back handling never finishes this
			// activity on its own.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
