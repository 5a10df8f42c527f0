/*
 * Logout confirm handler: it resets the stored login preferences, the in-memory user id and the
 * reward flag, stops LockService, opens LoginActivity with cid=1 and finishes MoreActivity.
 */
package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.suoping.LockService;
import com.lc.fortunecat.util.AppPrefs;

/** 退出登录监听器 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    LogoutConfirmListener(MoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {

        AppPrefs.getInstance(activity.context);
        AppPrefs.setMemory("no");
        AppPrefs.getInstance(activity.context);
        AppPrefs.setUserId(0);
        MyApplication.hasUnlockReward = false;
        // The application-wide uid and LockService's own static uid are separate fields, so both
        // are zeroed.
        MyApplication.uid = 0;
        LockService.uid = 0;
        activity.stopService(new Intent(activity.context, LockService.class));// 关闭锁屏服务
        Intent intent = new Intent(activity.context, LoginActivity.class);// 进入登录界面
        intent.putExtra("cid", 1);
        activity.startActivity(intent);
        // Finishing after startActivity removes MoreActivity from the back stack.
        activity.finish();
    }
}
