package com.lc.fortunecat.activity;

import android.content.DialogInterface;
import android.widget.RadioButton;

/**  修改性别选项监听器 */
class SexChoiceListener implements DialogInterface.OnClickListener {
    final MainInfoActivity activity;

    private final RadioButton sexButton;

    SexChoiceListener(MainInfoActivity activity, RadioButton radio) {
        this.activity = activity;
        this.sexButton = radio;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The checked radio clears isFirstLoad and the other choice sets it; message 10 is sent in
        // both cases.
        if (sexButton.isChecked()) {
            activity.isFirstLoad = false;
        } else {
            activity.isFirstLoad = true;
        }
        activity.handler.sendEmptyMessage(10);
    }
}
