/*
 * Acts on the delayed message posted by WelcomeActivity. 1000 opens HomeActivity or LoginActivity,
 * and 1001 opens GuideActivity. Both set MyApplication.isLoggedIn and finish the splash, so later
 * launches route at once.
 */
package com.lc.fortunecat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lc.fortunecat.activity.GuideActivity;
import com.lc.fortunecat.activity.HomeActivity;
import com.lc.fortunecat.activity.LoginActivity;
import com.lc.fortunecat.app.MyApplication;

/**
 * Delivers the delayed routing messages for WelcomeActivity; the case values must match homeWhat
 * (1000) and guideWhat (1001) there.
 */
final class WelcomeHandler extends Handler{
	/**
	 * Held strongly until the delayed message has been handled.
	 */
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			MyApplication.isLoggedIn = true;
			// WelcomeActivity sets these only when the saved login state is "yes".
			if(MyApplication.hasUnlockReward  && MyApplication.uid!=0){  //用户在线状态
				activity.startActivity(new Intent(activity.context, HomeActivity.class));
				activity.finish();
			}else{  //用户下线状态
				activity.startActivity(new Intent(activity.context, LoginActivity.class));
				activity.finish();
			}
			break;
		case 1001:
			//初次登陆使用
			MyApplication.isLoggedIn = true;
			activity.startActivity(new Intent(activity.context, GuideActivity.class));
			activity.finish();
			break;
		}

		// Any other what value does nothing here except reach the base handler.
		super.handleMessage(msg);
	}
}
