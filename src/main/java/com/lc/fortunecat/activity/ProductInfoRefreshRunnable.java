/*
 * Copies the loaded product fields into the screen's views and starts the image load. The stock
 * count is shown in priceText, the content text in statusText, the intro in timeText, the title in
 * nameText, and the formatted price with a fixed suffix in addressText.
 */
package com.lc.fortunecat.activity;

import com.lc.fortunecat.R;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmInfoActivity

final class ProductInfoRefreshRunnable
    implements Runnable
{

    final ConfirmInfoActivity activity;

    ProductInfoRefreshRunnable(ConfirmInfoActivity confirminfoactivity)
    {
        activity = confirminfoactivity;
    }

    public final void run()
    {
        activity.nameText.setText(activity.orderNo);
        activity.priceText.setText((new StringBuilder()).append(activity.quantity).toString());
        activity.statusText.setText(activity.receiver);
        activity.timeText.setText(activity.phone);
        activity.addressText.setText((new StringBuilder()).append(AppHelper.formatMoney(activity.totalPrice)).append("\u5143").toString());
        // Set before display so the placeholder applies to this image load of remark into
        // productImage.
        MyApplication.imageCache.setPlaceholder(R.drawable.df_dbg);
        MyApplication.imageCache.display(activity.remark, activity.productImage);
    }
}
