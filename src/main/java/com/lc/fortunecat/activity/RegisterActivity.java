/*
 * First step of registration. The user picks a region, enters a phone number and an invite code
 * (which is not checked here), picks a gender, and presses register. checkAndRegister checks, in
 * order, that the region is filled in, that a phone number is given, and that its format is valid.
 * It shows a message dialog for the first check that fails. On success it shows a confirm dialog
 * whose positive button passes the phone and invite code to RegisterConfirmListener. The gender,
 * agreement and navigation listeners each receive this activity, which gives them access to its
 * fields. onResume sends what 291 to the handler whenever MyApplication.returnToRegister is set.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;

public class RegisterActivity extends ManagerActivity {

	//自定义标题栏
	private LinearLayout backLayout;		//返回按钮
	private ImageView backIcon, rightIcon;
	private TextView titleView;
	//其它
	EditText phoneEdit, inviteCodeEdit;			//手机号、邀请码
	ImageView checkIcon, agreeIcon;
	Button registerButton;
	TextView regionView;				//所在地区
	ImageView eyeIcon;
	TextView agreementView;
	private TextView protocolView;		//用户协议
	private LinearLayout manLayout,womanLayout;
	
	String region;
	Context context = this;
	/**
	 * Starts as male; the male and female layout listeners both receive this activity.
	 */
	boolean isMale = true;
	boolean agreementChecked = true;
	
	private Handler handler = new RegisterHandler(this);
	
	/**
	 * Static and takes the activity, so the listener classes can call it. Only the first failing
	 * check produces a dialog. Example: region filled and phone "123" fails
	 * AppHelper.isPhoneNumber, so the format message appears and no confirm dialog opens. Nothing
	 * is sent to a server from here.
	 */
	static void checkAndRegister(RegisterActivity activity) {
		String region = activity.regionView.getText().toString().trim();
		String phone = activity.phoneEdit.getText().toString().trim();
		String inviteCode = activity.inviteCodeEdit.getText().toString().trim();
		// The region comes from the label text, so this check passes only after something has set
		// the label.
		if (region != null && !"".equals(region)) {
			if (phone != null && !"".equals(phone)) {
				if (!AppHelper.isPhoneNumber(phone)) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
						builder.setMessage("请输入正确格式的手机号");
						builder.setPositiveButton("确定", null);
						builder.create().show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					//确认手机号
					AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
					// Inflates a layout by its numeric resource id and writes the trimmed phone
					// into one of its text views, so the number is shown for confirmation.
					View view = LinearLayout.inflate(activity.context, 2130903089, null);
					((TextView) view.findViewById(2131427538)).setText(phone);
					builder.setView(view);
					builder.setPositiveButton("确定", new RegisterConfirmListener(activity, phone, inviteCode));
					builder.setNegativeButton("取消", null);
					// Not cancelable, so the dialog closes only through its two buttons.
					builder.setCancelable(false);
					builder.create().show();
				}
			} else {
				try {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
					builder.setMessage("请输入手机号");
					builder.setPositiveButton("确定", null);
					builder.create().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				builder.setMessage("请填写所在地址信息");
				builder.setPositiveButton("确定", null);
				builder.create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		
		//自定义标题栏
		backLayout = (LinearLayout) findViewById(R.id.common_left_layout);
		backIcon = (ImageView) findViewById(R.id.common_left_icon);
		rightIcon = (ImageView) findViewById(R.id.common_right_icon);
		titleView = (TextView) findViewById(R.id.common_title);

		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.return_icon);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("注　册");

		regionView = (TextView) findViewById(R.id.register_region_value);
		phoneEdit = (EditText) findViewById(R.id.register_phone_value);
		inviteCodeEdit = (EditText) findViewById(R.id.register_password_value);
		checkIcon = (ImageView) findViewById(R.id.register_phone_checkicon);
		agreeIcon = (ImageView) findViewById(R.id.register_agreement_checkicon);
		registerButton = (Button) findViewById(R.id.register_button_aggree);
		eyeIcon = (ImageView) findViewById(R.id.register_password_eyeicon);
		agreementView = (TextView) findViewById(R.id.register_is_agreement);
		protocolView = (TextView) findViewById(R.id.register_anliu_zhaocaimao);
		protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		manLayout = (LinearLayout) findViewById(R.id.register_male_layout);
		womanLayout = (LinearLayout) findViewById(R.id.register_female_layout);
		
		backLayout.setOnClickListener(new RegisterCloseListener(this));
		manLayout.setOnClickListener(new GenderMaleListener(this));
		womanLayout.setOnClickListener(new GenderFemaleListener(this));
		registerButton.setOnClickListener(new RegisterActionListener(this));
		
		eyeIcon.setOnClickListener(new AgreementToggleListener(this));
		protocolView.setOnClickListener(new OpenAgreementListener(this));
		regionView.setOnClickListener(new OpenProvinceListener(this));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, including the first one right after onCreate.
		if(MyApplication.returnToRegister){
			handler.sendEmptyMessage(291);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}
	
}
