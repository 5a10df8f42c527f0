/*
 * Parses the share details in the server's reply into InviteActivity's share fields, then posts
 * the activity's refresh task to its handler. The loading dialog is dismissed first, whatever the
 * reply holds.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class InviteInfoCallback implements com.android.volley.Response.Listener<String> {

    final InviteActivity activity;

    InviteInfoCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        String jsonString = (String) response;
        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optString returns an empty string for a missing key, so absent fields become empty
            // rather than null.
            this.activity.shareUrl = jsonObject.optString("link");
            // The "pic" value is appended to a fixed server prefix; a missing "pic" leaves just
            // the prefix.
            this.activity.shareImageUrl = "http://app-server.example/" + jsonObject.optString("pic");
            this.activity.shareTitle = jsonObject.optString("title");
            this.activity.shareText = jsonObject.optString("content");
            this.activity.pendingText = jsonObject.optString("share");
            // Cleared only after every field is stored; if the JSON does not parse, the catch sets
            // it back to true and no refresh is posted.
            this.activity.needsShareRefresh = false;
            this.activity.handler.post(this.activity.refreshTask);
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.needsShareRefresh = true;
        }
    }
}
