/*
 * Volley success listener for a profile update: it closes the loading dialog, reads the status
 * from the reply and, on success, shows a toast and posts message 16 to the activity's handler.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/** 修改信息回调 */
class ModifyInfoResultCallback implements com.android.volley.Response.Listener<String> {
    final MainInfoActivity activity;

    ModifyInfoResultCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        String data = (String) result;
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int status = 0;
        try {
            JSONObject obj = new JSONObject(data);
            // Status stays 0 when the reply is not JSON or lacks a numeric message field; only 1
            // takes the success path and sends message 16, and anything else just shows a failure
            // toast.
            status = obj.optInt("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (status == 1)// 成功
        {
            Toast.makeText(activity.context, "修改成功！", Toast.LENGTH_LONG).show();
            activity.handler.sendEmptyMessage(16);
        } else {
            Toast.makeText(activity.context, "修改失败！", Toast.LENGTH_LONG).show();
        }
    }
}
