/*
 * Confirm-button handler of the Alipay dialog: clears chargeTel, posts submitOrderTask when uid
 * (filled from the "alipay" field by ConfirmBalanceCallback) is non-empty, and otherwise shows a
 * short toast instead of submitting.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.widget.Toast;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmBuyClickListener

final class AlipayExchangeOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmBuyClickListener buyClick;

    AlipayExchangeOkListener(ConfirmBuyClickListener confirmbuyclicklistener)
    {
        buyClick = confirmbuyclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        buyClick.activity.chargeTel = "";
        if (!"".equals(buyClick.activity.uid))
            buyClick.activity.handler.post(buyClick.activity.submitOrderTask);
        else
            Toast.makeText(buyClick.activity.context, "\u8BF7\u586B\u5199\u652F\u4ED8\u5B9D\u5E10\u53F7\u540E\u5151\u6362", 0).show();
    }
}
