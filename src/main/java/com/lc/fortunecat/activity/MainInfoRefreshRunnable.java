/*
 * Runnable that fills the profile text views of MainInfoActivity from the user fields stored on
 * it. It touches views, so it must run on the UI thread, and it shows whatever the fields hold
 * when it runs.
 */
package com.lc.fortunecat.activity;

final class MainInfoRefreshRunnable implements Runnable {

    final MainInfoActivity activity;

    MainInfoRefreshRunnable(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The pairing follows the code, not the names: for example, userInviteCode goes to
        // emailText and userAlipay to bankCardText.
        activity.telText.setText(activity.userPhone);
        activity.emailText.setText(activity.userInviteCode);
        activity.sexText.setText(activity.userSex);
        activity.birthdayText.setText(activity.userBirthday);
        activity.bankCardText.setText(activity.userAlipay);
        // The bank card number and the holder's name are joined with a dash.
        activity.alipayText.setText(activity.userBankCard + "-" + activity.userName);
        activity.addressText.setText(activity.userAddress);
    }
}
