/*
 * Parses the config JSON returned by the server into reward amounts and a list of AdItem objects
 * for the lock screen. A non-empty list becomes LockService.adItems, the raw JSON is stored
 * through AppPrefs, and the ad rotation restarts at index 0. A positive fan reward then sends
 * message 1 to the service's uiHandler, which is the code LockNotifyHandler turns into a
 * notification.
 */
package com.lc.fortunecat.suoping;

import com.android.volley.Response;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.util.AppPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 配置文件获取成功
 */
final class LockConfigCallback implements Response.Listener<String> {

	final LockService lockService;

	LockConfigCallback(LockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public final void onResponse(String result) {
		String jsonString = (String) result;

		try {
			JSONObject json = new JSONObject(jsonString);

			// leftReward is static and shared with RoundSpinView and the RightHua classes, while
			// rightReward belongs to this service; optDouble gives NaN for a missing key, and NaN
			// fails the later rightReward > 0 test.
			LockService.leftReward = json.optDouble("rightmoney");
			lockService.rightReward = json.optDouble("fanmoney");
			JSONArray jsonArray = json.getJSONArray("list");

			// Each parse fills a new list. A JSONException partway through leaves a partial
			// list, and adItems is not replaced.
			lockService.items = new java.util.ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);

				AdItem item = new AdItem();
				item.id = obj.optInt("id");
				item.adId = obj.optInt("aid");

				String picUrl = obj.optString("picurl");
				if (picUrl == null || "".equals(picUrl)) {
					item.picUrl = "";
				} else {
					item.picUrl = "http://server.example/" + picUrl;
				}

				item.reward = obj.optDouble("money");
				item.title = obj.optString("title");
				item.description = obj.optString("description");
				item.adType = obj.optString("type");
				item.popupFlag = obj.optInt("tanchu"); // 是否弹出弹窗
				item.linkUrl = obj.optString("linkurl");

				// 在屏保显示
				lockService.items.add(item);
			}

			// An empty list leaves the previous adItems, stored JSON and currentIndex in place, so
			// the lock screen keeps showing the last good config.
			if (lockService.items.size() > 0) {
				LockService.adItems = lockService.items;
				AppPrefs.getInstance(lockService.context);
				AppPrefs.setSpList(jsonString);
				LockService.currentIndex = 0;
			}

			if (lockService.rightReward > 0) {
				lockService.uiHandler.sendEmptyMessage(1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
