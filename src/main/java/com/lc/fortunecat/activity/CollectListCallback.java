/*
 * Volley success listener that rebuilds the favorites list from the server's JSON reply and
 * refreshes the adapter. It first dismisses the loading dialog, then parses the list array into
 * CategoryItem objects.
 */
package com.lc.fortunecat.activity;

import com.lc.fortunecat.model.CategoryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 加载收藏记录 */
class CollectListCallback implements com.android.volley.Response.Listener<String> {
    final MycollectActivity activity;

    CollectListCallback(MycollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        String data = (String) result;
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject obj = new JSONObject(data);
            // getJSONArray throws if list is missing, which happens before clear, so the old
            // entries stay; a throw later in the loop leaves only the items read so far.
            JSONArray array = obj.getJSONArray("list");
            activity.favorites.clear();
            JSONObject object;
            CategoryItem b;
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                b = new CategoryItem();
                b.id = object.optInt("id");
                b.aid = object.optInt("aid");
                // Missing fields fall back to optInt's 0 and optString's empty string, so a
                // missing picurl yields just the fixed server base address.
                b.picUrl = "http://appserver.example/" + object.optString("picurl");
                b.intro = object.optString("intro");
                b.linkUrl = object.optString("linkurl");
                b.molds = object.optString("molds");
                b.time = object.optString("time");
                b.title = object.optString("title");
                activity.favorites.add(b);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so the list view matches whatever favorites now holds.
        activity.adapter.notifyDataSetChanged();
    }
}
