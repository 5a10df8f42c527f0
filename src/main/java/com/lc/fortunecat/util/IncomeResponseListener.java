/*
 * Handles the income reply. It reads "message" from the JSON body. A value of 1 posts handler
 * message 1 to notify and clear the reward. A value of 2 clears the ad's reward directly. Other
 * values do nothing more. It always cancels "jiaqian" requests and stops the service afterwards.
 */
package com.lc.fortunecat.util;

import com.android.volley.Response;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;

import org.json.JSONException;
import org.json.JSONObject;

final class IncomeResponseListener implements Response.Listener<String> {
    final AppDetailsServer service;

    IncomeResponseListener(AppDetailsServer service) {
        this.service = service;
    }

    @Override
    public final void onResponse(String response) {
        String returnStr = (String) response;
        // Stays 0 when the body is not valid JSON, so that case takes neither branch.
        int message = 0;
        try {
            JSONObject jsonObject = new JSONObject(returnStr);
            // optInt returns 0 when the key is missing or not numeric.
            message = jsonObject.optInt("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (message == 1) { // 加钱
            service.handler.sendEmptyMessage(1);
        } else if (message == 2) {
            AdItem adItem = (AdItem) LockService.adItems.get(service.spId);
            adItem.reward = 0.0;
        }
        // Runs for every reply value, so the service stops after any answer.
        service.requestQueue.cancelAll("jiaqian");
        service.stopSelf();
    }
}
