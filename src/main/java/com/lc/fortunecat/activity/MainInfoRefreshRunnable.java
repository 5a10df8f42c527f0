package com.lc.fortunecat.activity;

/**
 * Fills all profile views from the loaded user fields and must run on the UI thread.
 */
final class MainInfoRefreshRunnable implements Runnable {

    final MainInfoActivity activity;

    MainInfoRefreshRunnable(MainInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The field-to-view pairs are shifted, so each view shows the value listed beside it here.
        activity.telText.setText(activity.userName);
        activity.emailText.setText(activity.userPhone);
        activity.sexText.setText(activity.userEmail);
        activity.birthdayText.setText(activity.userSex);
        activity.bankCardText.setText(activity.userAddress);
        // The bank card and alipay values are joined with a dash.
        activity.alipayText.setText(activity.userBankCard + "-" + activity.userAlipay);
        activity.addressText.setText(activity.userBirthday);
    }
}
