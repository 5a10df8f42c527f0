/*
 * Network-failure handler for a MainInfoActivity request. It dismisses the loading dialog if one
 * exists and shows a network-failure alert whose confirm button just closes it.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

final class MainInfoNicknameErrorCallback implements com.android.volley.Response.ErrorListener {

    final MainInfoActivity activity;

    MainInfoNicknameErrorCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            // Dismissal and the alert are guarded separately, so one throwing does not skip the
            // other.
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
            builder.setMessage("网络链接失败！请检查网络");
            builder.setPositiveButton("确定", null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
