package com.lc.fortunecat.util;

import com.a.a.w;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;

final class StatsResponseListener implements w {
    final AppDetailsServer service;

    StatsResponseListener(AppDetailsServer service) {
        this.service = service;
    }

    @Override
    public final void a(Object response) {
        service.requestQueue.a("tongji");
        AdItem adItem = (AdItem) LockService.adItems.get(service.spId);
        if (adItem.reward - 0 > 0) {
            service.handler.sendEmptyMessage(3);
        }
    }
}
