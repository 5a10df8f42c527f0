package com.lc.fortunecat.activity;

import android.app.AlertDialog;

/**
 * Handles a failed password-setting request. It dismisses any loading dialog, then shows a
 * network-failure alert whose confirm button only closes it. The two steps sit in separate try
 * blocks, so a failed dismiss still lets the alert show.
 */
final class SetPassWordErrorCallback implements com.android.volley.Response.ErrorListener {
    final SetPassWordActivity activity;
    SetPassWordErrorCallback(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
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
