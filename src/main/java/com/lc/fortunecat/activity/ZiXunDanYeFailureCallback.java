package com.lc.fortunecat.activity;

final class ZiXunDanYeFailureCallback implements com.a.a.v {
    final ZiXunDanYeActivity activity;

    ZiXunDanYeFailureCallback(ZiXunDanYeActivity zixundanyeactivity) {
        activity = zixundanyeactivity;
    }

    @Override
    public final void a() {
        activity.requestQueue.a("jiaqian");
    }
}
