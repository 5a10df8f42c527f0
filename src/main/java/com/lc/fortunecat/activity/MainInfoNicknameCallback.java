/*
 * Handles a MainInfoActivity update reply whose "message" code 1 means success. In that case it
 * toasts success and sends message 32, which MainInfoHandler turns into showing the date picker's
 * time in the birthday view. Any other code toasts failure, and the loading dialog is dismissed
 * either way.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class MainInfoNicknameCallback implements com.android.volley.Response.Listener<String> {

    final MainInfoActivity activity;

    MainInfoNicknameCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String obj) {
        String jsonString = (String) obj;
        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or unreadable "message" makes getInt throw, leaving 0 and so the failure path.
        int msg = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            msg = jsonObject.getInt("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (msg == 1) {
            Toast.makeText(this.activity.context, "修改成功！", 1).show();
            this.activity.handler.sendEmptyMessage(32);
            return;
        }
        Toast.makeText(this.activity.context, "修改失败", 1).show();
    }
}
