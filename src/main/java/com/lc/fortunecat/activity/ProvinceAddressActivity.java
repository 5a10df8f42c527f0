/*
 * Lists provinces read from a local SQLite table as checkable items for the user to pick from.
 * onCreate only sets up the title bar, the list and an OptionAdapter over provinces. onResume
 * refills that same list from the database each time the screen comes to the front, then notifies
 * the adapter. Item clicks go to ProvinceItemClickListener, which receives this activity.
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
import com.lc.fortunecat.db.DatabaseHelper;
import com.lc.fortunecat.model.CheckableItem;
import com.lc.fortunecat.util.ManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAddressActivity extends ManagerActivity {

	private LinearLayout backLayout;		//返回按钮
	private ImageView backIcon, rightIcon;
	private TextView titleView;
	private ListView listView;

	OptionAdapter provinceAdapter;
	
	//数据库
	private DatabaseHelper databaseHelper;
	private SQLiteDatabase database;
	
	//对象
	Context context = this;
	List provinces = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_province);
		
		//自定义标题栏
		backLayout = (LinearLayout) findViewById(R.id.common_left_layout);
		backIcon = (ImageView) findViewById(R.id.common_left_icon);
		rightIcon = (ImageView) findViewById(R.id.common_right_icon);
		titleView = (TextView) findViewById(R.id.common_title);

		backIcon.setVisibility(View.VISIBLE);
		backIcon.setImageResource(R.drawable.return_icon);
		rightIcon.setVisibility(View.GONE);
		titleView.setText("所在省市");

		listView = (ListView) findViewById(R.id.province_listview);

		provinceAdapter = new OptionAdapter(context, provinces);
		listView.setAdapter(provinceAdapter);

		backLayout.setOnClickListener(new ProvinceFinishListener(this));
		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//列表数据
		provinces.clear();
		
		// The list was just cleared, so a repeated resume does not add a second copy of every row.
		// The helper is set up and opened again on each resume, and both the helper and the
		// database are closed at the end.
		databaseHelper = new DatabaseHelper(context);
		databaseHelper.initDatabase();
		database = databaseHelper.openDatabase();
		
		Cursor cursor = null;
		try {
			String sql = "select * from province";
			cursor = database.rawQuery(sql, null);
			// With an empty table there is no current row, so the first read throws and the empty
			// catch leaves the list empty.
			cursor.moveToFirst();
			
			// The loop stops at the last row without reading it, so the block after the loop adds
			// that final row. Example: with 3 rows the loop adds rows 1 and 2, and the tail adds
			// row 3.
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				// The code is read by column name, but the display name is taken from column index
				// 2 as raw bytes decoded with the GBK charset.
				byte[] bb = cursor.getBlob(2);
				String name = new String(bb, "gbk");
				
				CheckableItem item = new CheckableItem();
				item.value = code;
	        	item.title = name;
	        	item.checked = false;
	        	provinces.add(item);
				
				cursor.moveToNext();
			}
			// 最后一行
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] bb = cursor.getBlob(2);
			String name = new String(bb, "gbk");
			
			CheckableItem item = new CheckableItem();
			item.value = code;
        	item.title = name;
        	item.checked = false;
        	provinces.add(item);
			
		} catch (Exception e1) {
		}
		// Closed outside the try, so the cursor is released even when reading it threw.
		if (cursor != null) cursor.close();
		
		databaseHelper.closeDatabase();
		database.close();
		
		provinceAdapter.notifyDataSetChanged();
	}
}
