/*
 * Caches the icon, type and title views of one category row so a recycled row skips findViewById.
 */
package com.lc.fortunecat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryHolder {
	final CategoryAdapter adapter;
	
	ImageView iconView; //图标
	TextView typeView;  //类型
	
	TextView titleView; //标题
	
	private CategoryHolder(CategoryAdapter adapter){
		this.adapter = adapter;
	}

	CategoryHolder(CategoryAdapter adapter, byte marker){
		this(adapter);
	}
}
