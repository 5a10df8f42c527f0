/*
 * Handles a MainInfoActivity update reply with a three-way "message" code. Code 1 toasts success
 * and sends message 48, which MainInfoHandler turns into showing activity.email in the bank-card
 * view. Code 2 reports a wrong password, and anything else reports failure.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class MainInfoPasswordCallback implements com.android.volley.Response.Listener<String> {
    final MainInfoActivity activity;

    MainInfoPasswordCallback(MainInfoActivity mainInfoActivity) {
        this.activity = mainInfoActivity;
    }

    @Override
    public final void onResponse(String response) {
        String jsonString = (String) response;
        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getInt throws on a missing or non-integer "message"; msg then stays 0 and is reported as
        // a generic failure.
        int msg = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            msg = jsonObject.getInt("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (msg == 1) {
            Toast.makeText(this.activity.context, "修改成功！", 1).show();
            this.activity.handler.sendEmptyMessage(48);
        } else if (msg == 2) {
            Toast.makeText(this.activity.context, "密码输入错误！", 1).show();
        } else {
            Toast.makeText(this.activity.context, "修改失败", 1).show();
        }
    }
}
