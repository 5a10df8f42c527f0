/*
 * Dialog button handler that copies two trimmed inputs into MainInfoActivity, asks its handler to
 * go on with message 30 when both are non-empty, and then hides the keyboard.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class InfoInputListener implements DialogInterface.OnClickListener {
    final MainInfoActivity activity;

    private final EditText nameInput, detailInput;

    InfoInputListener(MainInfoActivity activity, EditText et_name, EditText et_card) {
        this.activity = activity;
        this.nameInput = et_name;
        this.detailInput = et_card;
    }

    public void onClick(DialogInterface dialog, int arg1) {
        // The first input's text becomes activity.email and the second's becomes nickname; both
        // are stored even when empty, so a rejected entry still overwrites earlier values.
        activity.email = nameInput.getText().toString().trim();
        activity.nickname = detailInput.getText().toString().trim();
        if (activity.nickname == null || "".equals(activity.nickname) || activity.email == null || "".equals(activity.email)) {
            Toast.makeText(activity.context, "输入信息不能为空", Toast.LENGTH_LONG).show();
        } else {
            activity.handler.sendEmptyMessage(30);
        }

        // 影藏键盘
        InputMethodManager cmm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Runs whether or not the check passed, so the keyboard closes along with the dialog.
            cmm.hideSoftInputFromWindow(detailInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
