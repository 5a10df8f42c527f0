/*
 * Serves a list of page views to a ViewPager through the View-based instantiateItem and
 * destroyItem callbacks. Both callbacks cast the container to ViewPager. Pages are added and
 * removed by their list position.
 */
package com.lc.fortunecat.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerListAdapter extends PagerAdapter {
	private List pages;
	
	public ViewPagerListAdapter(List pages){
		this.pages = pages;
	}
	@Override
	public final int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of throwing.
		return pages!=null?pages.size():0;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View)pages.get(position));
		// The view itself is the page key, which isViewFromObject compares by identity.
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.pages.get(position));
	}
}
