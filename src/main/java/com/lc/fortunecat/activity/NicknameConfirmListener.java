/*
 * Dialog button handler that stores the trimmed input as activity.address, posts message 50 if it
 * is non-empty, and hides the keyboard.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

// 编辑地址弹出框监听器
class NicknameConfirmListener implements DialogInterface.OnClickListener {
    final MainInfoActivity activity;
    private final EditText input;
    
    NicknameConfirmListener(MainInfoActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }
    public void onClick(DialogInterface dialog, int arg1) {
        // address is assigned before the check, so an empty entry replaces any earlier address
        // with an empty string.
        activity.address = input.getText().toString().trim();
        if (activity.address == null || "".equals(activity.address)) {
            Toast.makeText(activity.context, "输入内容不能为空！", Toast.LENGTH_LONG).show();
        } else {
            activity.handler.sendEmptyMessage(50);
        }
        // 影藏键盘
        InputMethodManager cmm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // The keyboard is hidden in every case, including after the empty-input toast.
            cmm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
