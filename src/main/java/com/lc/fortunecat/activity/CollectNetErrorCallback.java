/*
 * Volley error listener for the favorites load: it dismisses any loading dialog, then shows an
 * alert asking the user to check the network.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

/** 网络故障回调 */
class CollectNetErrorCallback implements com.android.volley.Response.ErrorListener {
    final MycollectActivity activity;

    CollectNetErrorCallback(MycollectActivity activity) {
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
            // Wrapped separately so that a failure to show the alert, such as when the window is
            // gone, is only printed and not thrown.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setMessage("网络链接失败！请检查网络");
            builder.setPositiveButton("确定", null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
