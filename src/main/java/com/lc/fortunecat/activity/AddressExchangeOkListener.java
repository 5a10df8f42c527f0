/*
 * Confirm-button handler of the shipping-address dialog. It clears chargeTel, then posts
 * submitOrderTask only when the address differs from the placeholder text that
 * ConfirmBalanceCallback stores when the server sends no address; otherwise it shows a short
 * toast.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.widget.Toast;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmBuyClickListener

final class AddressExchangeOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmBuyClickListener buyClick;

    AddressExchangeOkListener(ConfirmBuyClickListener confirmbuyclicklistener)
    {
        buyClick = confirmbuyclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Emptied first so a number typed earlier in the phone top-up dialog is not kept for this
        // order.
        buyClick.activity.chargeTel = "";
        if (!"\u60A8\u8FD8\u6CA1\u6709\u586B\u5199\u6536\u8D27\u5730\u5740".equals(buyClick.activity.address))
            buyClick.activity.handler.post(buyClick.activity.submitOrderTask);
        else
            Toast.makeText(buyClick.activity.context, "\u8BF7\u586B\u5199\u6536\u8D27\u5730\u5740\u540E\u5151\u6362", 0).show();
    }
}
