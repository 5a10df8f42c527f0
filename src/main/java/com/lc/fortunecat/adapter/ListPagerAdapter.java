/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is added to the container
 * when it is created and removed by its position when it is destroyed. The page object is the view
 * itself, so isViewFromObject is an identity check.
 */
package com.lc.fortunecat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ListPagerAdapter extends PagerAdapter{
	private List pages;
	
	public ListPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Every element must be a View.
		container.addView((View) pages.get(position), 0);
		return pages.get(position);
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}
}
