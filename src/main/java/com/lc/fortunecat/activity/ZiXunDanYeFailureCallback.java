/*
 * Volley error listener that cancels every request in the activity's queue tagged jiaqian and does
 * nothing else; no message is shown.
 */
package com.lc.fortunecat.activity;

final class ZiXunDanYeFailureCallback implements com.android.volley.Response.ErrorListener {
    final ZiXunDanYeActivity activity;

    ZiXunDanYeFailureCallback(ZiXunDanYeActivity zixundanyeactivity) {
        activity = zixundanyeactivity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        activity.requestQueue.cancelAll("jiaqian");
    }
}
