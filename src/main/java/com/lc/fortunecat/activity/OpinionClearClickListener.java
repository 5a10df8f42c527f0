/*
 * Click handler that empties both the name and content fields of OpinionActivity; it sends nothing
 * and leaves the activity's encoded userName and content fields unchanged.
 */
package com.lc.fortunecat.activity;

import android.view.View;

/** 清除按钮监听器 */
class OpinionClearClickListener implements View.OnClickListener {
    final OpinionActivity activity;

    OpinionClearClickListener(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 清除所有信息
        activity.nameEdit.setText("");
        activity.contentEdit.setText("");
    }
}
