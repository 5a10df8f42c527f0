/*
 * Reads the "message" code from the reward response. Code 1 triggers the reward notification, code
 * 2 drops the pending reward, and in every case the service then cancels its "jiaqian" requests
 * and stops itself.
 */
package com.lc.fortunecat.suoping;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 右划收入加钱成功回调
 */
final class RightHuaResponseCallback implements Response.Listener<String> {

	final RightHuaService rightHuaService;

	RightHuaResponseCallback(RightHuaService rightHuaService) {
		this.rightHuaService = rightHuaService;
	}

	@Override
	public final void onResponse(String result) {
		String jsonString = (String) result;
		// The value 5 survives only if the JSON fails to parse, since optInt gives 0 for a missing
		// key; neither value matches 1 or 2, so the service just shuts down.
		int serviceCode = 5; // 服务器信息标识

		try {
			JSONObject json = new JSONObject(jsonString);
			// 响应码
			serviceCode = json.optInt("message");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (serviceCode == 1) {
			// 发通知
			rightHuaService.handler.sendEmptyMessage(1);
		} else if (serviceCode == 2) {
			// The pending reward is dropped with no notification, so no later unlock retries it.
			LockService.leftReward = 0;
		}

		// 释放资源，结束服务
		rightHuaService.requestQueue.cancelAll("jiaqian");
		rightHuaService.stopSelf();
	}

}
