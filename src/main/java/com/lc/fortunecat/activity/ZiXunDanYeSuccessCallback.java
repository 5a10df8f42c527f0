/*
 * Volley success listener for the request made on ZiXunDanYeActivity: it reads message from the
 * reply, where 1 clears the current ad's reward and shows the reward popup and 2 only clears it.
 * In every case, requests tagged jiaqian are then cancelled.
 */
package com.lc.fortunecat.activity;

import android.app.Activity;

import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;

import org.json.JSONException;
import org.json.JSONObject;

final class ZiXunDanYeSuccessCallback implements com.android.volley.Response.Listener<String> {
    final ZiXunDanYeActivity activity;

    ZiXunDanYeSuccessCallback(ZiXunDanYeActivity zixundanyeactivity) {
        activity = zixundanyeactivity;
    }

    @Override
    public final void onResponse(String obj) {
        String s = (String) obj;
        try {
            int message = (new JSONObject(s)).optInt("message");
            if (message == 1) {
                ((AdItem) LockService.adItems.get(LockService.currentIndex)).reward = 0D;
                // showReward receives three strings, each made of fixed text, then
                // formatMoney(activity.money), then a fixed unit; the first two strings are
                // identical.
                AppHelper.showReward((Activity) activity.context, (new StringBuilder("\u60A8\u7684\u62DB\u8D22\u732B\u6536\u5165")).append(
                        AppHelper.formatMoney(activity.money)).append("\u5143").toString(), (new StringBuilder("\u60A8\u7684\u62DB\u8D22\u732B\u6536\u5165"))
                        .append(AppHelper.formatMoney(activity.money)).append("\u5143").toString(), (new StringBuilder("\u60A8\u4ECE\u751F\u6D3B\u8D44\u8BAF\u83B7\u5F97"))
                        .append(AppHelper.formatMoney(activity.money)).append("\u5143").toString());
            } else if (message == 2) {
                ((AdItem) LockService.adItems.get(LockService.currentIndex)).reward = 0D;
            }
        }
        catch (JSONException jsonexception) {
            // Besides bad JSON, an IndexOutOfBoundsException from looking up
            // LockService.currentIndex in LockService.adItems is also caught, so the cancel below
            // still runs.
            jsonexception.printStackTrace();
        }
        catch (IndexOutOfBoundsException indexoutofboundsexception) {
            indexoutofboundsexception.printStackTrace();
        }
        // Outside the try, so it runs for every reply, including replies that fail to parse.
        activity.requestQueue.cancelAll("jiaqian");
    }
}
