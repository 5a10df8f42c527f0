/*
 * Finishes the held ProvinceAddressActivity each time the view this listener is registered on is
 * clicked.
 */
package com.lc.fortunecat.activity;

import android.view.View;

/** 点击退出监听器 */
class ProvinceFinishListener implements View.OnClickListener {
    final ProvinceAddressActivity activity;

    ProvinceFinishListener(ProvinceAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
