/*
 * Click handler that finishes ForgetPassWordActivity, leaving the reset flow without sending or
 * checking any code.
 */
package com.lc.fortunecat.activity;

import android.view.View;

// Referenced classes of package com.lc.fortunecat.activity:
//            ForgetPassWordActivity

final class ForgetPassWordCloseClickListener
    implements View.OnClickListener
{

    final ForgetPassWordActivity activity;

    ForgetPassWordCloseClickListener(ForgetPassWordActivity forgetpasswordactivity)
    {
        activity = forgetpasswordactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
