/*
 * Error listener whose handler does nothing, so a failed request leaves any loading dialog and the
 * screen as they were.
 */
package com.lc.fortunecat.activity;

/** 默认为空回调 */
class MainInfoEmptyCallback implements com.android.volley.Response.ErrorListener {
    final MainInfoActivity activity;

    MainInfoEmptyCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // 请求失败时不做处理
    }
}
