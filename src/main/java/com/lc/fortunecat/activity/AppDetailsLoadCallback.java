/*
 * Volley success listener that loads app details: it parses the body as a JSON object, copies ten
 * fields into the activity, then posts loadRunnable on the activity's handler.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class AppDetailsLoadCallback implements com.android.volley.Response.Listener<String> {
    final AppDetailsActivity activity;

    AppDetailsLoadCallback(AppDetailsActivity appdetailsactivity) {
        activity = appdetailsactivity;
    }

    @Override
    public final void onResponse(String obj) {
        String s = (String) obj;
        try {
            JSONObject jsonobject = new JSONObject(s);
            // Keys and fields pair as written, for example softsize goes into name and dlurl into
            // downloadUrl; optString returns an empty string and optDouble NaN for a missing key.
            activity.desc = jsonobject.optString("title");
            activity.name = jsonobject.optString("softsize");
            activity.version = jsonobject.optString("unit");
            activity.price = jsonobject.optDouble("money");
            activity.developer = jsonobject.optString("description");
            activity.downloadUrl = jsonobject.optString("dlurl");
            activity.fileSize = jsonobject.optString("intro");
            activity.category = jsonobject.optString("shuoming");
            activity.label = jsonobject.optString("entitle");
            activity.imageList = jsonobject.optString("picarr");
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // Outside the try, so loadRunnable is posted even when parsing fails, and the fields keep
        // whatever values they already held.
        activity.handler.post(activity.loadRunnable);
    }
}
