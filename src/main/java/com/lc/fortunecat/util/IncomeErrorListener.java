/*
 * When the income request fails, it drops any remaining "jiaqian" requests and stops the service
 * without posting a reward notification.
 */
package com.lc.fortunecat.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class IncomeErrorListener implements Response.ErrorListener {
    final AppDetailsServer service;

    IncomeErrorListener(AppDetailsServer service) {
        this.service = service;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        service.requestQueue.cancelAll("jiaqian");
        service.stopSelf();
    }
}
