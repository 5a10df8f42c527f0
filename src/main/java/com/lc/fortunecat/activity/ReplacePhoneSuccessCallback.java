package com.lc.fortunecat.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a phone-change request. It dismisses the loading dialog and reads the
 * "message" code. Only 1 shows the long "修改成功" (change succeeded) toast. Any other value, and any
 * JSON parse error, shows "修改失败" (change failed). The activity itself is used as the toast
 * context.
 */
final class ReplacePhoneSuccessCallback implements com.android.volley.Response.Listener<String> {
    final ReplacePhoneActivity activity;

    ReplacePhoneSuccessCallback(ReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String obj) {
        String str = (String) obj;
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
            // A missing "message" key gives 0 from optInt, so that reply counts as a failure.
            messageCode = jSONObject.optInt("message");
            if (messageCode == 1) {
                Toast.makeText(activity, "修改成功", 1).show();
            } else {
                Toast.makeText(activity, "修改失败", 1).show();
            }
        } catch (JSONException e2) {
            // Unlike the sibling callbacks, a parse error here also tells the user the change
            // failed.
            e2.printStackTrace();
            Toast.makeText(activity, "修改失败", 1).show();
        }
    }
}
