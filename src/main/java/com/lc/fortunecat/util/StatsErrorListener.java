package com.lc.fortunecat.util;

import com.a.a.v;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;

final class StatsErrorListener implements v {
    final AppDetailsServer service;

    StatsErrorListener(AppDetailsServer service) {
        this.service = service;
    }

    @Override
    public final void a() {
        service.requestQueue.a("tongji");
        AdItem adItem = (AdItem) LockService.adItems.get(service.spId);
        if (adItem.reward - 0 > 0) {
            service.handler.sendEmptyMessage(3);
        }
    }
}
