/*
 * Reads the integer "message" code from the share reward response. Code 1 zeroes the reward of the
 * current ad in LockService.adItems and shows a notification reporting activity.amount; code 2
 * only zeroes that reward. Any other code, including the result of a malformed body, changes
 * nothing.
 */
package com.lc.fortunecat.activity;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;

// Referenced classes of package com.lc.fortunecat.activity:
//            FenXiangActivity

final class ShareResultCallback
    implements com.android.volley.Response.Listener<String>
{

    final FenXiangActivity activity;

    ShareResultCallback(FenXiangActivity fenxiangactivity)
    {
        activity = fenxiangactivity;
    }

    public final void onResponse(String obj)
    {
        String s = (String)obj;
        // 0 stays the result when the body is not valid JSON, and optInt also gives 0 for a
        // missing code, so both fall through with no effect.
        int i = 0;
        JSONObject jsonobject;
        int j;
        try
        {
            jsonobject = new JSONObject(s);
            j = jsonobject.optInt("message");
            i = j;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        if (i == 1)
        {
            ((AdItem)LockService.adItems.get(LockService.currentIndex)).reward = 0.0D;
            // The context must be an Activity for this cast; all three texts are built from the
            // same formatted amount, e.g. an amount of 0.5 appears as AppHelper.formatMoney(0.5)
            // followed by a fixed suffix.
            AppHelper.showNotification((Activity)activity.context, (new StringBuilder("\u60A8\u7684\u62DB\u8D22\u732B\u6536\u5165")).append(AppHelper.formatMoney(activity.amount)).append("\u5143").toString(), (new StringBuilder("\u60A8\u7684\u62DB\u8D22\u732B\u6536\u5165")).append(AppHelper.formatMoney(activity.amount)).append("\u5143").toString(), (new StringBuilder("\u60A8\u4ECE\u5206\u4EAB\u5956\u52B1\u83B7\u5F97")).append(AppHelper.formatMoney(activity.amount)).append("\u5143").toString());
        } else
        if (i == 2)
            ((AdItem)LockService.adItems.get(LockService.currentIndex)).reward = 0.0D;
    }
}
