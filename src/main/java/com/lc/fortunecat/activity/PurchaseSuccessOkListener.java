/*
 * OK handler of the purchase-success alert. Like the sold-out handler, it closes
 * ConfirmInfoActivity through MyApplication.finishActivity and then finishes the confirm screen,
 * leaving both steps of the purchase flow.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;

import com.lc.fortunecat.app.MyApplication;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmPurchaseCallback

final class PurchaseSuccessOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmPurchaseCallback purchaseCallback;

    PurchaseSuccessOkListener(ConfirmPurchaseCallback confirmpurchasecallback)
    {
        purchaseCallback = confirmpurchasecallback;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        MyApplication.finishActivity(com.lc.fortunecat.activity.ConfirmInfoActivity.class);
        purchaseCallback.activity.finish();
    }
}
