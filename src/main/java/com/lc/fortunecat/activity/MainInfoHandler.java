/*
 * Dispatches MainInfoActivity's numbered messages on the looper of the thread that created it.
 * Codes 10, 20, 30, 40 and 50 start update requests through MainInfoActivity's static helpers.
 * Codes 16, 32, 48, 64 and 80 copy values already stored on the activity into text views. Any
 * other code is ignored.
 */
package com.lc.fortunecat.activity;

import android.os.Handler;
import android.os.Message;

import com.lc.fortunecat.app.MyApplication;

final class MainInfoHandler extends Handler {

    final MainInfoActivity activity;

    MainInfoHandler(MainInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // Passes 0 when isMale is true and 1 otherwise.
                MainInfoActivity.updateSex(activity, activity.isMale ? 0 : 1);
                break;
            case 16:
                // Example: isMale true shows 男 (male), and false shows 女 (female).
                if (activity.isMale) {
                    activity.sexText.setText("男");
                } else {
                    activity.sexText.setText("女");
                }
                break;
            case 20:
                MainInfoActivity.updateBirthday(activity);
                break;
            case 30:
                MainInfoActivity.updateAlipay(activity, activity.email, activity.nickname);
                break;
            case 32:
                // Code 32 comes from MainInfoNicknameCallback on success and shows the date
                // picker's time in the birthday view.
                activity.birthdayText.setText(activity.datePicker.getTime());
                break;
            case 40:
                MainInfoActivity.updateBankCard(activity);
                break;
            case 48:
                // Code 48 comes from MainInfoPasswordCallback on success and shows the activity's
                // email in the bank-card view.
                activity.bankCardText.setText(activity.email);
                break;
            case 50:
                MainInfoActivity.updateAddress(activity);
                break;
            case 64:
                activity.alipayText.setText(activity.bankCardNumber + "-" + activity.realName);
                break;
            case 80:
                // Code 80 comes from MainInfoCardNumberCallback; for example, userToken "A" and
                // address "B" show "A-B", and a null value prints as "null".
                activity.addressText.setText(MyApplication.userToken + "-" + activity.address);
                break;
        }
    }
}
