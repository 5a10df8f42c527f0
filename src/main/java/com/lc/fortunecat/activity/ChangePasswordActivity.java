/*
 * Lets the user change their password. The activity is its own click listener, so onClick branches
 * on the view id between submitting and closing. Submit checks the three fields in order,
 * URL-encodes the old and new passwords, and posts them with the phone number from the tel extra
 * through a PostStringRequest. A loading dialog shows while response and error listeners, which
 * receive this activity, handle the outcome. onStop cancels tagged requests, and a touch on the
 * screen hides the soft keyboard.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.util.PostStringRequest;
import com.lc.fortunecat.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 
 * 修改用户密码页面
 *
 */
public class ChangePasswordActivity extends ManagerActivity implements
		View.OnClickListener
{
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private Button submitButton;
	private TextView titleText;
	private ImageView backIcon;
	private ImageView rightIcon;
	private LinearLayout backLayout;
	private com.android.volley.RequestQueue requestQueue;
	Context context = this;
	private String phone = "";
	LoadingDialog loadingDialog;
	
	private final String TAG="ChangePasswordActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

		// getExtras() is used directly, so the activity must be started with a tel extra.
		phone=getIntent().getExtras().getString("tel");
		
		oldPasswordInput = (EditText) findViewById(R.id.old_password_input);
		newPasswordInput = (EditText) findViewById(R.id.new_password_input);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_input);
		submitButton = (Button) findViewById(R.id.submit_button);
		titleText = (TextView) findViewById(R.id.main_title);
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		backIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);

		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.top_back);
		rightIcon.setVisibility(View.GONE);

		titleText.setText("修改密码");
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		String oldpwd, newpwd, repwd;
		switch (v.getId())
		{
		case R.id.submit_button:
			oldpwd = oldPasswordInput.getText().toString();
			newpwd = newPasswordInput.getText().toString();
			repwd = confirmPasswordInput.getText().toString();
			// Only the first failing check is shown, in this order: old password empty, new or
			// confirm empty, either length outside 6–16, mismatch, then AppHelper.isValidPassword.
			// For example, "abc12" typed twice fails the length check before the match is tested.
			if (null == oldpwd || "".equals(oldpwd))
			{
				Toast.makeText(context, "请填写原密码", Toast.LENGTH_SHORT).show();
			}
			else if (null == newpwd || "".equals(newpwd) || null == repwd
					|| "".equals(repwd))
			{
				Toast.makeText(context, "请填写新密码", Toast.LENGTH_SHORT).show();
			}
			else if (newpwd.length() < 6 || repwd.length() < 6
					|| newpwd.length() > 16 || repwd.length() > 16)
			{
				Toast.makeText(context, "密码由6-16位数字英文_-组成",
						Toast.LENGTH_LONG).show();
			}
			else if (!newpwd.equals(repwd))
			{
				Toast.makeText(context, "两次输入的密码不一致！", Toast.LENGTH_SHORT)
						.show();
			}
			else if (!AppHelper.isValidPassword(newpwd))
			{
				Toast.makeText(context, "密码由6-16位英文数字下划线和-组成",
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				try
				{
					// Encoding keeps characters such as & or = from breaking the form body; Java
					// always supports UTF-8, so the catch branch is not expected to run.
					oldpwd = URLEncoder.encode(oldpwd, "UTF-8");
					newpwd = URLEncoder.encode(newpwd, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					Toast.makeText(context, "输入包含非法字符！", Toast.LENGTH_LONG)
							.show();
					return;
				}
				String url = "http://server.example/interface/"
						+ "json_updpwd.php";
				// Form body with mobile, the old password as password, and newpassword; the phone
				// value is sent as given in the extra.
				String form = "mobile=" + phone + "&password="
						+ oldpwd + "&newpassword=" + newpwd;
				
				// The dialog can be dismissed with back but not by touching outside it.
				loadingDialog = new LoadingDialog(context);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.setCancelable(true);
				loadingDialog.show();
				
				com.android.volley.toolbox.StringRequest textRequest = new PostStringRequest(url, form,
						new ChangePasswordResponseListener(this),
						new ChangePasswordErrorListener(this));
				textRequest.setTag(TAG);
				requestQueue.add(textRequest);
			}
			break;
		case R.id.left_layout:
			finish();
			break;
		}
	}


	@Override
	protected void onStop()
	{
		super.onStop();
		// Cancelling here rather than in onDestroy drops any response that arrives after the
		// screen leaves the foreground.
		requestQueue.cancelAll(TAG);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		try
		{
			// getCurrentFocus() returns null when no view has focus, and the catch absorbs the
			// resulting exception.
			m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return super.onTouchEvent(event);
	}
}
