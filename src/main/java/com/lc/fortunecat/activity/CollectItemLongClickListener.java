/*
 * Shows a confirm dialog when a favorite is long-pressed and, on confirmation, hands its aid,
 * molds and list position to DeleteCollectConfirmListener for removal.
 */
package com.lc.fortunecat.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/** 删除收藏按钮监听器 */
class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MycollectActivity activity;

    CollectItemLongClickListener(MycollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        String molds = activity.favorites.get(position).molds;// 模块名字
        int aid = activity.favorites.get(position).aid;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setMessage("删除此收藏记录？");
        // aid, molds and position are captured now, so the later delete uses this position even if
        // the list changes while the dialog is open.
        builder.setPositiveButton("确定", new DeleteCollectConfirmListener(this, aid, molds, position));
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton("取消", null);
        builder.create().show();
        // Returning true consumes the event, so no item click follows the long press.
        return true;
    }
}
