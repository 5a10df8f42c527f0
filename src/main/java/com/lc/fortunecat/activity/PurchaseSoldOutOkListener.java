/*
 * OK handler of the sold-out alert: asks MyApplication.finishActivity to close ConfirmInfoActivity
 * and then finishes the confirm screen, so both screens of the purchase flow are left together
 * once the item can no longer be bought.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;

import com.lc.fortunecat.app.MyApplication;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmPurchaseCallback

final class PurchaseSoldOutOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmPurchaseCallback purchaseCallback;

    PurchaseSoldOutOkListener(ConfirmPurchaseCallback confirmpurchasecallback)
    {
        purchaseCallback = confirmpurchasecallback;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        MyApplication.finishActivity(com.lc.fortunecat.activity.ConfirmInfoActivity.class);
        purchaseCallback.activity.finish();
    }
}
