/*
 * Runnable that requests an SMS code through activity.sendSms and stores the reply's code field in
 * verifyCode.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class WriteCodeFetchTask implements Runnable {
    final WriteCodeActivity activity;

    WriteCodeFetchTask(WriteCodeActivity writecodeactivity) {
        activity = writecodeactivity;
    }

    @Override
    public final void run() {
        String s = activity.sendSms(activity.phone);
        // A null or empty reply, or one that is not a JSON object, posts failRunnable; a reply
        // without a code field sets verifyCode to 0 without posting it.
        if (s != null && !"".equals(s)) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                activity.verifyCode = jsonobject.optInt("code");
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                activity.handler.post(activity.failRunnable);
            }
        } else {
            activity.handler.post(activity.failRunnable);
        }
    }
}
