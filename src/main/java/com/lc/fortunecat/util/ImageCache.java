/*
 * Wraps an ImageSDCardCache that stores downloaded images under a folder on external storage. It
 * holds the size, placeholder and retry counter that ImageCacheListener reads. init must run
 * before display to set the folder, listener, file-naming rule and timeout. save writes the
 * cache's data under the same name that init loads from. display tags each view with its URL so
 * that late results for a reused view can be dropped.
 */
package com.lc.fortunecat.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import cn.trinea.android.common.service.impl.FileNameRuleImageUrl;
import cn.trinea.android.common.service.impl.ImageSDCardCache;
import cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst;

import com.lc.fortunecat.R;

import java.io.File;

public final class ImageCache {
	// set the wanted size for bitmap parsing
	int reqWidth = 480;
	/**
	 * Used as lower bounds by the listener's sample-size loop, so decoded bitmaps stay at least
	 * this large where the source allows.
	 */
	int reqHeight = 800;

	/**
	 * 20 * 512 = 10240, passed as the cache's maximum size.
	 */
	private final int maxCacheSize = 20 * 512;
	// number of reload attempts after a failed decode
	int retryCount;

	/**
	 * The listener skips applying it when it equals R.drawable.image_holder.
	 */
	int placeholderResId = R.drawable.image_placeholder;

	private ImageSDCardCache imageCache;

	private ImageSDCardCache.OnImageSDCallbackListener listener;
	private final String cacheName = "fortune_cat_image_cache";

	private final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "fortune_cat_cache";

	public ImageCache() {
		imageCache = new ImageSDCardCache(maxCacheSize);
		listener = new ImageCacheListener(this);
		retryCount = 0;
	}

	// set the placeholder
	public final void setPlaceholder(int resid) {
		Integer id = Integer.valueOf(resid);
		placeholderResId = id;
	}

	// set the wanted size for bitmap parsing
	public final void setSize(int reqWidth, int reqHeight) {
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;

	}

	// 初始化
	public final void init(Context context) {
		// The trailing separator is kept in mCacheDir for building the .nomedia path.
		String mCacheDir = cacheDir + File.separator;
		File file = new File(mCacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// 防止media扫描
		file = new File(mCacheDir + File.separator + ".nomedia");
		if (!file.exists()) {
			file.mkdirs();
		}

		// Loads data saved by save() under the same cacheName.
		imageCache.initData(context, cacheName);
		imageCache.setContext(context);
		imageCache.setCacheFolder(cacheDir);
		imageCache.setOnImageSDCallbackListener(listener);
		imageCache.setCacheFullRemoveType(new RemoveTypeLastUsedTimeFirst());
		imageCache.setFileNameRule(new FileNameRuleImageUrl());
        // The read timeout is in milliseconds, here 20 seconds.
        imageCache.setHttpReadTimeOut(20000);
        imageCache.setOpenWaitingQueue(true);
		imageCache.setValidTime(-1);
	}

	public final void display(String url, View imageView) {

		// onGetSuccess compares this tag with the URL before decoding.
		imageView.setTag(url);
		imageCache.get(url, imageView);
	}

	public final void save(Context context) {
		// Pairs with initData in init; both use cacheName.
		imageCache.saveDataToDb(context, cacheName);
	}
}
