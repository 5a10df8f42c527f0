/*
 * Caches the title, amount and image views of one news row, so a recycled row skips findViewById.
 */
package com.lc.fortunecat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsHolder{
	final NewsAdapter adapter;
	
	TextView titleView;
	TextView timeView;
	ImageView imageView;
	
	private NewsHolder(NewsAdapter adapter){
		this.adapter = adapter;
	}

	NewsHolder(NewsAdapter adapter, byte marker){
		this(adapter);
	}
}
