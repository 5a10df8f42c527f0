/*
 * Final step of registration: it receives the phone, invite code and gender from the intent,
 * collects a password entered twice, and posts everything to the registration endpoint.
 * submitRegister maps isMale to a sex code and URL-encodes the password. It adds
 * MyApplication.selectedRegionId as prov and selectedRegionCode as city, using their values at
 * submit time. It then shows a loading dialog and posts the form through PostStringRequest.
 * RegisterResultCallback and SetPassWordErrorCallback receive the activity, and onStop cancels
 * requests under the activity's tag.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.util.PostStringRequest;
import com.lc.fortunecat.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SetPassWordActivity extends ManagerActivity {

	private final String tag = "SetPassWordActivity";
	
	
	private LinearLayout backLayout;		//返回按钮
	private ImageView backIcon, rightIcon;
	private TextView titleView;
	EditText passwordEdit, confirmPasswordEdit;
	
	RequestQueue requestQueue;		//请求队列
	
	private Button submitButton;
	
	private TextView protocolView;	//用户协议
	
	LoadingDialog loadingDialog;
	
	String phone, inviteCode;
	boolean isMale;
	
	Context context = this;
	
	/**
	 * Example: isMale false and password "p w" give sex 1 and password "p+w", so the form ends
	 * with "&invitecode=<code>&sex=1". The phone and invite code are appended as given, and a null
	 * one becomes the text "null".
	 */
	static void submitRegister(SetPassWordActivity activity, String password) {
		// 性别：男为0，女为1
		int sex = activity.isMale ? 0 : 1;
		String encodedPassword;
		try {
			encodedPassword = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "密码含有非法字符！", Toast.LENGTH_LONG).show();
			return;
		}
		String url = "http://app.example/interface/json_userreg.php";
		String form = "mobile=" + activity.phone + "&password="
				+ encodedPassword + "&prov=" + MyApplication.selectedRegionId + "&city=" + MyApplication.selectedRegionCode
				+ "&invitecode=" + activity.inviteCode + "&sex=" + sex;
		
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
		
		StringRequest request = new PostStringRequest(url, form, new RegisterResultCallback(activity),
				new SetPassWordErrorCallback(activity));
		// The literal equals the tag field, so the cancelAll in onStop matches this request.
		request.setTag("SetPassWordActivity");
		activity.requestQueue.add(request);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_password);
		
		requestQueue = Volley.newRequestQueue(context);
		
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		inviteCode = intent.getStringExtra("yaoqingma");
		// Defaults to male when the "isman" extra is missing.
		isMale = intent.getBooleanExtra("isman", true);
		
		//自定义标题栏
		backLayout = (LinearLayout) findViewById(R.id.common_left_layout);
		backIcon = (ImageView) findViewById(R.id.common_left_icon);
		rightIcon = (ImageView) findViewById(R.id.common_right_icon);
		titleView = (TextView) findViewById(R.id.common_title);

		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.return_icon);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("设置密码");
		
		passwordEdit = (EditText) findViewById(R.id.set_password_value);
		confirmPasswordEdit = (EditText) findViewById(R.id.register_ask_password_value_paypass);
		submitButton = (Button) findViewById(R.id.register_button_agree_paypass);
		protocolView = (TextView) findViewById(R.id.register_anliu_zhaocaimao_paypass);
		protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		backLayout.setOnClickListener(new SetPassWordCloseListener(this));
		submitButton.setOnClickListener(new SetPassWordSubmitListener(this));
		// The underlined protocol text opens through OpenLoginListener, which receives this
		// activity.
		protocolView.setOnClickListener(new OpenLoginListener(this));
		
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
			// exception, and the touch still reaches super.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
		return super.onTouchEvent(event);
	}
	
	
}
