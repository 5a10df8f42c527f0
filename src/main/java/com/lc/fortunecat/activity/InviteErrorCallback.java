/*
 * Handles a failed invite-info request by dismissing the loading dialog if one exists. It marks
 * the share data as needing a refresh and shows a network-failure alert.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

final class InviteErrorCallback implements com.android.volley.Response.ErrorListener {

    final InviteActivity activity;

    InviteErrorCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            // The null check covers requests started without a dialog, and a dismiss that throws
            // is only logged, so the flag below is still set.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set before the alert, so the flag is raised even if showing the dialog fails.
        activity.needsShareRefresh = true;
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
