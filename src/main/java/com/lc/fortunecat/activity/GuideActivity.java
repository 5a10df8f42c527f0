/*
 * First-run guide: five inflated pages in a ViewPager with one dot per page. onPageSelected moves
 * the highlighted dot, and onPageScrolled watches for a drag past the last page; it then stores
 * isFirstIn=false and opens HomeActivity or LoginActivity, depending on
 * MyApplication.hasUnlockReward. The activity registers with MyApplication when created and is
 * removed from it in onDestroy. onDestroy also recycles the page bitmaps. Two back presses within
 * 2 s exit the app.
 */
package com.lc.fortunecat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.b.a.g;
import com.lc.fortunecat.R;
import com.lc.fortunecat.adapter.ViewPagerListAdapter;
import com.lc.fortunecat.app.MyApplication;
import com.testin.agent.TestinAgent;

import java.util.ArrayList;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPagerListAdapter pagerAdapter;		//负责适配ViewPager
	private ArrayList pageViews;
	/**
	 * Holds the five page ImageViews so onDestroy can free their bitmaps.
	 */
	private ArrayList pageImages;
	private ImageView[] indicators;				//滑动指示器

	private int currentPage;			//当前页

	private Context context = GuideActivity.this;
	private final String prefName = "first_pref";
	private SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.addActivity(this);
		setContentView(R.layout.activity_guide);
		prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		
		//初始化ViewPager
		LayoutInflater inflater = LayoutInflater.from(GuideActivity.this);
		pageViews = new ArrayList();
		pageImages = new ArrayList();
		//设置新手指引页面
		pageViews.add(inflater.inflate(R.layout.guide1_layout, null));
		pageViews.add(inflater.inflate(R.layout.guide_guanhuai_layout, null));
		pageViews.add(inflater.inflate(R.layout.guide_chushou_layout, null));
		pageViews.add(inflater.inflate(R.layout.guide_huafei_layout, null));
		pageViews.add(inflater.inflate(R.layout.guide2_layout, null));
		//添加背景图片
		ImageView i1 = (ImageView)((View)pageViews.get(0)).findViewById(R.id.guide1_imageview);
		ImageView i2 = (ImageView)((View)pageViews.get(1)).findViewById(R.id.guide2_imageview);
		ImageView i3 = (ImageView)((View)pageViews.get(2)).findViewById(R.id.guide3_imageview);
		ImageView i4 = (ImageView)((View)pageViews.get(3)).findViewById(R.id.guide4_imageview);
		ImageView i5 = (ImageView)((View)pageViews.get(4)).findViewById(R.id.guide5_imageview);
		pageImages.add(i1);
		pageImages.add(i2);
		pageImages.add(i3);
		pageImages.add(i4);
		pageImages.add(i5);
		//为适配器添加内容
		pagerAdapter = new ViewPagerListAdapter(pageViews);
		
		viewPager = (ViewPager)findViewById(R.id.guide_guide_viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		initIndicators();
	}
	
	//初始化小圆点
	private void initIndicators(){
		LinearLayout indicatorLayout = (LinearLayout)findViewById(R.id.guide_indicator_linearlayout);
		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			// The indicator layout needs at least as many children as there are pages (5), or this
			// reads null and the next line throws.
			indicators[i] = (ImageView)indicatorLayout.getChildAt(i);
			indicators[i].setImageResource(R.drawable.dot2);
		}
		currentPage = 0;
		indicators[currentPage].setImageResource(R.drawable.dot1);
	}
	
	private boolean onLastPage = false;
	@Override
	public final void onPageScrolled(int arg0, float positionOffset, int positionOffsetPixels) {
		// Two scroll events are needed: the first with position 4 only sets onLastPage, and a
		// later one still at 4 (a further drag on the last page) saves the flag and leaves. Going
		// back to page 3 clears the flag.
		if(onLastPage == true && arg0 == 4){
			//记录第一次已经没有按过新手指引了，下次不再跳转	
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("isFirstIn", false);
			// commit writes the preference synchronously, so the flag is saved before the next
			// screen starts.
			edit.commit();
			if(MyApplication.hasUnlockReward){
				startActivity(new Intent(context, HomeActivity.class));
				finish();
			}else{
				startActivity(new Intent(context, LoginActivity.class));
				finish();
			}
		}
		if(arg0 == 4){
			onLastPage = true;
		}else{
			onLastPage = false;
		}
	}

	//切换指示器到新的页面
	@Override
	public final void onPageSelected(int arg0) {
		// Ignores positions outside 0..4 that would index past the indicator array.
		if(arg0 < 0 || arg0 > pageViews.size()-1){
			return;
		}
		// Reselecting the current page would otherwise mark the dot dark and then light again.
		if(currentPage == arg0){
			return;
		}
		indicators[arg0].setImageResource(R.drawable.dot1);
		indicators[currentPage].setImageResource(R.drawable.dot2);
		currentPage = arg0;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < pageImages.size(); i++) {
			// The cast assumes each guide image holds a BitmapDrawable; a null drawable is
			// skipped.
			BitmapDrawable drawable = (BitmapDrawable)((ImageView)pageImages.get(i)).getDrawable();	
			if (drawable != null) {
				((ImageView)pageImages.get(i)).setBackgroundResource(0);
				drawable.setCallback(null);
				// The check avoids recycling a bitmap twice when pages share one.
				if(drawable.getBitmap().isRecycled() == false){
					drawable.getBitmap().recycle();
				}
			}
		}
		MyApplication.finishActivity(this.getClass());
	}
	
	private long lastBackTime = 0;
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// lastBackTime starts at 0, so the first press always shows the toast. For example, a
			// press at t and another at t+1500 ms exits, but a second press at t+2500 ms only
			// shows the toast again and restarts the window.
			if(System.currentTimeMillis() - lastBackTime>2000){
				Toast.makeText(GuideActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();	
			}else{
				MyApplication.exitApp();
			}
			// Every back press is consumed here, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with TestinAgent.onStop in onStop.
		TestinAgent.onStart(this);		//捕获闪退错误信息
		g.b(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
		g.a(this);
	}
}
