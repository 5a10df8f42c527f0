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
        // The male radio sets isMale (sex 0) and the other choice clears it; message 10 is sent in
        // both cases.
        if (sexButton.isChecked()) {
            activity.isMale = true;
        } else {
            activity.isMale = false;
        }
        activity.handler.sendEmptyMessage(10);
    }
}
