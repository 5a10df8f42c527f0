/*
 * OK handler of the data-error dialog shown for postMode 0; since that dialog is not cancelable
 * and has no other button, finishing the activity is the only way out.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmBuyClickListener

final class DataErrorOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmBuyClickListener buyClick;

    DataErrorOkListener(ConfirmBuyClickListener confirmbuyclicklistener)
    {
        buyClick = confirmbuyclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        buyClick.activity.finish();
    }
}
