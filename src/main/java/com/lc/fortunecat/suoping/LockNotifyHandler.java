/*
 * Handles two message codes on the looper of the thread that creates it. Code 1 posts a status-bar
 * notification with LockService.rightReward that opens HomeActivity when tapped. Code 2 repeats
 * the config request, but only if the network is available. LockConfigCallback and
 * ScreenUnlockReceiver send these codes through the service's uiHandler.
 */
package com.lc.fortunecat.suoping;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lc.fortunecat.R;
import com.lc.fortunecat.activity.HomeActivity;
import com.lc.fortunecat.app.AppHelper;

@SuppressLint("HandlerLeak")
final class LockNotifyHandler extends Handler {

	final LockService lockService;

	LockNotifyHandler(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Notification id 2 is used here and id 1 by RightHuaNotifyHandler, so the two reward
		// notices do not replace each other.
		if (msg.what == 0x1) {
			NotificationManager ntfManager = (NotificationManager) lockService
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 状态栏显示
			String tickerText = "您的招财猫收入"
					+ AppHelper.formatMoney(lockService.rightReward) + "元";
			// 设置时间
			long when = System.currentTimeMillis();
			Notification myNotification = new Notification(
					R.drawable.ic_launcher, tickerText, when);
			Context context = lockService.getApplicationContext();
			String contentTitle = "您的招财猫收入"
					+ AppHelper.formatMoney(lockService.rightReward) + "元";
			String contentText = "您从粉丝奖励获得" + AppHelper.formatMoney(lockService.rightReward)
					+ "元";
			Intent open = new Intent(context, HomeActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					open, 0);
			myNotification.setLatestEventInfo(context, contentTitle,
					contentText, contentIntent);
			((NotificationManager) lockService
					.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(2);
			// The cancel just before this drops any earlier id-2 notice, so only the newest amount
			// shows.
			ntfManager.notify(2, myNotification);
		}
		if (msg.what == 0x2) {
			// 网络是否可用
			boolean netWork = AppHelper.isNetworkAvailable(lockService
					.getApplicationContext());
			if (netWork) {
				// Without a network the request is skipped, and nothing retries it here; the next
				// screen broadcast with an empty ad list sends code 2 again.
				LockService.requestSlipLeft(lockService);
			}
		}
	}
}
