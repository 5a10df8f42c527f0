package com.lc.fortunecat.suoping;

import com.network.request.FailureCallback;

/*
 * 右划收入加钱失败
 */
final class RightHuaFailCallback implements FailureCallback {

	final RightHuaService rightHuaService;

	RightHuaFailCallback(RightHuaService rightHuaService) {
		this.rightHuaService = rightHuaService;
	}

	@Override
	public final void onFailure() {
		// 释放资源，结束服务
		rightHuaService.requestQueue.cancelAll("jiaqian");
		// On failure the pending reward is kept, and the service still stops.
		rightHuaService.stopSelf();
	}

}
