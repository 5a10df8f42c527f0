/*
 * Error listener for the reward request: cancels every request tagged "jiaqian" on the service's
 * queue and stops RightHuaService, with no notification and leftReward unchanged.
 */
package com.lc.fortunecat.suoping;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/*
 * 右划收入加钱失败
 */
final class RightHuaFailCallback implements Response.ErrorListener {

	final RightHuaService rightHuaService;

	RightHuaFailCallback(RightHuaService rightHuaService) {
		this.rightHuaService = rightHuaService;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// 释放资源，结束服务
		rightHuaService.requestQueue.cancelAll("jiaqian");
		rightHuaService.stopSelf();
	}

}
