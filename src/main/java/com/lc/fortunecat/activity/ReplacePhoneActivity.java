/*
 * Lets a signed-in user move the account to a new phone number after an SMS code check. Tapping
 * the get-code label clears canGetCode, then starts a SmsCountDownTimer and a thread running
 * ReplacePhoneFetchRunnable, both built with this activity. requestVerifyCode is the blocking GET
 * that asks the server to send the SMS. Pressing next validates the number and compares the typed
 * code with verifyCode before queuing a Volley update request tagged with the activity's tag.
 * Pending requests are cancelled in onStop, and the timer in onDestroy.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.widget.LoadingDialog;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ReplacePhoneActivity extends ManagerActivity implements View.OnClickListener {
	private final String tag = "ReplacePhoneActivity";
	
	private RequestQueue requestQueue;		//请求队列
	private EditText phoneEdit,codeEdit;
	TextView getCodeView;
	private Button submitButton;
	private TextView titleView;
	private ImageView backIcon, rightIcon;
	private LinearLayout backLayout;			//返回按钮
	
	LoadingDialog loadingDialog;
	
	Context context = this;
	/**
	 * Blocks a second countdown and fetch while one is running. enableGetCode sets it back, and so
	 * does the failure path in requestVerifyCode.
	 */
	boolean canGetCode = true;
	// 0 until a fetch brings the code: the check takes 0 as no code
	volatile int verifyCode = 0;
	/**
	 * Kept so onDestroy can cancel a countdown that is still running.
	 */
	CountDownTimer timer;
	/**
	 * Read from MyApplication.uid in onCreate and sent as uid in the update URL.
	 */
	private int userId;
	/**
	 * Filled from the launching intent's extras, which onCreate requires to exist; getExtras
	 * returning null would throw there.
	 */
	String phone = "";
	Handler handler = new Handler();
	Runnable failRunnable = new ReplacePhoneFailRunnable(this);
	
	/**
	 * Static and takes the activity, so other classes can reopen the get-code action.
	 */
	static void enableGetCode(ReplacePhoneActivity activity) {
		activity.canGetCode = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_replace_leancloudphone);
		
		requestQueue = Volley.newRequestQueue(this);
		
		Bundle bundle = getIntent().getExtras();
		phone = bundle.getString("phone");
		userId = MyApplication.uid;
		
		phoneEdit = (EditText) findViewById(R.id.harvest_phone);
		codeEdit = (EditText) findViewById(R.id.replace_phone_code_value);
		getCodeView = (TextView) findViewById(R.id.replace_phone_get_code);
		submitButton = (Button) findViewById(R.id.replace_phone_next);
		
		titleView = (TextView) findViewById(R.id.common_title);
		backLayout = (LinearLayout) findViewById(R.id.common_left_layout);
		backIcon = (ImageView) findViewById(R.id.common_left_icon);
		rightIcon = (ImageView) findViewById(R.id.common_right_icon);
		
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.return_icon);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("更换手机");
		
		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		
	}
	
	
	/**
	 * On status 200 returns the body. On any other status returns the empty string and, on the UI
	 * thread, shows a toast, sets canGetCode and resets the label. A protocol or IO error is
	 * printed and also returns the empty string. The mobile number goes into the query as given.
	 */
	public final String requestVerifyCode(String phone) 
	{
		String inputLine = "";
		String requestUrl = "http://app.example/interface/send_sms.php?mobile=" + phone;
		try {
			HttpGet request = new HttpGet(requestUrl);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			if (200 == response.getStatusLine().getStatusCode()) 
			{
				inputLine = EntityUtils.toString(response.getEntity());
			}
			else {
				// This runs on the fetch thread: the notice and the label change on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "获取验证码失败！链接异常", Toast.LENGTH_SHORT).show();
						canGetCode = true;
						getCodeView.setText("点击获取验证码");
					}
				});
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputLine;
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_left_layout:
			finish();
			break;
		case R.id.replace_phone_get_code:			//获取验证码
			// The flag is cleared before any work starts, so a fast double tap starts only one
			// timer and one thread.
			if (canGetCode) {
				canGetCode = false;
				
				SmsCountDownTimer smsCountDownTimer = new SmsCountDownTimer(this);
				smsCountDownTimer.start();
				timer = smsCountDownTimer;
				
				new Thread(new ReplacePhoneFetchRunnable(this)).start();
			}

			break;
		case R.id.replace_phone_next:				//替换
			String phone = phoneEdit.getText().toString().trim();
			String code = codeEdit.getText().toString().trim();
			
			// getText().toString().trim() gives a non-null string, so only the empty case can
			// match here.
			if (phone == null || "".equals(phone)) {
				Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!AppHelper.isPhoneNumber(phone)) {
				Toast.makeText(context, "手机号格式不正确！", Toast.LENGTH_LONG).show();
				break;
			}
			// The comparison is on the decimal text. Example: with verifyCode 4821, typing "4821"
			// passes, while "04821" or " 4821" (after trim, the space is gone, so that passes too)
			// behaves accordingly; leading zeros always fail. A verifyCode of 0 always fails.
			if (verifyCode == 0 || !code.equals(verifyCode + "")) {
				Toast.makeText(context, "输入验证码不正确!", Toast.LENGTH_LONG).show();
				break;
			}
			
			// Sends the number typed in the field, not the phone extra read in onCreate.
			String url = "http://app.example/interface/json_updmobile.php?uid=" + userId + "&newmobile=" + phone;
			
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			
			StringRequest request = new StringRequest(url, new ReplacePhoneSuccessCallback(this), new ReplacePhoneErrorCallback(this));
			request.setTag(tag);
			requestQueue.add(request);
			
			break;
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling in onStop means Volley delivers no reply to the update callbacks once the
		// screen is left.
		requestQueue.cancelAll(tag);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}
	
}
