/*
 * On a stats reply, it ignores the body, cancels "tongji" requests and sends message 3 to request
 * income while the ad for spId still has a positive reward.
 */
package com.lc.fortunecat.util;

import com.android.volley.Response;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;

final class StatsResponseListener implements Response.Listener<String> {
    final AppDetailsServer service;

    StatsResponseListener(AppDetailsServer service) {
        this.service = service;
    }

    @Override
    public final void onResponse(String response) {
        service.requestQueue.cancelAll("tongji");
        AdItem adItem = (AdItem) LockService.adItems.get(service.spId);
        // A reward at or below 0 ends the chain here and the service keeps running.
        if (adItem.reward - 0 > 0) {
            service.handler.sendEmptyMessage(3);
        }
    }
}
