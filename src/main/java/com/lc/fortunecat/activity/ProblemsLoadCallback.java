/*
 * Volley success listener that fills ProblemsActivity's list from the question array of the reply,
 * packing each entry into an AddressInfo, and then refreshes the adapter.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import com.lc.fortunecat.model.AddressInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/** 数据加载回调 */
class ProblemsLoadCallback implements com.android.volley.Response.Listener<String> {
    final ProblemsActivity activity;

    ProblemsLoadCallback(ProblemsActivity activity) {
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
            JSONArray array = obj.getJSONArray("question");
            if (array.length() > 0) {
                JSONObject object;
                AddressInfo b;
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    b = new AddressInfo();
                    // The fields are used as they stand: province holds the id, city the question,
                    // district the answer and street the post time, so the adapter must read them
                    // in that mapping.
                    b.province = object.optString("id");
                    b.city = object.optString("question");
                    b.district = object.optString("answer");
                    b.street = object.optString("posttime");
                    // Entries are appended without clearing problems first, so each call adds to
                    // what is already shown.
                    activity.problems.add(b);
                }
            } else {
                Toast.makeText(activity.context, "暂无数据", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity.context, "暂无数据", Toast.LENGTH_SHORT).show();
        }
        activity.problemAdapter.notifyDataSetChanged();
    }
}
