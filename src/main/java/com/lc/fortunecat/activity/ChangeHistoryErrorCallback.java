/*
 * Volley error listener for the change history request: it hides firstTab and thirdTab (8 is GONE)
 * and shows secondTab (0 is VISIBLE), so of the three only secondTab stays visible.
 */
package com.lc.fortunecat.activity;

final class ChangeHistoryErrorCallback implements com.android.volley.Response.ErrorListener {
    final ChangeHistoryActivity activity;

    ChangeHistoryErrorCallback(ChangeHistoryActivity changehistoryactivity) {
        activity = changehistoryactivity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        activity.firstTab.setVisibility(8);
        activity.thirdTab.setVisibility(8);
        activity.secondTab.setVisibility(0);
    }
}
