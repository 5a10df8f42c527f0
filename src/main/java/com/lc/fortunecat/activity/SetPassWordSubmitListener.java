package com.lc.fortunecat.activity;

import android.view.View;
import android.widget.Toast;

import com.lc.fortunecat.app.AppHelper;

/**
 * Checks the password and confirmation fields before calling SetPassWordActivity.submitRegister.
 * Both trimmed values must be non-empty, 6 to 16 characters long and identical, and must pass
 * AppHelper.isValidPassword. Each failed check shows a matching toast and nothing is submitted.
 */
final class SetPassWordSubmitListener implements View.OnClickListener {
    final SetPassWordActivity activity;
    SetPassWordSubmitListener(SetPassWordActivity paramRegisterPassWordActivity) {
        this.activity = paramRegisterPassWordActivity;
    }

    @Override
    public final void onClick(View v) {
        String pwd1 = activity.passwordEdit.getText().toString().trim();
        String pwd2 = activity.confirmPasswordEdit.getText().toString().trim();
        if (pwd1 == null || "".equals(pwd1) || pwd2 == null || "".equals(pwd2)) {
            Toast.makeText(activity.context, "密码不可为空", 1).show();
        } else if (pwd1.length() < 6 || pwd2.length() < 6 || pwd1.length() > 16 || pwd2.length() > 16) {
            Toast.makeText(activity.context, "密码由6-16位数字英文_-组成", 1).show();
        } else if (pwd1.equals(pwd2)) {
            if (AppHelper.isValidPassword(pwd1)) {
                SetPassWordActivity.submitRegister(activity, pwd1);
            } else {
                Toast.makeText(activity.context, "密码由6-16位数字英文_-组成", 1).show();
            }
        } else {
            Toast.makeText(activity.context, "两次输入的密码不一致！", 0).show();
        }
    }
}
