/*
 * On confirm, copies the picker's value into the activity's quantity and posts refreshTotalTask on
 * the handler so the total can be worked out again from the new quantity.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.widget.NumberPicker;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmQuantityClickListener

final class ConfirmQuantityOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmQuantityClickListener quantityClick;
    /**
     * Read only when OK is pressed, so scrolling the picker and then cancelling changes nothing.
     */
    private final NumberPicker picker;

    ConfirmQuantityOkListener(ConfirmQuantityClickListener confirmquantityclicklistener, NumberPicker numberpicker)
    {
        quantityClick = confirmquantityclicklistener;
        picker = numberpicker;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        quantityClick.activity.quantity = picker.getValue();
        quantityClick.activity.handler.post(quantityClick.activity.refreshTotalTask);
    }
}
