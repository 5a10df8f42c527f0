/*
 * Shows the signed-in user's account details. onCreate sets up the title bar and the detail text
 * views, then requests the amount-detail endpoint for MyApplication.uid. Success and network
 * errors go to separate callback objects that receive this activity, so the package-private view
 * and number fields are reachable from those helpers. The back layout and the action button each
 * get their own listener. onDestroy cancels the tagged request.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;

public class AccountDetilActivity extends ManagerActivity
{
	private LinearLayout backLayout;
	private ImageView backIcon;
	private ImageView rightIcon;
	private TextView titleText;
	private com.android.volley.RequestQueue requestQueue;
	TextView amountText;
	TextView typeText;
	TextView timeText;
	TextView remarkText;
	TextView statusText;
	TextView orderText;
	TextView balanceText;
	private Button actionButton;
	Context context = this;
	String title;
	double balance;
	double income;

	double expense;
	double frozen;
	
	Handler handler=new Handler();
	/**
	 * Created during field initialisation, so it holds this activity before onCreate has looked up
	 * any views.
	 */
	Runnable runnable = new AccountDetailRefreshRunnable(this);
	/**
	 * Tag set on the request in onCreate and used by onDestroy to cancel it.
	 */
	private final String TAG="AccountDetilActivity";
	int count;
	int limit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_detil);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		backIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		titleText = (TextView) findViewById(R.id.main_title);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.top_back);
		rightIcon.setVisibility(View.GONE);
		titleText.setText("账户明细");
		amountText=(TextView)findViewById(R.id.amount_text);
		typeText=(TextView)findViewById(R.id.type_text);
		timeText=(TextView)findViewById(R.id.time_text);
		remarkText=(TextView)findViewById(R.id.remark_text);
		statusText=(TextView)findViewById(R.id.status_text);
		orderText=(TextView)findViewById(R.id.trade_text);
		
		balanceText=(TextView)findViewById(R.id.account_text);
		actionButton=(Button)findViewById(R.id.account_button);
		
		// uid is read from the application-wide static once, at creation; a later change to it
		// does not affect this request.
		String url="http://server.example/interface/json_amountdetail.php?uid="+MyApplication.uid;
		
		com.android.volley.toolbox.StringRequest textRequest = new com.android.volley.toolbox.StringRequest(url,new AccountDetailSuccessCallback(this),
				new AccountDetailNetworkErrorCallback(this));
		textRequest.setTag(TAG);
		requestQueue.add(textRequest); 
		
		backLayout.setOnClickListener(new AccountDetailCloseListener(this));
		// The action button and the back layout use different listener classes, each constructed
		// with this activity.
		actionButton.setOnClickListener(new AccountDetailHomeListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops pending responses from reaching the callbacks after the activity is gone.
		requestQueue.cancelAll(TAG);
	}


}
