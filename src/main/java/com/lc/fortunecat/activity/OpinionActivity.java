/*
 * Presents a feedback form with a name field and a content field, wired to back, submit and clear
 * buttons whose listener classes each receive this activity. sendOpinion makes a blocking HTTP GET
 * that carries MyApplication.uid, the name and the content, and returns the response body, so it
 * must run off the UI thread. The shared handler is how it reports a non-200 reply.
 * messageRunnable and handler are also built with this activity, so they can reach the form fields
 * and loadingDialog. Touching the screen outside a field hides the soft keyboard.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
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

public class OpinionActivity extends ManagerActivity {

	
	private TextView titleView;
	private ImageView backIcon, rightIcon;
	private LinearLayout backLayout;		//返回按钮
	EditText nameEdit,contentEdit;
	private Button submitButton,clearButton;
	String userName, content;
	LoadingDialog loadingDialog;
	
	Context context = this;
	
	
	/**
	 * Built with this activity; sendOpinion sends it what 3 when the server answers with any
	 * status other than 200.
	 */
	Handler handler = new OpinionHandler(this);
	
	Runnable messageRunnable = new OpinionSubmitTask(this); 

	/**
	 * Can return three kinds of value: null only for a non-200 status, the empty string when a
	 * ClientProtocolException or IOException is caught and printed, or the response body
	 * otherwise. Callers must handle all three. The name and content go into the query exactly as
	 * given.
	 */
	public final String sendOpinion(String name,String content) {
		String inputLine = "";
		String requestUrl = "http://app.example/interface/json_message.php?uid=" + MyApplication.uid + "&uname="
				+ name + "&content=" + content;
		try {
			HttpGet request = new HttpGet(requestUrl);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			if (200 == response.getStatusLine().getStatusCode()) {
				inputLine = EntityUtils.toString(response.getEntity());
			} else {
				handler.sendEmptyMessage(3);		//访问失败
				return null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputLine;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_opinion);
		
		
		titleView = (TextView) findViewById(R.id.common_title);
		backIcon = (ImageView) findViewById(R.id.common_left_icon);
		rightIcon = (ImageView) findViewById(R.id.common_right_icon);
		backLayout = (LinearLayout) findViewById(R.id.common_left_layout);
		
		titleView.setText("意见反馈");

		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.return_icon);
		
		rightIcon.setVisibility(View.GONE);
		
		nameEdit = (EditText) findViewById(R.id.opinion_name);
		contentEdit = (EditText) findViewById(R.id.opinion_content);
		submitButton = (Button) findViewById(R.id.opinion_submit);
		clearButton = (Button) findViewById(R.id.opinion_clear);
		
		backLayout.setOnClickListener(new OpinionFinishListener(this));
		submitButton.setOnClickListener(new OpinionSubmitClickListener(this));
		clearButton.setOnClickListener(new OpinionClearClickListener(this));
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both checks are needed: with no focused view there is no window token to pass to
		// hideSoftInputFromWindow.
		if (imm != null && this.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	
}
