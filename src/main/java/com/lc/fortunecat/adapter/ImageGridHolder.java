/*
 * Caches the already resized image view of one grid cell, so recycled cells skip lookup and
 * sizing.
 */
package com.lc.fortunecat.adapter;

import android.widget.ImageView;

final class ImageGridHolder {
	final ImageGridAdapter adapter;
	
	ImageView imageView; //图片
	
	private ImageGridHolder(ImageGridAdapter adapter){
		this.adapter = adapter;
	}

	ImageGridHolder(ImageGridAdapter adapter, byte marker){
		this(adapter);
	}
}
