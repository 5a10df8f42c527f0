package com.lc.fortunecat.activity;

// Referenced classes of package com.lc.fortunecat.activity:
//            ConfirmActivity

final class ConfirmBalanceErrorCallback
    implements com.a.a.v
{

    final ConfirmActivity activity;

    ConfirmBalanceErrorCallback(ConfirmActivity confirmactivity)
    {
        activity = confirmactivity;
    }

    public final void a()
    {
        activity.submitting = false;
    }
}
