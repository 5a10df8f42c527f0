/*
 * Handles a failed login request by dismissing the loading dialog, when one exists, and showing a
 * network-failure alert with a confirm button.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

final class LoginErrorCallback implements com.android.volley.Response.ErrorListener {

    final LoginActivity activity;

    LoginErrorCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            // Each step has its own try block, so a failed dismiss still lets the alert appear and
            // neither exception leaves this callback.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity.context);
            builder1.setMessage("网络链接失败！请检查网络");
            builder1.setPositiveButton("确定", null);
            builder1.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
