package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches an SMS code response from the given URL and stores the server's "code" value in the
 * activity's countdown field.
 */
final class VerifyCodeRequest implements Runnable {

    final ForgetPassWordActivity activity;
    private final String url;

    VerifyCodeRequest(ForgetPassWordActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        // This call runs on whatever thread executes this Runnable.
        String jsonString = activity.fetchSmsCode(url);
        try {
            JSONObject object = new JSONObject(jsonString);
            // optInt yields 0 when "code" is absent or not numeric.
            activity.countdown = object.optInt("code");
        } catch (JSONException e) {
            // On a parse failure, countdown keeps its previous value.
            e.printStackTrace();
        }
    }
}
