/*
 * Shows the reward earned by a right swipe once the server accepts it. RightHuaResponseCallback
 * sends message 1 after a success code. The handler then posts notification id 1 with
 * LockService.leftReward, which opens HomeActivity, and sets leftReward back to zero.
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

/*
 * 右划收入通知
 */
@SuppressLint("HandlerLeak")
final class RightHuaNotifyHandler extends Handler {

	final RightHuaService rightHuaService;

	RightHuaNotifyHandler(RightHuaService rightHuaService) {
		this.rightHuaService = rightHuaService;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The amount is read from the shared static leftReward, so it must not be cleared before
		// this message is handled.
		if (msg.what == 1) {
			NotificationManager ntfManager = (NotificationManager) rightHuaService
					.getSystemService(Context.NOTIFICATION_SERVICE);
			String tickerText = "您的招财猫收入"
					+ AppHelper.formatMoney(LockService.leftReward) + "元";
			long when = System.currentTimeMillis();
			Notification myNotification = new Notification(
					R.drawable.ic_launcher, tickerText, when);
			Context context = rightHuaService.getApplicationContext();
			String contentTitle = "您的招财猫收入"
					+ AppHelper.formatMoney(LockService.leftReward) + "元";
			String contentText = "您从右划收入获得"
					+ AppHelper.formatMoney(LockService.leftReward) + "元";
			Intent open = new Intent(context, HomeActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					open, 0);
			myNotification.setLatestEventInfo(context, contentTitle,
					contentText, contentIntent);
			((NotificationManager) rightHuaService
					.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(1);
			ntfManager.notify(1, myNotification);
			// Clearing the reward matters because RoundSpinView starts RightHuaService only while
			// leftReward is above zero; this stops a second unlock from crediting the same amount
			// again.
			LockService.leftReward = 0;
		}
	}

}
