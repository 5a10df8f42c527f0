/*
 * Error listener for the config request: a failed request changes nothing, so ads and rewards from
 * the last successful response stay in use.
 */
package com.lc.fortunecat.suoping;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/*
 * 配置文件获取失败
 */
final class LockFailCallback implements Response.ErrorListener {

	final LockService lockService;

	LockFailCallback(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}
}
