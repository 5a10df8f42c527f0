/*
 * Runnable that calls refresh on the given MainActivity's clockView each time it runs.
 */
package com.lc.fortunecat.suoping;

final class MainActivityTask implements Runnable {

	final MainActivity mainActivity;

	MainActivityTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void run() {
		mainActivity.clockView.refresh();
	}

}
