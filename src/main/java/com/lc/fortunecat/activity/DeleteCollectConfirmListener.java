/*
 * Positive-button handler of the delete dialog that forwards the captured id, molds type and
 * position to MycollectActivity.deleteFavorite, using the activity of the owning long-click
 * listener.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;

/** 删除记录确认监听器 */
final class DeleteCollectConfirmListener implements android.content.DialogInterface.OnClickListener {
    final CollectItemLongClickListener owner;

    private final int collectId;

    private final String type;

    private final int position;

    DeleteCollectConfirmListener(CollectItemLongClickListener owner, int collectId, String type, int position) {
        this.owner = owner;
        this.collectId = collectId;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Nothing is checked here; the values are the ones captured when the dialog was built.
        MycollectActivity.deleteFavorite(owner.activity, collectId, type, position);// 删除收藏记录
    }
}
