/*
 * On a network failure it dismisses the loading dialog if present and clears
 * MyApplication.userToken and activity.address, as the failure branch of
 * MainInfoCardNumberCallback does. It then shows a network-failure alert.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

import com.lc.fortunecat.app.MyApplication;

final class MainInfoCardNumberErrorCallback implements com.android.volley.Response.ErrorListener {

    final MainInfoActivity activity;

    MainInfoCardNumberErrorCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared outside the try blocks, so both are reset even when dismissing or showing a
        // dialog throws.
        MyApplication.userToken = null;
        this.activity.address = null;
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
