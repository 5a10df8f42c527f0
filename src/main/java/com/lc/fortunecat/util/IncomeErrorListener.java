package com.lc.fortunecat.util;

import com.a.a.v;

final class IncomeErrorListener implements v {
    final AppDetailsServer service;

    IncomeErrorListener(AppDetailsServer service) {
        this.service = service;
    }

    @Override
    public final void a() {
        service.requestQueue.a("jiaqian");
        service.stopSelf();
    }
}
