/*
 * Cancel handler of the top-up phone dialog: it only hides the soft keyboard, using the phone
 * EditText's window token, so the keyboard does not stay up after the dialog closes. Failures from
 * the input service are printed and ignored.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmBuyClickListener

final class PhoneVerifyCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmBuyClickListener buyClick;
    private final EditText phoneInput;

    PhoneVerifyCancelListener(ConfirmBuyClickListener confirmbuyclicklistener, EditText edittext)
    {
        buyClick = confirmbuyclicklistener;
        phoneInput = edittext;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)buyClick.activity.getSystemService("input_method");
        try
        {
            inputmethodmanager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
