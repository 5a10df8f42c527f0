/*
 * Repeatedly calls LockService.requestSlipLeft, then sleeps an hour, while LockService.running is
 * true, so the first request goes out at once; an interrupt ends the loop.
 */
package com.lc.fortunecat.suoping;

/**
 * 每小时更新一次配置信息
 */
final class HourlyRefreshTask implements Runnable {

	final LockService service;

	HourlyRefreshTask(LockService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		while (LockService.running) {
			LockService.requestSlipLeft(service);
			try {
				Thread.sleep(1000 * 60 * 60); // 每小时刷新一次
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}

}
