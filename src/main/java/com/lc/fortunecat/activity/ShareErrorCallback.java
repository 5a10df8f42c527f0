package com.lc.fortunecat.activity;

// Referenced classes of package com.lc.fortunecat.activity:
//            FenXiangActivity

final class ShareErrorCallback
    implements com.a.a.v
{

    final FenXiangActivity activity;

    ShareErrorCallback(FenXiangActivity fenxiangactivity)
    {
        activity = fenxiangactivity;
    }

    public final void a()
    {
    }
}
