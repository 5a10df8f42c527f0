/*
 * Checks the typed verification code against verifyCode and, on a match, opens
 * SetNewPassWordActivity with the phone number stored by the send-code step as the "phone" extra.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

// Referenced classes of package com.lc.fortunecat.activity:
//            ForgetPassWordActivity

final class ForgetPassWordVerifyClickListener
    implements View.OnClickListener
{

    final ForgetPassWordActivity activity;

    ForgetPassWordVerifyClickListener(ForgetPassWordActivity forgetpasswordactivity)
    {
        activity = forgetpasswordactivity;
    }

    public final void onClick(View view)
    {
        String s = activity.codeEditText.getText().toString().trim();
        if (s == null || "".equals(s))
        {
            Toast.makeText(activity.context, "\u9A8C\u8BC1\u7801\u4E0D\u53EF\u4E3A\u7A7A\uFF01", 0).show();
        } else
        {
            // Only 1 to 9 digits are parsed, which keeps parseInt within int range; anything else
            // becomes 0. Since a verifyCode of 0 is rejected below, input such as "abc" or a
            // ten-digit string never matches, and a wrong code does nothing visible.
            int i = s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
            if (activity.verifyCode != 0 && activity.verifyCode == i)
            {
                Intent intent = new Intent(activity.context, SetNewPassWordActivity.class);
                intent.putExtra("phone", activity.phone);
                activity.startActivity(intent);
            }
        }
    }
}
