/*
 * Shows a list of questions loaded from the server. onCreate binds the empty problems list to a
 * QuestionAdapter, shows a loading dialog, and queues one Volley string request tagged with the
 * activity's tag. ProblemsLoadCallback and ProblemsNetErrorCallback both receive this activity, so
 * they can reach problems, problemAdapter and loadingDialog. onDestroy cancels any request still
 * queued under that tag.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.adapter.QuestionAdapter;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ProblemsActivity extends ManagerActivity {
	private final String tag = "ProblemsActivity";
	
	private RequestQueue requestQueue;		//请求队列
	private LinearLayout backLayout;
	private ListView listView;
	QuestionAdapter problemAdapter;
	
	LoadingDialog loadingDialog;
	
	//列表对象
	Context context = this;
	/**
	 * Handed to the adapter in onCreate and never reassigned afterwards.
	 */
	List problems = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_problems);

		// 初始化
		listView = (ListView) findViewById(R.id.problems_listview);
		backLayout = (LinearLayout) findViewById(R.id.common_left_layout);
		problemAdapter = new QuestionAdapter(context, problems);
		listView.setAdapter(problemAdapter);

		backLayout.setOnClickListener(new ProblemsFinishListener(this));

		// 加载数据

		requestQueue = Volley.newRequestQueue(context);

		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);
		// The back key can dismiss the dialog, but a touch outside it cannot; dismissing it does
		// not cancel the request.
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		StringRequest request = new StringRequest("http://app.example/interface/json_question.php", new ProblemsLoadCallback(this),
				new ProblemsNetErrorCallback(this));
		// This tag is what the cancelAll call in onDestroy matches, so the two must stay equal.
		request.setTag(tag);
		requestQueue.add(request);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消请求队列中tag标签StringRequest请求
		requestQueue.cancelAll(tag);
	}
	
}
