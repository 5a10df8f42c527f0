/*
 * Main-thread handler for OpinionActivity that turns result codes from OpinionSubmitTask into
 * toasts: 1 for an empty reply, 2 for a status of 1, and 3 for a status of 0.
 */
package com.lc.fortunecat.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OpinionHandler extends Handler
{

    OpinionHandler(OpinionActivity opinionactivity)
    {
        super();
        activity = opinionactivity;
    }

    public void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            Toast.makeText(activity.context, "\u7F51\u7EDC\u94FE\u63A5\u5F02\u5E38\uFF01\u8BF7\u68C0\u67E5\u7F51\u7EDC", Toast.LENGTH_LONG).show();
        } else
        if(message.what == 2)
        {
            Toast.makeText(activity.context, "\u610F\u89C1\u63D0\u4EA4\u6210\u529F\uFF01", Toast.LENGTH_LONG).show();
            // Only code 2 closes the screen; codes 1 and 3 leave the form open for another try,
            // and any other code is ignored.
            activity.finish();
        } else
        if(message.what == 3)
        {
            Toast.makeText(activity.context, "\u94FE\u63A5\u5F02\u5E38\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_LONG).show();
        }
    }

    final OpinionActivity activity;
}
