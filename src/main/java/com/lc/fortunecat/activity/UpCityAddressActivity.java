/*
 * Lists the cities whose pcode equals the code from the starting intent, reloaded from the local
 * city table each time the screen resumes. Every row becomes an unselected SelectableItem, with
 * the code column as its value and the third column, decoded from GBK, as its title. The
 * ToggleItemAdapter shows cities, and the back bar and row clicks go to their own listener
 * classes.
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

public class UpCityAddressActivity extends ManagerActivity {
	Context context = this;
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
	 * Shared with the adapter; onResume rebuilds its contents and then calls notifyDataSetChanged.
	 */
	List cities = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_city_address);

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
		titleView.setText("所在省市");
		listView = (ListView) findViewById(R.id.up_city_address_listView);
		adapter = new ToggleItemAdapter(context, cities);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(new UpCityAddressCloseListener(this));
		listView.setOnItemClickListener(new UpCityAddressItemClickListener(this));
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.userNickname = null;
		// Emptied before the query so that repeated resumes do not append the same cities twice.
		cities.clear();
		dbHelper = new DatabaseHelper(context);
        dbHelper.openDatabase();
        database = dbHelper.getDatabase();
		Cursor c = null;
		// The empty catch swallows any read or decode failure, so a partial list is shown without
		// any error.
		try{
			String sql = "select * from city where pcode=?";
			c = database.rawQuery(sql, new String[] { this.parentCode });
			c.moveToFirst();
			// isLast ends the loop while the last row is still unread, and the copy of the body
			// after the loop adds that row. Two rows give one pass of the loop plus the trailing
			// read.
			while (!c.isLast()) {
				String provinceCode = c.getString(c.getColumnIndex("code"));
				byte[] provinceNameBytes = c.getBlob(2);
				String cityName = new String(provinceNameBytes, "gbk");
				SelectableItem cityItem = new SelectableItem();
				cityItem.title = cityName;
				cityItem.value = provinceCode;
				cityItem.selected = false;
				cities.add(cityItem);
				c.moveToNext();
			}
			String provinceCode = c.getString(c.getColumnIndex("code"));
			byte[] provinceNameBytes = c.getBlob(2);
			String cityName = new String(provinceNameBytes, "gbk");
			SelectableItem cityItem = new SelectableItem();
			cityItem.title = cityName;
			cityItem.value = provinceCode;
			cityItem.selected = false;
			cities.add(cityItem);
			
		}catch(Exception e){
		
		}
		if (c != null) c.close();
        
        dbHelper.closeDatabase();
        database.close();
        // Runs last, after the cursor and database are closed, so the list is redrawn from the
        // finished data.
        adapter.notifyDataSetChanged();
	}
}
