/*
 * Broadcast receiver bound to a LockService; it reads the incoming intent's action and compares it
 * with the screen-on action.
 */
package com.lc.fortunecat.suoping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOnReceiver extends BroadcastReceiver {

	final LockService lockService;

	ScreenOnReceiver(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_SCREEN_ON)) {
			
		}
	}

}
