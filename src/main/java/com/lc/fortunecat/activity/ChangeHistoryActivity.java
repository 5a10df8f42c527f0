/*
 * Lists the user's exchange history. onCreate sets up the title bar and binds a SimpleTextAdapter
 * to historyItems. It then requests the exchange-order endpoint for MyApplication.uid, with a load
 * callback and an error callback that each receive this activity. The back layout closes the
 * screen through its own listener. onDestroy cancels the tagged request.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.adapter.SimpleTextAdapter;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.ManagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 兑换历史列表
 *
 */
public class ChangeHistoryActivity extends ManagerActivity
{
	private LinearLayout backLayout;
	private ImageView backIcon;
	private ImageView rightIcon;
	private TextView titleText;
	private com.android.volley.RequestQueue requestQueue;
	/**
	 * The three tab layouts are looked up in onCreate but get no listeners in this class.
	 */
	LinearLayout firstTab,thirdTab,secondTab;
	private ListView historyList;
	SimpleTextAdapter historyAdapter;
	private Context context = this;
	/**
	 * The list instance the adapter is built on; it is created once, before the request is sent.
	 */
	List historyItems = new ArrayList();

	private final String TAG="ChangeHistoryActivity";
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_history);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		backIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		titleText = (TextView) findViewById(R.id.main_title);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.top_back);
		rightIcon.setVisibility(View.GONE);
		titleText.setText("兑换历史");
		firstTab=(LinearLayout)findViewById(R.id.one_layout);
		thirdTab=(LinearLayout)findViewById(R.id.three_layout);
		secondTab=(LinearLayout)findViewById(R.id.two_layout);
		historyList=(ListView)findViewById(R.id.history_list);
		
		// The adapter is bound before the request goes out, so the list starts empty until the
		// load callback runs.
		historyAdapter=new SimpleTextAdapter(context, historyItems);
		historyList.setAdapter(historyAdapter);
		String url="http://server.example/interface/json_exorder.php?uid="+MyApplication.uid;
		
		com.android.volley.toolbox.StringRequest textRequest = new com.android.volley.toolbox.StringRequest(url,new ChangeHistoryLoadCallback(this),
				new ChangeHistoryErrorCallback(this));
		textRequest.setTag(TAG);
		requestQueue.add(textRequest); 
		
		backLayout.setOnClickListener(new ChangeHistoryBackListener(this));
	}

	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels the request by tag, so a late response does not reach the callbacks.
		requestQueue.cancelAll(TAG);
	}

	
}
