/*
 * Handles the reply to a MainInfoActivity update. Message 1 shows success and sends message 80, so
 * the address text is redrawn from MyApplication.userToken and activity.address. Any other code,
 * including a parse failure, clears those two values and shows a failure toast.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import com.lc.fortunecat.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

final class MainInfoCardNumberCallback implements com.android.volley.Response.Listener<String> {

    final MainInfoActivity activity;

    MainInfoCardNumberCallback(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String resp) {
        String jsonString = (String) resp;
        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts at 0, so a reply whose "message" is missing or unparsable takes the failure path.
        int msg = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            msg = jsonObject.getInt("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The early return keeps userToken and address intact for MainInfoHandler's code-80
        // redraw.
        if (msg == 1) {
            Toast.makeText(this.activity.context, "修改成功！", 1).show();
            this.activity.handler.sendEmptyMessage(80);
            return;
        }
        MyApplication.userToken = null;
        this.activity.address = null;
        Toast.makeText(this.activity.context, "修改失败", 1).show();
    }
}
