/*
 * Second registration step: it takes the phone number, invite code and gender flag from the intent
 * and starts a send cycle as soon as it opens. startCountdown blocks resending, greys the resend
 * text, starts the countdown timer and runs WriteCodeFetchTask on a new thread. sendSms makes a
 * blocking HTTP GET and reports a non-200 status to the main thread through handler. Submit,
 * resend, agreement and back clicks each go to their own listener class.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

import com.lc.fortunecat.R;
import com.lc.fortunecat.util.ManagerActivity;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WriteCodeActivity extends ManagerActivity {
	Context context = this;

	private TextView titleView;
	EditText phoneEdit;
	private Button submitButton;
	private ImageView rightIcon;
	private ImageView backIcon;
	private LinearLayout backButton;
	TextView sendCodeText;
	String phone;
	private TextView agreementText;
	String inviteCode;
	boolean isMan;
	/**
	 * False while a countdown runs; enableSending sets it back to true.
	 */
	boolean canSend = true;
	// 0 until a fetch brings the code: the submit check takes 0 as no code
	volatile int verifyCode = 0;
	CountDownTimer timer;
	
	/**
	 * Created when the activity is constructed on the main thread, so tasks posted from worker
	 * threads run on that thread.
	 */
	Handler handler=new Handler();
	Runnable failRunnable=new WriteCodeNetworkErrorTask(this);
	
	final void startCountdown(){
		this.canSend = false;
		sendCodeText.setTextColor(context.getResources().getColor(R.color.lan60));
		timer = new WriteCodeCountdownTimer(this).start();
		// The network work runs on its own thread because Android rejects network calls made on
		// the main thread.
		new Thread(new WriteCodeFetchTask(this)).start();
	}

	static void enableSending(WriteCodeActivity activity) {
		activity.canSend = true;
	}
	
	/**
	 * Returns the response body on HTTP 200 and an empty string otherwise. A non-200 status such
	 * as 500 also posts failRunnable; an IOException only prints the trace, so the caller gets an
	 * empty string and no task is posted.
	 */
	public final String sendSms(String phone) {
		String resultVal = "";
		String url="http://app-server.example/interface/send_sms.php?mobile="+phone;
		try {
			HttpGet request = new HttpGet(url);
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(request);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				resultVal = EntityUtils.toString(entity);
			}else{
				handler.post(failRunnable);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return resultVal;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_code);
		Intent intent=getIntent();
		phone = intent.getStringExtra("phone");
		inviteCode=intent.getStringExtra("yaoqingma");
		isMan = intent.getBooleanExtra("isman", true);
		
		backButton = (LinearLayout) findViewById(R.id.top_bar_back);
		backIcon = (ImageView) findViewById(R.id.top_btn_back);
		rightIcon = (ImageView) findViewById(R.id.top_btn_right);
		titleView = (TextView) findViewById(R.id.top_title);
		
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.icon_return);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("注　册");
		
		
		phoneEdit = (EditText) findViewById(R.id.reg_code_phone_edit);
		sendCodeText = (TextView) findViewById(R.id.reg_code_response);
		submitButton = (Button) findViewById(R.id.reg_btn_ok);
		agreementText = (TextView) findViewById(R.id.reg_code_agreement);
		
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		backButton.setOnClickListener(new WriteCodeCloseListener(this));
		
		submitButton.setOnClickListener(new WriteCodeSubmitListener(this));
		agreementText.setOnClickListener(new WriteCodeLoginListener(this));
		sendCodeText.setOnClickListener(new WriteCodeResendListener(this));
		
		// Sending starts at once, so the views and listeners above must already be set up.
		startCountdown();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for touches that no child view consumed, and hides the soft keyboard from the
		// focused view.
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any pending ticks; timer is set here because onCreate always calls startCountdown.
		timer.cancel();
	}

}
