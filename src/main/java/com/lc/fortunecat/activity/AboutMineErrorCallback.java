/*
 * Reports a failed Volley request for AboutMineActivity by showing a modal alert with a
 * network-failure message and one confirm button.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;

final class AboutMineErrorCallback implements com.android.volley.Response.ErrorListener {
    final AboutMineActivity activity;

    AboutMineErrorCallback(AboutMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // Any exception from building or showing the dialog is printed and swallowed, so it never
        // escapes this callback.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
            builder.setMessage("网络链接失败！请检查网络");
            // A null listener means tapping the button only dismisses the dialog.
            builder.setPositiveButton("确定", null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
