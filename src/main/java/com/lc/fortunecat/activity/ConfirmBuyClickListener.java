/*
 * Handles the buy button of the confirm screen. It first needs the submitting flag and enough
 * stock, then picks a confirmation dialog by postMode: 0 reports a data error and closes the
 * screen, 1 asks for a top-up phone number twice, 2 shows the Alipay account, 3 shows the name and
 * bank card, and any other value shows the shipping address. Each dialog's confirm listener holds
 * this object to reach the activity and posts submitOrderTask when its own check passes.
 */
package com.lc.fortunecat.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmActivity, DataErrorOkListener, PhoneVerifyOkListener, 
//            PhoneVerifyCancelListener, AlipayExchangeOkListener, BankCardExchangeOkListener, AddressExchangeOkListener

final class ConfirmBuyClickListener
    implements android.view.View.OnClickListener
{

    final ConfirmActivity activity;

    ConfirmBuyClickListener(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void onClick(View view)
    {
        // ConfirmRefreshViewRunnable sets submitting true when the balance covers the total; while
        // it is false the click does nothing, with no message.
        if (!activity.submitting)
            return;
        // Example: stock 2 and quantity 3 gives a long toast and no dialog; equal values pass.
        if (activity.stock < activity.quantity)
        {
            Toast.makeText(activity.context, "\u5E93\u5B58\u4E0D\u8DB3\uFF01", 1).show();
            return;
        }
        switch (activity.postMode)
        {
        // Every postMode outside 0 to 3 lands here and is confirmed against the shipping address.
        default:
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
            View view2 = LayoutInflater.from(activity.context).inflate(0x7f030029, null);
            TextView textview = (TextView)view2.findViewById(0x7f0b00b3);
            textview.setText(activity.address);
            builder.setView(view2);
            builder.setCancelable(false);
            builder.setPositiveButton("\u786E\u8BA4", new AddressExchangeOkListener(this));
            builder.setNegativeButton("\u53D6\u6D88", null);
            builder.create().show();
            return;

        case 0:
            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity.context);
            builder1.setMessage("\u83B7\u53D6\u6570\u636E\u5931\u8D25\uFF01\u8BF7\u8FD4\u56DE\u91CD\u65B0\u8D2D\u4E70");
            // Not cancelable and with one button, so the only way out is DataErrorOkListener,
            // which finishes the activity.
            builder1.setCancelable(false);
            builder1.setPositiveButton("\u786E\u5B9A", new DataErrorOkListener(this));
            builder1.create().show();
            return;

        case 1:
            // Phone top-up: the number dialog below
            break;

        case 2:
            android.app.AlertDialog.Builder builder4 = new android.app.AlertDialog.Builder(activity.context);
            View view4 = LayoutInflater.from(activity.context).inflate(0x7f03002a, null);
            TextView textview2 = (TextView)view4.findViewById(0x7f0b00b4);
            textview2.setText(activity.uid);
            builder4.setView(view4);
            builder4.setCancelable(false);
            builder4.setPositiveButton("\u786E\u8BA4", new AlipayExchangeOkListener(this));
            builder4.setNegativeButton("\u53D6\u6D88", null);
            builder4.create().show();
            return;

        case 3:
            android.app.AlertDialog.Builder builder3 = new android.app.AlertDialog.Builder(activity.context);
            View view3 = LayoutInflater.from(activity.context).inflate(0x7f03002b, null);
            // The layout shows remark and phone, which ConfirmBalanceCallback filled from
            // "truename" and "bankcard".
            TextView textview1 = (TextView)view3.findViewById(0x7f0b00b5);
            TextView textview3 = (TextView)view3.findViewById(0x7f0b00b6);
            textview1.setText(activity.remark);
            textview3.setText(activity.phone);
            builder3.setView(view3);
            builder3.setCancelable(false);
            builder3.setPositiveButton("\u786E\u8BA4", new BankCardExchangeOkListener(this));
            builder3.setNegativeButton("\u53D6\u6D88", null);
            builder3.create().show();
            return;
        }
        // Reached only through the case 1 break; both EditTexts go to PhoneVerifyOkListener for
        // comparison, and the first also to PhoneVerifyCancelListener to hide the keyboard.
        android.app.AlertDialog.Builder builder5 = new android.app.AlertDialog.Builder(activity.context);
        builder5.setMessage("\u8BF7\u586B\u5199\u8981\u5145\u503C\u7684\u624B\u673A\u53F7\u7801");
        View view1 = LayoutInflater.from(activity.context).inflate(0x7f030024, null);
        EditText edittext = (EditText)view1.findViewById(0x7f0b00a4);
        EditText edittext1 = (EditText)view1.findViewById(0x7f0b00a5);
        builder5.setView(view1);
        builder5.setCancelable(false);
        builder5.setPositiveButton("\u786E\u5B9A", new PhoneVerifyOkListener(this, edittext, edittext1));
        builder5.setNegativeButton("\u53D6\u6D88", new PhoneVerifyCancelListener(this, edittext));
        builder5.create().show();
    }
}
