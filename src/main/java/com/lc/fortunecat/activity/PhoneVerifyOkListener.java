/*
 * OK handler of the top-up phone dialog. It stores the first trimmed number in chargeTel, requires
 * both fields to be non-empty and equal, and posts submitOrderTask only when
 * AppHelper.isPhoneNumber accepts the number; each failed check shows a long toast instead. The
 * soft keyboard is hidden afterwards in every case.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lc.fortunecat.app.AppHelper;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmBuyClickListener

final class PhoneVerifyOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConfirmBuyClickListener buyClick;
    private final EditText phoneInput;
    private final EditText confirmInput;

    PhoneVerifyOkListener(ConfirmBuyClickListener confirmbuyclicklistener, EditText edittext, EditText edittext1)
    {
        buyClick = confirmbuyclicklistener;
        phoneInput = edittext;
        confirmInput = edittext1;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // chargeTel is written before validation, so a rejected or mismatched number stays on the
        // activity until another confirm listener or the next attempt overwrites it.
        buyClick.activity.chargeTel = phoneInput.getText().toString().trim();
        String s = confirmInput.getText().toString().trim();
        // Example: two non-empty entries that differ in one digit pass this check and reach the
        // mismatch toast.
        if (buyClick.activity.chargeTel == null || s == null || "".equals(buyClick.activity.chargeTel) || "".equals(s))
        {
            Toast.makeText(buyClick.activity.context, "\u8BF7\u8F93\u5165\u624B\u673A\u53F7", 1).show();
        } else
        if (buyClick.activity.chargeTel.equals(s))
        {
            if (AppHelper.isPhoneNumber(buyClick.activity.chargeTel))
                buyClick.activity.handler.post(buyClick.activity.submitOrderTask);
            else
                Toast.makeText(buyClick.activity.context, "\u8BF7\u8F93\u5165\u6B63\u786E\u624B\u673A\u53F7\uFF01", 1).show();
        } else
        {
            Toast.makeText(buyClick.activity.context, "\u624B\u673A\u53F7\u8F93\u5165\u4E0D\u4E00\u81F4\uFF01", 1).show();
        }
        // Runs after every branch, including a successful post, because posting only queues
        // submitOrderTask.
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
