/*
 * Parses the balance response for the confirm screen, copying the balance and the user's payout
 * details into ConfirmActivity fields, then posts showBalanceTask on the handler. A missing
 * address is replaced by a fixed placeholder string that AddressExchangeOkListener later compares
 * against to block orders without an address.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmActivity

final class ConfirmBalanceCallback
    implements com.android.volley.Response.Listener<String>
{

    final ConfirmActivity activity;

    ConfirmBalanceCallback(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void onResponse(String obj)
    {
        String s = (String)obj;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // optDouble gives NaN when "yue" is absent, and optInt gives 0 for a missing
            // "bankname".
            activity.discount = jsonobject.optDouble("yue");
            activity.uid = jsonobject.optString("alipay");
            activity.phone = jsonobject.optString("bankcard");
            activity.remark = jsonobject.optString("truename");
            activity.address = jsonobject.optString("dizhi");
            activity.payType = jsonobject.optInt("bankname");
            if ("".equals(activity.address))
                activity.address = "\u60A8\u8FD8\u6CA1\u6709\u586B\u5199\u6536\u8D27\u5730\u5740";
            activity.handler.post(activity.showBalanceTask);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // Clearing submitting makes ConfirmBuyClickListener ignore the buy button after a bad
            // reply.
            activity.submitting = false;
        }
    }
}
