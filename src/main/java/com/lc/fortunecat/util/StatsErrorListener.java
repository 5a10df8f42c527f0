/*
 * When the stats request fails, it acts as on success. It cancels "tongji" requests and sends
 * message 3 if the ad for spId still has a positive reward, so the income request goes out either
 * way.
 */
package com.lc.fortunecat.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.suoping.LockService;

final class StatsErrorListener implements Response.ErrorListener {
    final AppDetailsServer service;

    StatsErrorListener(AppDetailsServer service) {
        this.service = service;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        service.requestQueue.cancelAll("tongji");
        AdItem adItem = (AdItem) LockService.adItems.get(service.spId);
        // The reward becomes 0 once income has been handled, so this check stops repeat claims.
        if (adItem.reward - 0 > 0) {
            service.handler.sendEmptyMessage(3);
        }
    }
}
