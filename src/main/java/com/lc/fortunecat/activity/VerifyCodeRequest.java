package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches an SMS code response for the given phone number and stores the server's "code" value in
 * the activity's verifyCode field.
 */
final class VerifyCodeRequest implements Runnable {

    final ForgetPassWordActivity activity;
    private final String phone;

    VerifyCodeRequest(ForgetPassWordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void run() {
        // This call runs on whatever thread executes this Runnable.
        String jsonString = activity.fetchSmsCode(phone);
        try {
            JSONObject object = new JSONObject(jsonString);
            // optInt yields 0 when "code" is absent or not numeric.
            activity.verifyCode = object.optInt("code");
        } catch (JSONException e) {
            // On a parse failure, verifyCode keeps its previous value.
            e.printStackTrace();
        }
    }
}
