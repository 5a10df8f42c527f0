/*
 * Volley success listener for the favorite request from the app details screen: it dismisses the
 * loading dialog, reads the integer message field and shows one of three long toasts, for 1, for 2
 * and for anything else.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class AppDetailsCollectCallback implements com.android.volley.Response.Listener<String> {
    final AppDetailsActivity activity;

    AppDetailsCollectCallback(AppDetailsActivity appdetailsactivity) {
        activity = appdetailsactivity;
    }

    @Override
    public final void onResponse(String obj) {
        String s = (String) obj;
        // Starts at 0, so a body that fails to parse falls through to the last toast branch.
        int j = 0;
        try {
            // Dismissed first and in its own try, so a dialog error cannot stop the toast from
            // showing.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            j = (new JSONObject(s)).optInt("message");
        }
        catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        if (j == 1) {
            Toast.makeText(activity.context, "\u6536\u85CF\u6210\u529F", 1).show();
        } else if (j == 2) {
            Toast.makeText(activity.context, "\u5DF2\u6536\u85CF", 1).show();
        } else {
            Toast.makeText(activity.context, "\u6536\u85CF\u5931\u8D25", 1).show();
        }
    }
}
