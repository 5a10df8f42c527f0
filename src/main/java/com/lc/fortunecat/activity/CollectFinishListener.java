/*
 * Finishes the held MycollectActivity each time the view this listener is registered on receives a
 * click.
 */
package com.lc.fortunecat.activity;

import android.view.View;

/** 点击退出界面监听器 */
class CollectFinishListener implements View.OnClickListener {
    final MycollectActivity activity;

    CollectFinishListener(MycollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
