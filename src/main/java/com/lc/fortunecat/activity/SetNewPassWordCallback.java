package com.lc.fortunecat.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lc.fortunecat.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to setting a new password. It dismisses the loading dialog and reads
 * "message". A value of 1 sets MyApplication's hasUnlockReward and isNetworkReady flags and opens
 * HomeActivity. Any other value shows a long retry-later toast.
 */
final class SetNewPassWordCallback implements com.android.volley.Response.Listener<String> {
    final SetNewPassWordActivity activity;
    SetNewPassWordCallback(SetNewPassWordActivity activity) {
        this.activity = activity;
    }

    public final void onResponse(String paramObject) {
        String str = (String) paramObject;
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jSONObject;
        int messageCode = 0;
        try {
            jSONObject = new JSONObject(str);
            messageCode = jSONObject.optInt("message");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (messageCode == 1) {
            MyApplication.hasUnlockReward = true;
            MyApplication.isNetworkReady = true;
            // This activity is not finished, so it stays on the back stack under HomeActivity.
            activity.startActivity(new Intent(activity.context, HomeActivity.class));
        } else {
            Toast.makeText(activity.context, "设置新密码失败！请稍后重试", 1).show();
        }
    }
}
