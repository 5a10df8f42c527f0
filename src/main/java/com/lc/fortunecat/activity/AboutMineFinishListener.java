/*
 * Closes the held AboutMineActivity each time the view this listener is registered on is clicked,
 * by calling its finish method.
 */
package com.lc.fortunecat.activity;

import android.view.View;

/** 退出处理监听器 */
class AboutMineFinishListener implements View.OnClickListener {
    final AboutMineActivity activity;

    AboutMineFinishListener(AboutMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
