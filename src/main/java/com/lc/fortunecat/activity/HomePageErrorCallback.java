/*
 * Shows a short toast with a network-failure message when the home page's request fails. The error
 * details are ignored and the stored amounts are left untouched.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

final class HomePageErrorCallback implements com.android.volley.Response.ErrorListener {

    final HomePageActivity activity;

    HomePageErrorCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        Toast toast = Toast.makeText(activity.context, "网络链接失败！请检查网络", Toast.LENGTH_SHORT);
        toast.show();
    }
}
