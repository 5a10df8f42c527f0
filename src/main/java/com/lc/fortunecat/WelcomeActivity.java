/*
 * Splash screen that decides which screen the app opens next. If MyApplication.isLoggedIn is
 * already set, onCreate goes straight to HomeActivity or LoginActivity with no layout and no wait.
 * Otherwise it sizes the shared image cache to the screen, shows the layout, reads the
 * first-launch flag and the saved login state, and posts a delayed message that WelcomeHandler
 * acts on three seconds later. The handler sets isLoggedIn, so a later return to this screen skips
 * the wait. Back must be pressed twice within two seconds to exit.
 */
package com.lc.fortunecat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.Toast;

import com.lc.fortunecat.activity.HomeActivity;
import com.lc.fortunecat.activity.LoginActivity;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.AppPrefs;
import com.testin.agent.TestinAgent;

public class WelcomeActivity extends Activity {

	/**
	 * Set when the object is built; WelcomeHandler reads it to build its Intents.
	 */
	Context context = WelcomeActivity.this;
	private Handler handler;
	/**
	 * Posted when the app has been launched before; leads to HomeActivity or LoginActivity.
	 */
	private final int homeWhat = 1000;
	/**
	 * Posted on first launch; leads to GuideActivity.
	 */
	private final int guideWhat = 1001;
	/**
	 * Overwritten in onCreate from the preference file before the message is chosen.
	 */
	private boolean firstIn = false;
	/**
	 * 3 * 1000 = 3000 ms between showing the splash and routing.
	 */
	private final long delayMillis = 3 * 1000;
	private final String prefName = "first_pref";
	
	/**
	 * Millisecond time of the last Back press; starting at 0 makes the first press always fall
	 * outside the 2000 ms window.
	 */
	private long lastBackTime;
	
	private String loginState="";
	/**
	 * Each instance gets its own WelcomeHandler bound to it, so a delayed message finishes the
	 * activity that posted it.
	 */
	public WelcomeActivity(){
		handler = new WelcomeHandler(this);
		lastBackTime = 0;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both branches finish, so the splash does not stay on the back stack, and the early
		// return skips the layout and the delayed message.
		if(MyApplication.isLoggedIn){
			// Same rule as WelcomeHandler case 1000: HomeActivity needs both hasUnlockReward and a
			// nonzero uid.
			if(MyApplication.hasUnlockReward && MyApplication.uid!=0){  //用户在线状态
				startActivity(new Intent(context,HomeActivity.class));
				finish();
			}else{  //用户下线状态
				startActivity(new Intent(context,LoginActivity.class));
				finish();
			}
			return;
			
		}
		
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);        
		int width = dm.widthPixels;         // 屏幕宽度
		int height = dm.heightPixels;       // 屏幕高度
		
		MyApplication.imageCache.setSize(width, height);
				
		
		// Must run before setContentView; Android rejects window features requested after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		MyApplication.addActivity(this);
		setContentView(R.layout.activity_welcome);
			
		//检测应用首次登陆
		SharedPreferences mPrefs = getSharedPreferences(prefName, 0);
		// A missing key reads as true, so a fresh install is sent to the guide.
		firstIn = mPrefs.getBoolean("isFirstIn", true);
		
		//检测用户是否已经登陆
		AppPrefs.getInstance(context);
		// Only the exact string "yes" restores the saved user id and sets hasUnlockReward. Any
		// other value leaves both as they were, so the handler picks LoginActivity unless they
		// were set earlier.
		loginState = AppPrefs.getMemory();
		if (loginState.equals("yes")) {
				//获取用户ID
			AppPrefs.getInstance(context);
			MyApplication.uid = AppPrefs.getUserId();
			
			MyApplication.hasUnlockReward = true;
		}
		
		//延时一段时间判断状态
		if(!firstIn){
			// The destination is fixed now but acted on only when the message arrives three
			// seconds later.
			handler.sendEmptyMessageDelayed(homeWhat, delayMillis);
		}else{
			handler.sendEmptyMessageDelayed(guideWhat, delayMillis);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.welcome, menu);
		return true;
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with MyApplication.addActivity in onCreate.
		MyApplication.finishActivity(getClass());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean result = false;
		// Example: the first press toasts and stores the current time. A second press 1500 ms
		// later is not over 2000 ms, so it calls exitApp. A press 2500 ms later toasts again
		// instead.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - lastBackTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				MyApplication.exitApp();
			}
			// Back is always consumed, so default handling never finishes the activity, and the
			// delayed routing message still fires.
			result = true;
		} else
			result = super.onKeyDown(keyCode, keyEvent);
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TestinAgent.onStart(this);
		com.b.a.g.b(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestinAgent.onStop(this);
		com.b.a.g.a(this);
	}
}
