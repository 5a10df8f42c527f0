/*
 * Finishes the held OpinionActivity each time the view this listener is registered on is clicked,
 * without submitting anything.
 */
package com.lc.fortunecat.activity;

import android.view.View;

/** 退出事件监听器 */
class OpinionFinishListener implements View.OnClickListener {
    final OpinionActivity activity;

    OpinionFinishListener(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
