/*
 * Caches the title and check views of one option row, so a recycled row skips findViewById.
 */
package com.lc.fortunecat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OptionHolder{
	final OptionAdapter adapter;
	
	TextView titleView;
	ImageView checkView;
	
	private OptionHolder(OptionAdapter adapter){
		this.adapter = adapter;
	}

	OptionHolder(OptionAdapter adapter, byte marker){
		this(adapter);
	}
}
