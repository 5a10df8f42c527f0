/*
 * Volley error listener for MainInfoActivity requests: it closes the loading dialog if one exists
 * and shows a single-button alert asking the user to check the connection.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

/** 网络错误回调 */
class MainInfoNetErrorCallback implements com.android.volley.Response.ErrorListener {
    final MainInfoActivity activity;

    MainInfoNetErrorCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each step has its own try block, so a failed dismiss still lets the alert show.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setMessage("网络链接失败！请检查网络");
            builder.setPositiveButton("确定", null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
