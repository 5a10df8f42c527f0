/*
 * Closes any loading dialog and then shows a one-button network-failure alert, the same two steps
 * that CollectNetErrorCallback takes.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

/** 删除收藏网络故障回调 */
class CollectNetErrorDialogCallback implements com.android.volley.Response.ErrorListener {
    final MycollectActivity activity;

    CollectNetErrorDialogCallback(MycollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Dismissing comes first so the spinner does not stay over the alert; errors in either
        // step are caught and printed separately.
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setMessage("网络链接失败！请检查网络");
            builder.setPositiveButton("确定", null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
