/*
 * Lists the user's saved favorites and lets one be deleted. onCreate binds an adapter to the
 * favorites list, shows a loading dialog and queues a request for the list, which
 * CollectListCallback handles. The item-click and long-click listeners receive this activity.
 * deleteFavorite queues a delete request that carries the item's list position to its callback.
 * Every request is tagged "MycollectActivity" so onDestroy can cancel any still pending.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lc.fortunecat.R;
import com.lc.fortunecat.adapter.CategoryAdapter;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.CategoryItem;
import com.lc.fortunecat.util.ManagerActivity;
import com.lc.fortunecat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MycollectActivity extends ManagerActivity {

	Context context = MycollectActivity.this;
	private final String tag = "MycollectActivity";
	// list
	private ListView listView;
	CategoryAdapter adapter;

	private TextView titleText;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private LinearLayout backLayout;
	
	RequestQueue requestQueue;
	LoadingDialog loadingDialog;// 加载时显示
	
	/**
	 * The adapter is built over this same list instance, so changes to the list show once the
	 * adapter is notified.
	 */
	List<CategoryItem> favorites=new ArrayList<CategoryItem>();

	// 删除一条收藏
	static void deleteFavorite(MycollectActivity activity, int aid, String type, int position) {
		// The item's aid and type go into the query with MyApplication.uid. position is not sent;
		// it is passed to DeleteCollectCallback only.
		String url = "http://service.example/interface/json_delfavorite.php?uid=" + MyApplication.uid
				+ "&aid=" + aid + "&type=" + type;
		// Replaces any earlier loadingDialog, so only the newest one is reachable through the
		// field.
		activity.loadingDialog = new LoadingDialog(activity.context);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
		activity.loadingDialog.setCancelable(true);
		activity.loadingDialog.show();
		StringRequest request = new StringRequest(
				url,
				new DeleteCollectCallback(activity, position),
				new CollectNetErrorDialogCallback(activity));
		request.setTag("MycollectActivity");
		activity.requestQueue.add(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect_activity);

		// Created before the list request below and before deleteFavorite can be triggered from a
		// long click.
		requestQueue = Volley.newRequestQueue(context);
		titleText = (TextView) findViewById(R.id.title);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_image);
		backLayout = (LinearLayout) findViewById(R.id.back_ll);

		// 设置标题
		titleText.setText("我的收藏");
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(R.drawable.back);
		rightIcon.setVisibility(View.GONE);

		listView=(ListView)findViewById(R.id.mycollect_list);
		adapter=new CategoryAdapter(context,favorites);
		listView.setAdapter(adapter);

		String listUrl = "http://service.example/interface/json_selfavorite.php?uid=" + MyApplication.uid;
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		StringRequest request = new StringRequest(
				listUrl,
				new CollectListCallback(this),
				new CollectNetErrorCallback(this));
		request.setTag("MycollectActivity");
		requestQueue.add(request);

		backLayout.setOnClickListener(new CollectFinishListener(this));

		listView.setOnItemClickListener(new CollectItemClickListener(this));
		listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the list request and any delete request still pending, so their callbacks do not
		// run after the activity is gone.
		requestQueue.cancelAll("MycollectActivity");
	}
}
