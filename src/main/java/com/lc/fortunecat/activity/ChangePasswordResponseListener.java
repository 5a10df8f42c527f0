/*
 * Volley success callback for the password-change request. It dismisses the loading dialog, parses
 * the body as JSON and picks a toast from the integer under the "message" key. Only the success
 * branch also finishes the screen. Every other outcome, including text that is not JSON, leaves
 * the screen open and shows the same generic failure toast.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles password change API response. Code 1 = success, code 2 = wrong original password.
 */
final class ChangePasswordResponseListener implements com.android.volley.Response.Listener<String> {
    final ChangePasswordActivity activity;

    ChangePasswordResponseListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        String responseText = (String) response;

        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject json = new JSONObject(responseText);
            // optInt returns 0 for a missing or non-numeric value, so a body such as
            // {"message":"x"} or {} falls into the final else branch.
            int code = json.optInt("message");

            if (code == 1) {
                Toast.makeText(activity.context, "\u4fee\u6539\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
                activity.finish();
            } else if (code == 2) {
                Toast.makeText(activity.context, "\u539f\u5bc6\u7801\u8f93\u5165\u9519\u8bef", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.context, "\u94fe\u63a5\u5f02\u5e38\uff01\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "\u94fe\u63a5\u5f02\u5e38\uff01\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_LONG).show();
        }
    }
}
