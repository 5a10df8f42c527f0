/*
 * Lists the districts whose pcode matches the code passed in the starting intent, reading them
 * from the local district table on every resume. Each row's code column and GBK-encoded third
 * column become a SelectableItem in areas, which the ToggleItemAdapter displays. The back bar and
 * item clicks go to UpAreaCloseListener and UpAreaItemClickListener.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.adapter.ToggleItemAdapter;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.db.DatabaseHelper;
import com.lc.fortunecat.model.SelectableItem;
import com.lc.fortunecat.util.ManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class UpAreaActivity extends ManagerActivity {
	private Context context = this;
	private LinearLayout backButton;
	private ImageView backIcon;
	private TextView titleView;
	private ImageView rightIcon;
	private ListView listView;
	ToggleItemAdapter adapter;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private String parentCode;
	String pageName;
	/**
	 * Backing list of the adapter; onResume clears it, refills it and then notifies the adapter.
	 */
	List areas = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_area);

		Intent intent = getIntent();
		pageName = intent.getStringExtra("name");
		parentCode = intent.getStringExtra("code");
		backButton = (LinearLayout) findViewById(R.id.top_bar_back);
		backIcon = (ImageView) findViewById(R.id.top_btn_back);
		rightIcon = (ImageView) findViewById(R.id.top_btn_right);
		titleView = (TextView) findViewById(R.id.top_title);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.icon_return);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("所在区域");
		listView = (ListView) findViewById(R.id.up_area_listView);
		adapter = new ToggleItemAdapter(context, areas);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(new UpAreaCloseListener(this));
		listView.setOnItemClickListener(new UpAreaItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.userAvatarUrl = null;
		// Cleared first so each resume shows only the rows from the current query, with no
		// duplicates left from an earlier resume.
		areas.clear();
		dbHelper = new DatabaseHelper(context);
        dbHelper.openDatabase();
        database = dbHelper.getDatabase();
		Cursor c = null;
		// Any exception raised while reading, including one from the GBK decode, ends the filling
		// early and is ignored; the list keeps the rows already added.
		try{
			String sql = "select * from district where pcode=?";
			c = database.rawQuery(sql, new String[] { this.parentCode });
			c.moveToFirst();
			// The loop stops once the cursor is on the last row without reading that row, so the
			// block after the loop reads it. With three rows, the loop adds rows 0 and 1 and the
			// block adds row 2.
			while (!c.isLast()) {
				String districtCode = c.getString(c.getColumnIndex("code"));
				byte[] districtNameBytes = c.getBlob(2);
				String districtName = new String(districtNameBytes, "gbk");
				SelectableItem districtItem = new SelectableItem();
				districtItem.title = districtName;
				districtItem.value = districtCode;
				areas.add(districtItem);
				c.moveToNext();
			}
			String districtCode = c.getString(c.getColumnIndex("code"));
			byte[] districtNameBytes = c.getBlob(2);
			String districtName = new String(districtNameBytes, "gbk");
			SelectableItem districtItem = new SelectableItem();
			districtItem.title = districtName;
			districtItem.value = districtCode;
			areas.add(districtItem);
		}catch(Exception e){
		
		}
		if (c != null) c.close();
        
        dbHelper.closeDatabase();
        database.close();
		// Called after the refill so the ListView redraws with the new rows.
		adapter.notifyDataSetChanged();
	}
}
