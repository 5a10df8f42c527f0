/*
 * Recomputes the order total as price times quantity, writes the quantity back into the quantity
 * field, and sets submitting by comparing the balance in discount with the total. Example: price
 * 2.5 and quantity 3 give 7.5; a balance of 7.0 is 0.5 short, so submitting turns false and the
 * total text is replaced by a fixed message. A balance exactly equal to the total is enough.
 */
package com.lc.fortunecat.activity;

import com.lc.fortunecat.app.AppHelper;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmActivity

final class ConfirmRefreshViewRunnable
    implements Runnable
{

    final ConfirmActivity activity;

    ConfirmRefreshViewRunnable(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void run()
    {
        activity.phoneEditText.setText((new StringBuilder()).append(activity.quantity).toString());
        activity.totalPrice = activity.price * (double)activity.quantity;
        activity.totalPriceText.setText(AppHelper.formatMoney(activity.totalPrice));
        if (activity.discount - activity.totalPrice < 0.0D)
        {
            activity.submitting = false;
            activity.totalPriceText.setText("\u60A8\u7684\u4F59\u989D\u4E0D\u8DB3\u4EE5\u8D2D\u4E70");
        } else
        {
            activity.submitting = true;
            activity.totalPriceText.setText(AppHelper.formatMoney(activity.totalPrice));
        }
    }
}
