/*
 * Confirm-button handler of the bank-card dialog: clears chargeTel and posts submitOrderTask only
 * when phone, which ConfirmBalanceCallback fills from the "bankcard" field, is non-empty; an empty
 * value shows a short toast and submits nothing.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.widget.Toast;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmBuyClickListener

final class BankCardExchangeOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmBuyClickListener buyClick;

    BankCardExchangeOkListener(ConfirmBuyClickListener confirmbuyclicklistener)
    {
        buyClick = confirmbuyclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        buyClick.activity.chargeTel = "";
        if (!"".equals(buyClick.activity.phone))
            buyClick.activity.handler.post(buyClick.activity.submitOrderTask);
        else
            Toast.makeText(buyClick.activity.context, "\u8BF7\u586B\u5199\u94F6\u884C\u5361\u53F7\u540E\u5151\u6362", 0).show();
    }
}
