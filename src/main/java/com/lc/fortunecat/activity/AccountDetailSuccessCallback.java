/*
 * Volley success listener for the account detail request: it parses the body as a JSON object,
 * copies seven fields into the activity, then posts activity.runnable on activity.handler.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountDetailSuccessCallback implements com.android.volley.Response.Listener<String> {
    final AccountDetilActivity activity;

    AccountDetailSuccessCallback(AccountDetilActivity accountdetilactivity) {
        activity = accountdetilactivity;
    }

    @Override
    public final void onResponse(String obj) {
        String s = (String) obj;
        try {
            JSONObject jsonobject = new JSONObject(s);
            // optDouble returns NaN and optInt returns 0 for a missing key, so absent fields do
            // not throw; only a body that is not a JSON object reaches the catch.
            activity.balance = jsonobject.optDouble("allmoney");
            activity.income = jsonobject.optDouble("fanmoney");
            activity.expense = jsonobject.optDouble("leftmoney");
            activity.frozen = jsonobject.optDouble("rightmoney");
            activity.count = jsonobject.optInt("yesterfan");
            activity.limit = jsonobject.optInt("fancount");
            activity.title = jsonobject.optString("regrule");
            // Posted only after all seven fields are set; if parsing fails the runnable is not
            // posted at all.
            activity.handler.post(activity.runnable);
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
