/*
 * Parses the product detail response into ConfirmInfoActivity fields, marks the product as loaded
 * and posts loadTask to redraw. loadTask is posted even when parsing fails, so the screen is drawn
 * with the previous values.
 */
package com.lc.fortunecat.activity;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmInfoActivity

final class ProductInfoCallback
    implements com.android.volley.Response.Listener<String>
{

    final ConfirmInfoActivity activity;

    ProductInfoCallback(ConfirmInfoActivity confirminfoactivity)
    {
        activity = confirminfoactivity;
    }

    public final void onResponse(String obj)
    {
        String s = (String)obj;
        try
        {
            // Only this constructor can throw here, since the opt methods return defaults, so on
            // bad JSON no field changes and loaded is left as it was.
            JSONObject jsonobject = new JSONObject(s);
            activity.orderNo = jsonobject.optString("title");
            activity.totalPrice = jsonobject.optDouble("salesprice");
            activity.remark = jsonobject.optString("picxq");
            // A non-empty image path is prefixed with the shop base address to build a full image
            // URL; an empty one stays empty.
            if (!"".equals(activity.remark))
                activity.remark = (new StringBuilder("http://shop.example/")).append(activity.remark).toString();
            activity.quantity = jsonobject.optInt("housenum");
            activity.receiver = jsonobject.optString("content");
            activity.phone = jsonobject.optString("intro");
            activity.postMode = jsonobject.optInt("postmode");
            activity.loaded = true;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        activity.handler.post(activity.loadTask);
    }
}
