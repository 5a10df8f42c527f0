/*
 * Reads the home page's money figures from a JSON reply, storing "nowmoney" in the activity's
 * amount and "allmoney" in earnings. It then posts the activity's refresh task to its handler so
 * the views are redrawn.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class HomePageDataCallback implements com.android.volley.Response.Listener<String> {

    final HomePageActivity activity;

    HomePageDataCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        String jsonString = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optDouble yields NaN for a missing or non-numeric key, so a partial reply can leave
            // NaN in these fields.
            activity.amount = jsonObject.optDouble("nowmoney");
            activity.earnings = jsonObject.optDouble("allmoney");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted even when parsing fails, so the views then show whatever values were already
        // stored.
        activity.handler.post(activity.refreshTask);
    }
}
