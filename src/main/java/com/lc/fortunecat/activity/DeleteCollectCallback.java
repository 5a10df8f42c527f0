/*
 * Volley success listener for a favorite deletion: it dismisses the loading dialog, reads the
 * status from the reply and, on success, removes the entry at the stored position and refreshes
 * the list.
 */
package com.lc.fortunecat.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/** 删除收藏回调 */
class DeleteCollectCallback implements com.android.volley.Response.Listener<String> {
    final MycollectActivity activity;

    private final int position;

    DeleteCollectCallback(MycollectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(String result) {
        String data = (String) result;
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int status = 0;
        try {
            JSONObject obj = new JSONObject(data);
            // optInt gives 0 when message is absent or not a number, and a parse error also leaves
            // status 0, so both count as failure.
            status = obj.optInt("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (status == 1) {
            // Removes by index, so position must still point at the deleted item; only status 1
            // reaches this line.
            activity.favorites.remove(position);
            Toast.makeText(activity.context, "删除成功！", Toast.LENGTH_LONG).show();
            activity.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity.context, "删除失败！", Toast.LENGTH_LONG).show();
        }
    }
}
