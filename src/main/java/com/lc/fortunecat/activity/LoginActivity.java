/*
 * Runs the phone-and-password login screen. The submit, register and forget-password listeners
 * receive this activity, and login validates the fields and then POSTs a URL-encoded form with
 * PostStringRequest, showing a LoadingDialog. The response goes to LoginResponseCallback and any
 * failure to LoginErrorCallback. Every startActivity from this screen slides in from the bottom.
 * Requests are tagged with this screen's tag so onStop can cancel them, and pressing Back twice
 * within two seconds calls MyApplication.exitApp.
 */
package com.lc.fortunecat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.PostStringRequest;
import com.lc.fortunecat.widget.LoadingDialog;
import com.testin.agent.TestinAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginActivity extends Activity {

	private final String tag = "LoginActivity";
	private long lastBackPressTime = 0;

	// 页面控件
	private ImageView topLeftIcon, topRightIcon;
	EditText phoneEdit, passwordEdit;
	private Button loginButton;
	Context context = this;
	com.android.volley.RequestQueue requestQueue;
	LoadingDialog loadingDialog;

	// 跳转时使用自定义动画
	@Override
	public void startActivity(Intent intent) {

		// Because this overrides startActivity, every launch from this activity, including
		// launches by the click listeners, gets the bottom-to-top slide.
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.slide_out_to_top);
	}

	// 校验输入并发起登录请求
	static void login(LoginActivity activity) {

		// Both fields are trimmed first, so input made only of spaces counts as empty and gets the
		// "cannot be empty" alert.
		String phone = activity.phoneEdit.getText().toString().trim();
		String password = activity.passwordEdit.getText().toString().trim();
		if (phone != null && !"".equals(phone) && password != null
				&& !"".equals(password)) {
			// A phone number rejected by AppHelper.isPhoneNumber produces an alert and no request.
			if (!AppHelper.isPhoneNumber(phone)) {
				new AlertDialog.Builder(activity.context).setMessage("手机号格式不正确")
						.setPositiveButton("确定", null).create().show();
			} else {
				String encodedPassword;
				try {
					// The password is URL-encoded so that characters such as '&' or '=' cannot
					// break the form. For example, "a&b" becomes "a%26b". Java requires every
					// platform to support UTF-8, so the catch exists to satisfy the checked
					// exception.
					encodedPassword = URLEncoder.encode(password, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Toast.makeText(activity.context, "您输入的密码含有非法字符！",
							Toast.LENGTH_LONG).show();
					return;
				}
				String urlString = "http://app-portal.example/interface/json_userlogin.php";
				// Only the password is encoded, and the phone number is inserted as entered after
				// the format check.
				String form = "mobile=" + phone + "&password=" + encodedPassword;
				// The dialog is kept on the activity's field and can be cancelled with Back but
				// not by touching outside it.
				activity.loadingDialog = new LoadingDialog(activity.context);
				activity.loadingDialog.setCanceledOnTouchOutside(false);
				activity.loadingDialog.setCancelable(true);
				activity.loadingDialog.show();
				com.android.volley.toolbox.StringRequest request = new PostStringRequest(urlString, form,
						new LoginResponseCallback(activity), new LoginErrorCallback(
								activity));
				// The request is tagged with the activity's tag so onStop's cancelAll can drop it.
				request.setTag(activity.tag);
				activity.requestQueue.add(request);
			}
		} else {
			new AlertDialog.Builder(activity.context).setMessage("手机号密码不可为空")
					.setPositiveButton("确定", null).create().show();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 设置窗口内容
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered with MyApplication, and onDestroy removes this screen from the list by its
		// class.
		MyApplication.addActivity(this);
		setContentView(R.layout.login);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);

		// 加载页面控件
		topLeftIcon = (ImageView) findViewById(R.id.iv_login_bar_left);
		topRightIcon = (ImageView) findViewById(R.id.iv_login_bar_right);
		phoneEdit = (EditText) findViewById(R.id.et_et_phone);
		passwordEdit = (EditText) findViewById(R.id.et_et_password);
		loginButton = (Button) findViewById(R.id.btn_login_bt_login);

		// 设置监听器
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
		topRightIcon.setOnClickListener(new LoginRegisterClickListener(this));
		topLeftIcon.setOnClickListener(new LoginForgetPasswordClickListener(
				this));
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		MyApplication.finishActivity(this.getClass());
	}

	// 点击返回按钮事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Unlike the tab screens, a second press within the window exits the whole app
				// through MyApplication.exitApp.
				MyApplication.exitApp();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// 页面恢复步骤
	@Override
	protected void onResume() {

		super.onResume();
		TestinAgent.onStart(this);
		com.b.a.g.b(this);
	}

	// 页面暂停步骤
	@Override
	protected void onStop() {

		// When the screen stops, onStop cancels every request carrying this tag, so a login
		// response that arrives after the screen is hidden is not delivered.
		super.onStop();
		TestinAgent.onStop(this);
		com.b.a.g.a(this);

		// 取消所有事件
		requestQueue.cancelAll(tag);
	}

	// 点击空白区域消除软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// getCurrentFocus can return null when no view has focus. The resulting exception is
		// swallowed by the empty catch, and the touch still goes on to super.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					0);
		} catch (Exception e) {

		}
		return super.onTouchEvent(event);
	}
}
