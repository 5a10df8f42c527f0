package com.lc.fortunecat.suoping;

import com.network.request.FailureCallback;

/*
 * 配置文件获取失败
 */
final class LockFailCallback implements FailureCallback {

	final LockService lockService;

	LockFailCallback(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public final void onFailure() {
	}
}
