/*
 * Volley failure callback for the password-change request. It first dismisses the screen's loading
 * dialog, then shows a one-button alert with a fixed message on the screen's context. Each step
 * has its own try block, so an exception while dismissing still lets the alert appear.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

/**
 * Handles password change network failure.
 */
final class ChangePasswordErrorListener implements com.android.volley.Response.ErrorListener {
    final ChangePasswordActivity activity;

    ChangePasswordErrorListener(ChangePasswordActivity activity) {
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
            builder.setMessage("\u7f51\u7edc\u94fe\u63a5\u5931\u8d25\uff01\u8bf7\u68c0\u67e5\u7f51\u7edc");
            // The positive button has no listener, so tapping it only closes the alert.
            builder.setPositiveButton("\u786e\u5b9a", null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
