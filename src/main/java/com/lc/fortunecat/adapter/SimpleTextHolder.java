/*
 * Caches the title, content and detail views of one area row, so a recycled row skips
 * findViewById.
 */
package com.lc.fortunecat.adapter;

import android.widget.TextView;

final class SimpleTextHolder {
	final SimpleTextAdapter adapter;

	TextView contentView;
	TextView detailView;
	TextView titleView;

	private SimpleTextHolder(SimpleTextAdapter adapter) {
		this.adapter = adapter;
	}

	SimpleTextHolder(SimpleTextAdapter adapter, byte marker) {
		this(adapter);
	}

}
