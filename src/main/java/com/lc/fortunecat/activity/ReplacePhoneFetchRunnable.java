package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a verification code for activity.phone and stores the reply's "code" in
 * activity.verifyCode. An empty or null reply, or a reply that is not JSON, posts failRunnable
 * through the handler instead of touching views here.
 */
final class ReplacePhoneFetchRunnable implements Runnable {
    final ReplacePhoneActivity activity;

    ReplacePhoneFetchRunnable(ReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Despite its name, this variable holds the raw server reply, not a phone number.
        String phone = activity.requestVerifyCode(activity.phone);
        if (phone != null && !"".equals(phone)) {
            try {
                JSONObject jSONObject = new JSONObject(phone);
                // optInt returns 0 when "code" is missing, so such a reply sets verifyCode to 0
                // and is not treated as a failure.
                activity.verifyCode = jSONObject.optInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.post(activity.failRunnable);
            }
        } else {
            // An empty or null reply posts failRunnable through the handler.
            activity.handler.post(activity.failRunnable);
        }
    }
}
