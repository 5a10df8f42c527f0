/*
 * OK handler of the insufficient-balance alert from ConfirmPurchaseCallback; it finishes only the
 * confirm screen and, unlike the success and sold-out handlers, does not close
 * ConfirmInfoActivity.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmPurchaseCallback

final class PurchaseInsufficientOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmPurchaseCallback purchaseCallback;

    PurchaseInsufficientOkListener(ConfirmPurchaseCallback confirmpurchasecallback)
    {
        purchaseCallback = confirmpurchasecallback;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        purchaseCallback.activity.finish();
    }
}
