/*
 * Password recovery, first step: sends an SMS code to the phone number typed in. A tap on the send
 * label goes through a listener to startSendCode, which blocks resending, clears the stored code,
 * changes the label colour, starts a countdown and runs VerifyCodeRequest on a new thread.
 * fetchSmsCode makes a blocking HTTP GET to the SMS endpoint and returns the body as the code, or
 * "" on a non-200 status or an I/O error. The listeners, the timer and the request share canSend,
 * verifyCode, timer and sendCodeText through the activity; onDestroy stops the timer.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.lc.fortunecat.util.ManagerActivity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ForgetPassWordActivity extends ManagerActivity{
	Context context = ForgetPassWordActivity.this;

	//title bar
	private LinearLayout titleBar;
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	
	//页面控件
	EditText phoneEditText;
	EditText codeEditText;
	TextView sendCodeText;
	private Button nextButton;
	
	boolean canSend = true;		//是否能发送验证码
	// 0 until a fetch for the phone now given brings the code: the check takes 0 as no code
	volatile int verifyCode = 0;
	CountDownTimer timer;
	
	String phone = "";
	
	//开始发送验证码
	static void startSendCode(ForgetPassWordActivity activity, String phoneNum) {
		// Clearing canSend first stops a second tap from starting another request while this one
		// is running.
		activity.canSend = false;
		// The reset means a code fetched for an earlier number cannot pass the check for the new
		// one.
		activity.verifyCode = 0;
		activity.sendCodeText.setTextColor(activity.context.getResources().getColor(2131165278));
		// Kept in a field so that the failure path in fetchSmsCode and onDestroy can cancel it.
		activity.timer = new VerifyCodeCountDownTimer(activity).start();
		// Runs on its own thread because fetchSmsCode blocks on the network.
		new Thread(new VerifyCodeRequest(activity, phoneNum)).start();
	}
	
	static void enableSend(ForgetPassWordActivity activity) {
		// Called from the timer or request classes to allow sending again.
		activity.canSend = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		titleBar = (LinearLayout)findViewById(R.id.title_bar_linearlayout);
		
		backButton = (ImageView)findViewById(R.id.title_bar_back);
		rightButton = (ImageView)findViewById(R.id.title_bar_right);
		titleText = (TextView)findViewById(R.id.title_bar_text);
		
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.cancel_button);
		rightButton.setVisibility(View.GONE);
		titleText.setText("忘记密码");
 
		phoneEditText = (EditText)findViewById(R.id.reg_phone_editText);
		codeEditText = (EditText)findViewById(R.id.reg_code_editText);

		sendCodeText = (TextView)findViewById(R.id.forget_code_sendtext);
		nextButton = (Button)findViewById(R.id.forget_next_button);
		
		titleBar.setOnClickListener(new ForgetPassWordCloseClickListener(this));
		sendCodeText.setOnClickListener(new ForgetPassWordSendCodeClickListener(this));
		nextButton.setOnClickListener(new ForgetPassWordVerifyClickListener(this));
		
	}

	@Override
	
	//点击空白处自动收起软件盘 
		public boolean onTouchEvent(MotionEvent event) {  
		     InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		     try{  
		          // With nothing focused, getCurrentFocus returns null and the exception is
		          // swallowed silently.
		          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);  
		     }catch(Exception e)  
		     {  
		           
		     }  
		          return super.onTouchEvent(event);  
		}
		
		/**
		 * Must be called off the main thread, since HttpClient.execute blocks until the server
		 * replies.
		 */
		public final String fetchSmsCode(String phoneNum){

			String url = "http://api.backend.example/interface/send_sms.php?mobile="+phoneNum;
			String smsCode = "";
			try {
				HttpGet httpGet = new HttpGet(url);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpGet);
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
					smsCode = EntityUtils.toString(response.getEntity());
					
				}else{
					// This runs on the fetch thread: the notice and the label change on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							// Stops the countdown started in startSendCode before the label is
							// reset and sending is allowed again.
							timer.cancel();
							Toast.makeText(context, "获取验证码失败！请检查网络", Toast.LENGTH_SHORT).show();
							canSend = true;
							sendCodeText.setTextColor(context.getResources().getColor(R.color.fortune_cat_orange));
							sendCodeText.setText("点击获取验证码");
						}
					});
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On an exception no UI reset happens, and the caller just gets "".
			return smsCode;
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer stays null if no code was ever requested.
		if (timer != null) {
			timer.cancel();
		}
	}
}
