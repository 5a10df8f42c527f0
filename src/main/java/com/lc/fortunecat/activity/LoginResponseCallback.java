/*
 * Handles the login server's reply by dismissing the loading dialog, reading the JSON "message"
 * code and branching on it. Code 1 stores the returned uid in MyApplication, LockService and
 * AppPrefs, and starts LockService if it is not flagged as running. It then opens HomeActivity and
 * closes the login screen. Code 0 reports a wrong password, and any other value reports a data
 * error.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.suoping.LockService;
import com.lc.fortunecat.util.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseCallback implements com.android.volley.Response.Listener<String> {

    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        String jsonString = (String) response;
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts at 5 so that a reply that fails to parse falls to the default branch and is
        // reported as a data error.
        int msg = 5;
        int uid = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optInt returns 0 when "message" is missing or not numeric, and that lands in the
            // wrong-password branch, not the default.
            msg = jsonObject.optInt("message");
            if (msg == 1) {
                // The uid is read only on success; on any other code it stays 0.
                uid = jsonObject.optInt("uid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (msg) {
            case 0:
                Toast.makeText(activity.context, "密码输入错误！登录失败", Toast.LENGTH_LONG).show();
                break;
            case 1:
                MyApplication.uid = uid;
                LockService.uid = uid;
                AppPrefs.getInstance(activity.context);
                AppPrefs.setMemory("yes");
                AppPrefs.getInstance(activity.context);
                AppPrefs.setUserId(uid);
                MyApplication.hasUnlockReward = true;
                // The lockServiceRunning flag stops a repeated login from starting the service
                // again while it is recorded as running.
                if (!MyApplication.lockServiceRunning) {
                    Intent deviceProtectorService = new Intent();
                    deviceProtectorService.setClass(activity.context, LockService.class);
                    activity.startService(deviceProtectorService);
                    MyApplication.lockServiceRunning = true;
                }
                Intent homeIntent = new Intent(activity.context, HomeActivity.class);
                activity.startActivity(homeIntent);
                // Finishing removes the login screen, so pressing back from HomeActivity does not
                // return to it.
                activity.finish();
                break;
            default:
                Toast.makeText(activity.context, "数据错误！登录失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
