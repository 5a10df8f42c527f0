/*
 * Final step of password recovery: it takes the phone from the launching intent and collects a new
 * password entered twice. submitNewPassword URL-encodes the password, builds a form body with
 * mobile and newpassword, shows a loading dialog, and posts the form through PostStringRequest.
 * SetNewPassWordCallback and SetNewPassWordErrorCallback receive the activity, so they can reach
 * loadingDialog. The submit listener receives this activity and can read both password fields.
 * onStop cancels requests under the activity's tag.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.Intent;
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.util.PostStringRequest;
import com.lc.fortunecat.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SetNewPassWordActivity extends ManagerActivity {
	private final String tag = "SetNewPassWordActivity";
	
	private LinearLayout backLayout;		//返回按钮
	private ImageView backIcon, rightIcon;
	private TextView titleView;
	EditText passwordEdit, confirmPasswordEdit;
	
	RequestQueue requestQueue;		//请求队列
	
	private Button submitButton;
	
	LoadingDialog loadingDialog;
	
	Context context = this;
	String phone = "";
	
	/**
	 * Encoding keeps characters like & and = in the password from splitting the form. Example: "a
	 * b&c" becomes "a+b%26c". The toast branch runs only if the platform rejects the UTF-8 charset
	 * name. The phone is appended as given.
	 */
	static void submitNewPassword(SetNewPassWordActivity activity, String password) {
		String encodedPassword;
		try {
			encodedPassword = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "密码含有非法字符！", Toast.LENGTH_LONG).show();
			return;
		}
		String url = "http://app.example/interface/json_findpwd.php";
		String form = "mobile=" + activity.phone + "&newpassword="
				+ encodedPassword;
		
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		// The back key can dismiss the dialog, but that does not cancel the queued request.
		activity.loadingDialog.show();
		
		StringRequest request = new PostStringRequest(url, form, new SetNewPassWordCallback(activity),
				new SetNewPassWordErrorCallback(activity));
		// The literal equals the tag field, so the cancelAll in onStop matches this request.
		request.setTag("SetNewPassWordActivity");
		activity.requestQueue.add(request);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_new_password);
		
		requestQueue = Volley.newRequestQueue(context);
		Intent intent = getIntent();
		// Without the extra, phone is null and the form carries the text "mobile=null".
		phone = intent.getStringExtra("phone");
		
		//自定义标题栏
		backLayout = (LinearLayout) findViewById(R.id.common_left_layout);
		backIcon = (ImageView) findViewById(R.id.common_left_icon);
		rightIcon = (ImageView) findViewById(R.id.common_right_icon);
		titleView = (TextView) findViewById(R.id.common_title);

		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.return_icon);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("设置密码");
		
		passwordEdit = (EditText) findViewById(R.id.set_newpassword_value);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_set_newpassword_value);
		submitButton = (Button) findViewById(R.id.set_new_password_submit);
		
		backLayout.setOnClickListener(new SetNewPassWordCloseListener(this));
		submitButton.setOnClickListener(new SetNewPassWordSubmitListener(this));
		
	}
	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(tag);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// With no focused view, getCurrentFocus returns null; the empty catch absorbs the
			// resulting exception, and the touch still reaches super.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
		return super.onTouchEvent(event);
	}
	
	

}
