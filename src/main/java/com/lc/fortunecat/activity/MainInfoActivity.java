/*
 * Shows the signed-in user's account screen and sends each profile edit to the server through
 * Volley. onCreate builds the request queue, queues a user-info request and registers this
 * activity as the click listener for every row. onClick opens a dialog for the chosen row, or
 * starts another activity. The dialogs' listener objects receive this activity, and the static
 * update methods read its fields. Each update method shows a new LoadingDialog and queues a
 * request tagged "MainInfoActivity", so onDestroy can cancel all of them at once. onResume checks
 * a one-shot flag in MyApplication and asks for the rest of a picked address.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.util.PostStringRequest;
import com.lc.fortunecat.widget.DateUtil;
import com.lc.fortunecat.widget.DatePickerHelper;
import com.lc.fortunecat.widget.DialogSizeHelper;
import com.lc.fortunecat.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainInfoActivity extends ManagerActivity implements
		View.OnClickListener {
	private final String tag = "MainInfoActivity";
	Context context = MainInfoActivity.this;
	private LinearLayout backLayout;
	private ImageView leftIcon, rightIcon;
	private TextView titleText;
	private LinearLayout sexLayout, birthdayLayout, alipayLayout, bankCardLayout, addressLayout;
	TextView telText, emailText, sexText, birthdayText, bankCardText,
			alipayText, addressText;
	private TextView changePasswordText, collectText, changePhoneText;
	
	// DatePickerHelper相关
	DatePickerHelper datePicker;
	/**
	 * Parses the "yyyy-MM-dd" text shown in birthdayText when the birthday picker opens.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	String userName = "", userPhone = "", userSex = "",
			userBirthday = "", userAlipay = "", userBankCard = "",
			userAddress = "", userInviteCode = "";

	/**
	 * Input values read by updateBankCard (realName, bankCardNumber, alipayPassword) and
	 * updateAddress (address). They start as null, so they must be set before those methods run.
	 */
	String nickname, realName, bankCardNumber, address,
			email, alipayPassword;// 输入框内容字段
	boolean isMale = true;

	LoadingDialog loadingDialog;
	RequestQueue requestQueue;

	/**
	 * Both objects are built with this activity so they can reach its fields.
	 */
	Handler handler = new MainInfoHandler(this);
	Runnable refreshTask=new MainInfoRefreshRunnable(this);

	// 提交性别
	static void updateSex(MainInfoActivity activity, int sex) {
		String url = "http://service.example/interface/json_sex.php?uid=" + MyApplication.uid
				+ "&sex=" + sex;
		// Each update method replaces the shared loadingDialog field, so only the dialog shown
		// most recently stays reachable through it.
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
		StringRequest request = new StringRequest(
				url,
				new ModifyInfoResultCallback(activity),
				new MainInfoNetErrorCallback(activity));
		request.setTag("MainInfoActivity");
		activity.requestQueue.add(request);
	}

	// 提交支付宝帐号及密码
	static void updateAlipay(MainInfoActivity activity, String account, String password) {
		String alipayName;
		String alipayPass;
		// Both values are encoded before the form is built. If encoding throws, a toast is shown
		// and no request is sent.
		try {
			alipayName = URLEncoder.encode(account, "UTF-8");
			alipayPass = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "输入内容含有非法字符！", Toast.LENGTH_LONG).show();
			return;
		}
		String url = "http://service.example/interface/json_alipay.php";
		// The form body goes through PostStringRequest instead of a GET query. This keeps the
		// encoded password out of the URL.
		String form = "uid=" + MyApplication.uid
				+ "&alipay=" + alipayName + "&mima=" + alipayPass;
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
		StringRequest request = new PostStringRequest(
				url, form,
				new MainInfoPasswordCallback(activity),
				new MainInfoPasswordErrorCallback(activity));
		request.setTag("MainInfoActivity");
		activity.requestQueue.add(request);
	}

	// 提交出生日期
	static void updateBirthday(MainInfoActivity activity) {
		// Reads datePicker, which only the birthday case in onClick creates. Calling this before
		// that dialog has been built would dereference null.
		String url = "http://service.example/interface/json_birth.php?uid=" + MyApplication.uid
				+ "&birth_year=" + activity.datePicker.getYear()
				+ "&birth_month=" + activity.datePicker.getMonth()
				+ "&birth_day=" + activity.datePicker.getDay();
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
		StringRequest request = new StringRequest(
				url,
				new MainInfoNicknameCallback(activity),
				new MainInfoNicknameErrorCallback(activity));
		request.setTag("MainInfoActivity");
		activity.requestQueue.add(request);
	}

	// 提交银行卡信息
	static void updateBankCard(MainInfoActivity activity) {
		String trueName;
		// realName is encoded into a local, but alipayPassword is overwritten in the field with
		// its encoded form. A second call without resetting the field encodes it again, so "%"
		// becomes "%25".
		try {
			trueName = URLEncoder.encode(activity.realName, "UTF-8");
			activity.alipayPassword = URLEncoder.encode(activity.alipayPassword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(activity.context, "用户名含有非法字符！", Toast.LENGTH_LONG).show();
			return;
		}
		String url = "http://service.example/interface/json_bankcard.php";
		// bankCardNumber is sent without encoding, and bankname is always the fixed value 1.
		String form = "uid=" + MyApplication.uid
				+ "&bankcard=" + activity.bankCardNumber + "&truename=" + trueName
				+ "&bankname=1&mima=" + activity.alipayPassword;
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
		StringRequest request = new PostStringRequest(
				url, form,
				new MainInfoBankChangeCallback(activity),
				new MainInfoBankChangeErrorCallback(activity));
		request.setTag("MainInfoActivity");
		activity.requestQueue.add(request);
	}

	// 提交收货地址
	static void updateAddress(MainInfoActivity activity) {
		String addressString;
		// If encoding fails, MyApplication.userToken and the address are cleared before returning,
		// and no request is sent.
		try {
			addressString = URLEncoder.encode(activity.address, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			MyApplication.userToken = null;
			activity.address = null;
			Toast.makeText(activity.context, "输入的信息含有非法字符！", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// The prov, city and area parameters take MyApplication.userPhone, userNickname and
		// userAvatarUrl. onResume checks that these are non-null before it offers the address
		// dialog.
		String url = "http://service.example/interface/json_address.php?uid=" + MyApplication.uid
				+ "&prov=" + MyApplication.userPhone + "&city=" + MyApplication.userNickname
				+ "&area=" + MyApplication.userAvatarUrl + "&address=" + addressString;
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
		StringRequest request = new StringRequest(
				url,
				new MainInfoCardNumberCallback(activity),
				new MainInfoCardNumberErrorCallback(activity));
		request.setTag("MainInfoActivity");
		activity.requestQueue.add(request);
	}

	@Override
	public void onClick(final View arg) {
		switch (arg.getId()) {
		// 性别选择
		case R.id.choice_sex_layout:
			// 弹出选择对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("请选择性别");
			// Only the male radio button is passed to SexChoiceListener, which decides the sex
			// code from its checked state.
			View view = LayoutInflater.from(context).inflate(R.layout.dailog,
					null);
			final RadioButton rb_male = (RadioButton) view
					.findViewById(R.id.choice_name_dailog_name_male_btn);
			builder.setView(view);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new SexChoiceListener(this, rb_male));
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
		// 出生日期
		case R.id.choice_birth_layout:
			String dateString;
			DialogSizeHelper helper = new DialogSizeHelper(MainInfoActivity.this);
			View view2 = LayoutInflater.from(context).inflate(
					R.layout.date_picker_dialog, null);
			datePicker = new DatePickerHelper(view2);
			datePicker.width = helper.getWidth();
			dateString = birthdayText.getText().toString();
			// An empty value or the placeholder text falls back to "1990-1-1" as the starting
			// date.
			if (dateString == null || "暂未填写".equals(dateString)
					|| "".equals(dateString)) {
				dateString = "1990-1-1";
			}
			// The calendar starts at the current time. It changes only if DateUtil accepts the
			// text and parsing succeeds, so rejected text opens the picker at today.
			Calendar cal = Calendar.getInstance();
			if (DateUtil.isValidDate(dateString, "yyyy-MM-dd")) {
				try {
					cal.setTime(dateFormat.parse(dateString));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			int year = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based. For "1985-07-20", year is 1985, month is 6 and
			// dayOfMonth is 20.
			int month = cal.get(Calendar.MONTH);
			int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
			datePicker.setDate(year, month, dayOfMonth);
			new AlertDialog.Builder(context).setMessage("选择时间").setView(view2)
					.setPositiveButton("确定", new ConfirmMessageListener(this))
					.setNegativeButton("取消", null).show();
			break;
		// 支付宝认证
		case R.id.alipay_auth_layout:
			AlertDialog.Builder alipayBuilder = new AlertDialog.Builder(context);
			alipayBuilder.setMessage("请完善支付宝帐号信息");
			View view4 = LayoutInflater.from(context).inflate(
					R.layout.ali_auth_dialog, null);
			final EditText et_ailPayAccount = (EditText) view4
					.findViewById(R.id.et_aliPay_account),
					et_ali_password = (EditText) view4
							.findViewById(R.id.et_ali_password);
			alipayBuilder.setView(view4);
			alipayBuilder.setCancelable(false);
			// InfoInputListener gets both fields. The cancel listener gets the password field.
			alipayBuilder.setPositiveButton("确定", new InfoInputListener(this,
					et_ailPayAccount, et_ali_password));
			alipayBuilder.setNegativeButton("取消", new MainInfoHideKeyboardListener(this, et_ali_password));
			alipayBuilder.create().show();
			break;
		case R.id.bankCard_auth_layout:
			AlertDialog.Builder bankCardBuilder = new AlertDialog.Builder(
					context);
			bankCardBuilder.setMessage("请完善银行卡信息");

			View bankCardView = LayoutInflater.from(context).inflate(
					R.layout.bankcard_info, null);
			EditText et_card_num = (EditText) bankCardView
					.findViewById(R.id.et_bank_card_num);
			EditText et_name = (EditText) bankCardView
					.findViewById(R.id.et_bank_card_name);
			EditText et_bank = (EditText) bankCardView.findViewById(R.id.et_bank_card);
			EditText et_confirm_card = (EditText) bankCardView
					.findViewById(R.id.et_confirm_bank_card);
			TextView bankProvince = (TextView) bankCardView
					.findViewById(R.id.do_et_tv_bank);// 开户行所在
													// 省
			TextView bankCity = (TextView) bankCardView
					.findViewById(R.id.do_et_tv_bankbranch);// 开户行所在 市

			// Tapping the province view gets the city view, so that listener can update it.
			bankProvince.setOnClickListener(new MainInfoShowViewListener(this,
					bankCity));

			bankCardBuilder.setView(bankCardView);
			bankCardBuilder.setCancelable(false);
			bankCardBuilder.setPositiveButton("确认", new MainInfoBankCardSubmitListener(this, et_confirm_card, et_card_num, et_name, et_bank));
			bankCardBuilder.setNegativeButton("取消", new MainInfoHideKeyboardCancelListener(this, et_name));
			bankCardBuilder.create().show();
			break;
		case R.id.address_layout:// 修改地址
			Intent intent = new Intent(context, UpProvinceAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.back_ll:
			MainInfoActivity.this.finish();
			break;
		case R.id.change_password_tv:
			String tel = telText.getText().toString().trim();

			// toString never returns null, so only the empty check matters here. An empty phone
			// text shows a toast instead of navigating.
			if (tel != null && !"".equals(tel)) {
				Intent intent2 = new Intent(context,
						ChangePasswordActivity.class);
				Bundle bundle = new Bundle();
				// The phone number goes under the key "tel" here but under "phone" for
				// ReplacePhoneActivity. Each receiving activity must read its own key.
				bundle.putString("tel", tel);
				intent2.putExtras(bundle);
				startActivity(intent2);
			} else {
				Toast.makeText(context, "获取手机号有误！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.change_phone_tv:
			String phone = telText.getText().toString().trim();

			if (phone != null && !"".equals(phone)) {
				Intent intent2 = new Intent(context,
						ReplacePhoneActivity.class);
				Bundle bundle_phone = new Bundle();
				bundle_phone.putString("phone", phone);
				intent2.putExtras(bundle_phone);
				startActivity(intent2);
			} else {
				Toast.makeText(context, "获取手机号有误！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.mycollect_tv:
			Intent toCollect = new Intent(context, MycollectActivity.class);
			startActivity(toCollect);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_information);

		// The queue must exist before the first request below and before any update method runs.
		requestQueue = Volley.newRequestQueue(context);

		backLayout = (LinearLayout) findViewById(R.id.back_ll);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_image);
		titleText = (TextView) findViewById(R.id.title);
		// 设置标题
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(R.drawable.back);
		rightIcon.setVisibility(View.GONE);
		titleText.setText("我的账号");

		telText = (TextView) findViewById(R.id.tel_tv);
		emailText = (TextView) findViewById(R.id.email_tv);
		collectText = (TextView) findViewById(R.id.mycollect_tv);

		sexText = (TextView) findViewById(R.id.sex_tv);
		birthdayText = (TextView) findViewById(R.id.birth_tv);
		bankCardText = (TextView) findViewById(R.id.bankCard_tv);
		alipayText = (TextView) findViewById(R.id.ali_pay_tv);
		addressText = (TextView) findViewById(R.id.address_tv);

		changePasswordText = (TextView) findViewById(R.id.change_password_tv);
		changePhoneText = (TextView) findViewById(R.id.change_phone_tv);

		sexLayout = (LinearLayout) findViewById(R.id.choice_sex_layout);
		birthdayLayout = (LinearLayout) findViewById(R.id.choice_birth_layout);
		alipayLayout = (LinearLayout) findViewById(R.id.alipay_auth_layout);
		bankCardLayout = (LinearLayout) findViewById(R.id.bankCard_auth_layout);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);// 修改收货地址

		// 获取用户信息：
		String uploadUserIcon = "http://service.example/interface/json_userinfo.php?uid=" + MyApplication.uid;
		// Volley delivers the reply on the main thread after onCreate returns, so the listeners
		// registered below are in place before UserInfoLoadCallback or MainInfoEmptyCallback runs.
		StringRequest meRequest = new StringRequest(
				uploadUserIcon,
				new UserInfoLoadCallback(this),
				new MainInfoEmptyCallback(this));
		meRequest.setTag("MainInfoActivity");
		requestQueue.add(meRequest);

		backLayout.setOnClickListener(this);
		changePasswordText.setOnClickListener(this);
		changePhoneText.setOnClickListener(this);
		collectText.setOnClickListener(this);// 我的收藏

		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);// 编辑地址
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every request in this class carries the same tag, so this cancels any request still
		// pending. Their callbacks then do not run against a destroyed activity.
		requestQueue.cancelAll("MainInfoActivity");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击间隙隐藏输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		try {
			// getCurrentFocus returns null when no view has focus. The resulting exception is
			// caught and only printed.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The flag is one-shot: it is reset after the check in both branches, so the address
		// dialog appears on a single resume only.
		if (MyApplication.addressPicked) {
			if (MyApplication.userPhone == null
					|| MyApplication.userNickname == null
					|| MyApplication.userAvatarUrl == null
					|| MyApplication.userToken == null) {
				Toast.makeText(context, "地址选择有误！请重新选择", Toast.LENGTH_LONG)
						.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				View view = LayoutInflater.from(context).inflate(
						R.layout.add_name_again, null);
				TextView tv_name = (TextView) view
						.findViewById(R.id.add_name_again_content);
				EditText et_name = (EditText) view
						.findViewById(R.id.add_name_222);
				// MyApplication.userToken is shown as the already-picked part of the address,
				// above the field where the user adds the rest.
				tv_name.setText(MyApplication.userToken);
				builder.setMessage("请补充完整地址信息");
				builder.setCancelable(false);
				builder.setView(view);
				builder.setPositiveButton("确定", new NicknameConfirmListener(this,
						et_name));
				builder.setNegativeButton("取消", new ClearLoginListener(this, et_name));
				builder.create().show();
			}
			MyApplication.addressPicked = false;
		}
	}

}
