package com.lc.fortunecat.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.util.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a registration request. It first dismisses the loading dialog, then
 * reads the integer "message" code from the JSON. Code 1 also reads "uid", saves it to AppPrefs
 * and MyApplication, opens HomeActivity and closes the earlier registration screens. Codes 0, 2
 * and 3 show failure, phone-already-exists and invite-code-not-found toasts. Any other code does
 * nothing.
 */
final class RegisterResultCallback implements com.android.volley.Response.Listener<String> {
    final SetPassWordActivity activity;
    RegisterResultCallback(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String paramObject) {
        String str = (String) paramObject;
        try {
            // The dismiss is wrapped in its own try, so a failure there is only printed and does
            // not stop the reply from being handled.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jSONObject;
        int messageCode = 0;
        int uid = 0;
        // If the reply is not valid JSON, messageCode stays 0 and the generic failure toast is
        // shown.
        try {
            jSONObject = new JSONObject(str);
            messageCode = jSONObject.optInt("message");
            if (messageCode == 1) {
                uid = jSONObject.optInt("uid");
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (messageCode == 1) {
            // Duration 1 is Toast.LENGTH_LONG; the failure toasts below use 0, LENGTH_SHORT.
            Toast.makeText(activity.context, "恭喜您，注册成功！", 1).show();
            AppPrefs.getInstance(activity.context);
            AppPrefs.setMemory("yes");
            AppPrefs.getInstance(activity.context);
            AppPrefs.setUserId(uid);
            MyApplication.isNetworkReady = true;
            MyApplication.hasUnlockReward = true;
            MyApplication.uid = uid;
            // HomeActivity is started first. The register, code-entry and login screens are then
            // finished through MyApplication.finishActivity, and this activity finishes last.
            activity.startActivity(new Intent(activity.context, HomeActivity.class));
            MyApplication.finishActivity(RegisterActivity.class);
            MyApplication.finishActivity(WriteCodeActivity.class);
            MyApplication.finishActivity(LoginActivity.class);
            activity.finish();
        } else if (messageCode == 0) {
            Toast.makeText(activity.context, "注册失败！", 0).show();
        } else if (messageCode == 2) {
            Toast.makeText(activity.context, "手机号已存在！", 0).show();
        } else if (messageCode == 3) {
            Toast.makeText(activity.context, "邀请码不存在！", 0).show();
        }
    }
}
