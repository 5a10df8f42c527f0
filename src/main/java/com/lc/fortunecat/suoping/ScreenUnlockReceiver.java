/*
 * On each broadcast it received, finishes every activity listed in LockService.activities. Then,
 * when a user id is set, it asks uiHandler for a config refresh if no ads are cached. For screen
 * on or off it disables the system keyguard, moves to the next ad and starts the service's home
 * intent.
 */
package com.lc.fortunecat.suoping;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenUnlockReceiver extends BroadcastReceiver {

	final LockService lockService;

	ScreenUnlockReceiver(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		for (int i = 0; i < LockService.activities.size(); i++) {
			Activity main = (Activity) LockService.activities.get(i);
			main.finish();
		}
		// The list is cleared after the loop, not during it, so the indexes stay valid while each
		// activity is finished.
		LockService.activities.removeAll(LockService.activities);
		// 未登录的情况下，不刷新，不启动屏幕
		if (LockService.uid != 0) {
			// 本地没有数据，但网络可用，主动请求一次
			if (LockService.adItems.size() == 0) {
				lockService.uiHandler.sendEmptyMessage(2);
			}

			String action = intent.getAction();
			if (action.equals(Intent.ACTION_SCREEN_OFF)
					|| action.equals(Intent.ACTION_SCREEN_ON)) {
				lockService.keyguardManager = ((KeyguardManager) context
						.getSystemService(Context.KEYGUARD_SERVICE));
				// The keyguard lock is created once and kept on the service, so later broadcasts
				// reuse the same lock.
				if (lockService.keyguardLock == null) {
					lockService.keyguardLock = lockService.keyguardManager
							.newKeyguardLock("");
				}
				lockService.keyguardLock.disableKeyguard();
				// Cycles the ad index: with 3 ads it goes 0, 1, 2, 0; with no ads size - 1 is -1,
				// so the index stays 0.
				if (LockService.currentIndex < LockService.adItems.size() - 1) {
					LockService.currentIndex++;
				} else {
					LockService.currentIndex = 0;
				}
				lockService.startActivity(lockService.homeIntent);
			}

		}
	}

}
