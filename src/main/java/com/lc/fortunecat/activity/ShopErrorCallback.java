package com.lc.fortunecat.activity;

import android.app.AlertDialog;

/**
 * Handles a failed shop-list request. It dismisses any loading dialog and sets firstLoad back to
 * true. ShopListCallback sets that flag to false only after a reply arrives. It then shows a
 * network-failure alert.
 */
final class ShopErrorCallback implements com.android.volley.Response.ErrorListener {
    final ShopActivity activity;

    ShopErrorCallback(ShopActivity activity) {
        this.activity = activity;
    }

    public final void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.firstLoad = true;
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
