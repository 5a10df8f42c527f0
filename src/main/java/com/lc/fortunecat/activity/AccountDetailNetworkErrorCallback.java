/*
 * Volley error listener for the account detail request: on any VolleyError it builds an
 * AlertDialog on the activity's context with a fixed message and a single button whose null
 * listener only dismisses the dialog.
 */
package com.lc.fortunecat.activity;

final class AccountDetailNetworkErrorCallback implements com.android.volley.Response.ErrorListener {
    final AccountDetilActivity activity;

    AccountDetailNetworkErrorCallback(AccountDetilActivity accountdetilactivity) {
        activity = accountdetilactivity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        // Any exception from building or showing the dialog is caught and printed, so it never
        // propagates back into Volley.
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
            builder.setMessage("\u7F51\u7EDC\u94FE\u63A5\u5931\u8D25\uFF01\u8BF7\u68C0\u67E5\u7F51\u7EDC");
            builder.setPositiveButton("\u786E\u5B9A", null);
            builder.create().show();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
