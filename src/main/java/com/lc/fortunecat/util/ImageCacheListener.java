/*
 * Handles ImageCache callbacks. On a cache miss it shows the placeholder. On success it decodes
 * the file with a power-of-two sample size fitted to the requested size, and fades the image in
 * when the callback's flag is false. When decoding fails, it deletes the file and requests the URL
 * again, up to three times. The retry counter lives on the shared ImageCache, not per image.
 */
package com.lc.fortunecat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.trinea.android.common.entity.FailedReason;
import cn.trinea.android.common.service.impl.ImageSDCardCache;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.AppHelper;

final class ImageCacheListener implements ImageSDCardCache.OnImageSDCallbackListener {
	final ImageCache	cache;

	ImageCacheListener(ImageCache cache) {
		super();
		this.cache = cache;
	}

	@Override
	public final void onGetFailed(String url, String path, View view, FailedReason reason) {

	}

	// show the placeholder while the image is not in cache
	@Override
	public final void onGetNotInCache(String url, View view) {
		if (view != null && view instanceof ImageView) {
			// Leaves the view unchanged when the placeholder equals image_holder.
			if (cache.placeholderResId != R.drawable.image_holder) {
				((ImageView) view).setImageResource(cache.placeholderResId);
			}
		}
	}

	// decode with a sample size fitting the wanted size
	@Override
	public final void onGetSuccess(String url, String path, View view, boolean flag) {
		// Skips results for a view now tagged with another URL.
		if (view.getTag().equals(url)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			int insimpleSize = 1;
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			// Reads only the dimensions; if that decode fails, outWidth and outHeight are -1, so
			// the loop stops at sample size 1.
			options2.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options2);
			for (;;) {
				// Doubles the sample while halving again keeps both sides at or above the
				// requested size; for 2000x3000 with 480x800, size 2 gives 1000x1500, then 750 <
				// 800 stops it at 2.
				if ((options2.outWidth / (insimpleSize * 2) < cache.reqWidth) || (options2.outHeight / (insimpleSize * 2) < cache.reqHeight)) {
					break;
				}
				insimpleSize =  insimpleSize * 2;
			}

			options.inSampleSize = insimpleSize;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (view != null && bitmap != null) {
				cache.retryCount = 0;
				((ImageView) view).setImageBitmap(bitmap);
				// Fades in over 1000 ms only when flag is false.
				if (!flag) {

					Animation animation = new AlphaAnimation(0.0F, 1.0F);
					animation.setDuration(1000);
					((ImageView) view).startAnimation(animation);
				}
			} else {
				// Any success resets the counter; after three failed retries, it resets and the
				// view keeps whatever it showed.
				if (cache.retryCount < 3 /* try max for 3 times */) {
					cache.retryCount =  cache.retryCount + 1;
					// Deleting the file makes the next display fetch the image again instead of
					// reusing the bad file.
					AppHelper.deleteFile(path);
					cache.display(url, view);
					return;
				} else {
					cache.retryCount = 0;
					return;
				}
			}

		}
	}

	@Override
	public final void onPreGet(String url, View view) {
	}
}
