/*
 * Volley success listener for the change history request: it reads the list array from the reply,
 * rebuilds activity.historyItems with one AreaInfo per element, then picks which of three views to
 * show and notifies historyAdapter.
 */
package com.lc.fortunecat.activity;

import com.lc.fortunecat.model.AreaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChangeHistoryLoadCallback implements com.android.volley.Response.Listener<String> {
    final ChangeHistoryActivity activity;

    ChangeHistoryLoadCallback(ChangeHistoryActivity changehistoryactivity) {
        activity = changehistoryactivity;
    }

    @Override
    public final void onResponse(String obj) {
        String s = (String) obj;
        try {
            JSONArray jsonarray = (new JSONObject(s)).getJSONArray("list");
            // Cleared only after getJSONArray succeeds, so a body without a list array leaves the
            // previous items in place.
            activity.historyItems.clear();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                AreaInfo areainfo = new AreaInfo();
                // Keys map onto AreaInfo fields as written, for example exid into regionId and
                // posttime into regionCode.
                areainfo.regionId = jsonobject.optInt("exid");
                areainfo.regionName = jsonobject.optString("typeid");
                areainfo.regionLevel = jsonobject.optString("amount");
                areainfo.regionCode = jsonobject.optString("posttime");
                activity.historyItems.add(areainfo);
            }

        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // An empty list shows firstTab; any other count shows thirdTab. If parsing stops partway,
        // the items already added stay, and the non-empty branch runs when there is at least one.
        if (activity.historyItems.size() == 0) {
            activity.firstTab.setVisibility(0);
            activity.thirdTab.setVisibility(8);
            activity.secondTab.setVisibility(8);
        } else {
            activity.thirdTab.setVisibility(0);
            activity.firstTab.setVisibility(8);
            activity.secondTab.setVisibility(8);
        }
        activity.historyAdapter.notifyDataSetChanged();
    }
}
