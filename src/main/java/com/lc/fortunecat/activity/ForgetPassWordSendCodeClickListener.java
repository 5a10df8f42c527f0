/*
 * Reads the trimmed phone number into the activity and shows a long toast unless
 * AppHelper.isPhoneNumber accepts it. Otherwise it starts sending a code through
 * ForgetPassWordActivity.startSendCode, but only while canSend is true; when canSend is false a
 * valid number is ignored without any message.
 */
package com.lc.fortunecat.activity;

import android.view.View;
import android.widget.Toast;

import com.lc.fortunecat.app.AppHelper;

// Referenced classes of package com.lc.fortunecat.activity:
//            ForgetPassWordActivity

final class ForgetPassWordSendCodeClickListener
    implements View.OnClickListener
{

    final ForgetPassWordActivity activity;

    ForgetPassWordSendCodeClickListener(ForgetPassWordActivity forgetpasswordactivity)
    {
        activity = forgetpasswordactivity;
    }

    public final void onClick(View view)
    {
        activity.phone = activity.phoneEditText.getText().toString().trim();
        if (activity.phone == null || "".equals(activity.phone) || !AppHelper.isPhoneNumber(activity.phone))
            Toast.makeText(activity.context, "\u8BF7\u8F93\u5165\u6B63\u786E\u683C\u5F0F\u7684\u624B\u673A\u53F7\uFF01", 1).show();
        else
        if (activity.canSend)
            ForgetPassWordActivity.startSendCode(activity, activity.phone);
    }
}
