/*
 * Loads every row of the local province table into provinces on each resume and shows them through
 * an OptionAdapter. Each item takes its value from the code column and its title from the third
 * column, decoded as GBK, and starts unchecked. The back bar and item clicks are handled by
 * UpProvinceAddressCloseListener and UpProvinceAddressItemClickListener.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.adapter.OptionAdapter;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.db.DatabaseHelper;
import com.lc.fortunecat.model.CheckableItem;
import com.lc.fortunecat.util.ManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class UpProvinceAddressActivity extends ManagerActivity {
	Context context = this;
	private LinearLayout backButton;
	private ImageView backIcon;
	private TextView titleView;
	private ImageView rightIcon;
	
	/**
	 * Backing list of the OptionAdapter, rebuilt in onResume.
	 */
	List provinces = new ArrayList();
	
	private ListView listView;
	OptionAdapter adapter;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_province_address);
		
		backButton = (LinearLayout) findViewById(R.id.top_bar_back);
		backIcon = (ImageView) findViewById(R.id.top_btn_back);
		rightIcon = (ImageView) findViewById(R.id.top_btn_right);
		titleView = (TextView) findViewById(R.id.top_title);
		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.icon_return);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("所在省市");
		listView = (ListView) findViewById(R.id.up_province_address_listView);
		adapter = new OptionAdapter(context, provinces);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(new UpProvinceAddressCloseListener(this));
		listView.setOnItemClickListener(new UpProvinceAddressItemClickListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.userPhone = null;
		// Cleared before every reload so the provinces are not repeated across resumes.
		provinces.clear();
		dbHelper = new DatabaseHelper(context);
        dbHelper.openDatabase();
        database = dbHelper.getDatabase();
        Cursor c = null;
        // Failures while reading or decoding are swallowed; whatever rows were added before the
        // failure stay in the list.
        try{
			String sql = "select * from province";
			c = database.rawQuery(sql, null);
			c.moveToFirst();
			// The loop ends on the last row before reading it, so the statements after the loop
			// add that final province. For four rows, the loop adds the first three.
			while (!c.isLast()) {
				String provinceCode = c.getString(c.getColumnIndex("code"));
				byte[] provinceNameBytes = c.getBlob(2);
				String provinceName = new String(provinceNameBytes, "gbk");
				CheckableItem provinceItem = new CheckableItem();
				provinceItem.value = provinceCode;
				provinceItem.title = provinceName;
				provinceItem.checked = false;
				provinces.add(provinceItem);
				c.moveToNext();
			}
			String provinceCode = c.getString(c.getColumnIndex("code"));
			byte[] provinceNameBytes = c.getBlob(2);
			String provinceName = new String(provinceNameBytes, "gbk");
			CheckableItem provinceItem = new CheckableItem();
			provinceItem.value = provinceCode;
			provinceItem.title = provinceName;
			provinceItem.checked = false;
			provinces.add(provinceItem);
		}catch(Exception e){
		
		}
        if (c != null) c.close();
        
        dbHelper.closeDatabase();
        database.close();
        // The adapter is told to redraw once the list holds the new provinces.
        adapter.notifyDataSetChanged();
	}
}
