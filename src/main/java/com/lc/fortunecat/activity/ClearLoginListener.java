/*
 * Dialog button handler that wipes the signed-in user's phone, nickname, avatar URL and token from
 * the static fields on MyApplication, clears the activity's address, then hides the soft keyboard
 * tied to the given input.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lc.fortunecat.app.MyApplication;

// 清空 MyApplication 中保存的字段并隐藏键盘
class ClearLoginListener implements DialogInterface.OnClickListener {
    final MainInfoActivity activity;

    private final EditText input;

    ClearLoginListener(MainInfoActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        // These fields are static, so clearing them affects every screen that reads them, not just
        // this activity.
        MyApplication.userPhone = null;
        MyApplication.userNickname = null;
        MyApplication.userAvatarUrl = null;
        MyApplication.userToken = null;
        activity.address = null;

        // 影藏键盘
        InputMethodManager cmm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The input's window token identifies which window's keyboard to hide; any exception
            // here is only printed.
            cmm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
