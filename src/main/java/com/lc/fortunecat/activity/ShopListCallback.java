package com.lc.fortunecat.activity;

import com.lc.fortunecat.model.RewardRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the shop reply and rebuilds ShopActivity's tab data. Each entry of the "list" array
 * becomes one tab name, and its "lists" array becomes one page of RewardRecords. In each record,
 * count holds id, type holds title, amount holds salesprice and note holds the image address.
 * updateRunnable is posted only after every tab has parsed.
 */
final class ShopListCallback implements com.android.volley.Response.Listener<String> {
    final ShopActivity activity;
    ShopListCallback(ShopActivity activity) {
        this.activity = activity;
    }

    public final void onResponse(String paramObject) {
        String str = (String) paramObject;
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // firstLoad is cleared as soon as a reply arrives and set back to true only if parsing
        // throws.
        activity.firstLoad = false;
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONArray jSONArray = jSONObject.getJSONArray("list");
            // Both lists are cleared before refilling, so a repeated load replaces the tabs
            // instead of appending duplicates.
            activity.tabNames.clear();
            activity.pageLists.clear();
            // For example, a reply with two tabs holding 3 and 0 items gives tabCount 2, tabNames
            // of size 2, and pageLists holding lists of sizes 3 and 0.
            activity.tabCount = jSONArray.length();
            for (int i = 0; i < activity.tabCount; i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                String tabName = jSONObject2.optString("name");
                activity.tabNames.add(tabName);
                JSONArray jSONArray2 = jSONObject2.getJSONArray("lists");
                List list = new ArrayList();
                for (int j = 0; j < jSONArray2.length(); j++) {
                    JSONObject item = jSONArray2.getJSONObject(j);
                    RewardRecord imginfo = new RewardRecord();
                    imginfo.count = item.optInt("id");
                    imginfo.type = item.optString("title");
                    imginfo.amount = item.optDouble("salesprice");
                    // picurl is appended to a fixed base address to form the image location.
                    imginfo.note = "http://img.example/" + item.optString("picurl");
                    list.add(imginfo);
                }
                activity.pageLists.add(list);
            }
            activity.handler.post(activity.updateRunnable);
        } catch (JSONException e2) {
            e2.printStackTrace();
            activity.firstLoad = true;
        }
    }
}
