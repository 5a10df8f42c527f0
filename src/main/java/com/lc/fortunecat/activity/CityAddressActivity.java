/*
 * Lists the cities of one province from a local SQLite database, with the province name and code
 * taken from intent extras. Each onResume rebuilds the cities list from the rows of the city table
 * whose pcode matches, then notifies the ToggleItemAdapter bound to that list in onCreate. Each
 * row becomes an unselected SelectableItem whose title is the decoded name and whose value is the
 * city code. Item clicks go to CityAddressItemClickListener, which receives this activity.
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
import com.lc.fortunecat.db.DatabaseHelper;
import com.lc.fortunecat.model.SelectableItem;
import com.lc.fortunecat.util.ManagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 省份所辖城市列表
 * 
 */
public class CityAddressActivity extends ManagerActivity
{
	private LinearLayout backLayout;
	private ImageView backIcon;
	private ImageView rightIcon;
	private TextView titleText;
	private ListView cityList;
	ToggleItemAdapter cityAdapter;
	String province,provinceCode;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	Context context = this;
	List cities = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_address);
		Intent intent = getIntent();
		province = intent.getStringExtra("province");
		provinceCode=intent.getStringExtra("pcode");
		
		backLayout = (LinearLayout) findViewById(R.id.left_layout);
		backIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		titleText = (TextView) findViewById(R.id.main_title);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.top_back);
		rightIcon.setVisibility(View.GONE);
		titleText.setText("所在省市");
		cityList = (ListView) findViewById(R.id.city_list);
		
		cityAdapter = new ToggleItemAdapter(context, cities);
		cityList.setAdapter(cityAdapter);
		
		backLayout.setOnClickListener(new CityAddressBackListener(this));
		cityList.setOnItemClickListener(new CityAddressItemClickListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Cleared first so that returning to this screen does not append duplicate cities.
		cities.clear();
		
		// A new helper and connection are opened on every resume and closed at the end of this
		// method.
		dbHelper=new DatabaseHelper(context);
		dbHelper.openDatabase();
		database=dbHelper.getDatabase();
		String code,value;
		Cursor cursor = null;
		// Any exception during the query or decoding is swallowed, leaving the list with the rows
		// added before it.
		try{
			String sql="select * from city where pcode=?";
			cursor = database.rawQuery(sql, new String[] { provinceCode });
			cursor.moveToFirst();
			// The loop stops on the last row, so the block after it adds that row separately;
			// three matching rows are added as two inside the loop plus one after it.
			while(!cursor.isLast()){
				// code is looked up by column name, while the name bytes are read by position from
				// column index 2.
				code= cursor.getString(cursor.getColumnIndex("code"));
				// the city name is stored as GBK-encoded bytes
				byte[] by= cursor.getBlob(2);	
				value = new String(by,"gbk");
				SelectableItem item=new SelectableItem();
    			item.title=value;
    			item.value=code;
    			item.selected=false;
    			cities.add(item);
    			cursor.moveToNext();
			}
			code= cursor.getString(cursor.getColumnIndex("code"));
			byte[] by= cursor.getBlob(2);	
			value = new String(by,"gbk");
			SelectableItem item=new SelectableItem();
			item.title=value;
			item.value=code;
			item.selected=false;
			cities.add(item);
		}catch (Exception e) {
			
		}
		// The cursor is closed only if the query returned one, then both the helper's database and
		// the local handle are closed.
		if (cursor != null) cursor.close();
		dbHelper.closeDatabase();
		database.close();
		// Redraws the list with the rebuilt contents.
		cityAdapter.notifyDataSetChanged();	
	}

}
