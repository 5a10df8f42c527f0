/*
 * Caches the title and mark views of one selectable row, so a recycled row skips findViewById.
 */
package com.lc.fortunecat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ToggleItemHolder {
	final ToggleItemAdapter adapter;

	TextView titleView;
	ImageView checkView;

	private ToggleItemHolder(ToggleItemAdapter adapter) {
		this.adapter = adapter;
	}

	ToggleItemHolder(ToggleItemAdapter adapter, byte marker) {
		this(adapter);
	}

}
