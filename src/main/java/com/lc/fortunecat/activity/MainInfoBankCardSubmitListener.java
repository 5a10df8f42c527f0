/*
 * Confirm handler for the bank-card dialog on MainInfoActivity. It trims the four inputs and
 * stores three of them on the activity. Only when all four are non-empty and the first and fourth
 * match does it send message 40, which MainInfoHandler turns into MainInfoActivity.updateBankCard.
 * Whatever the outcome, it then hides the soft keyboard.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

final class MainInfoBankCardSubmitListener implements DialogInterface.OnClickListener {
    final MainInfoActivity activity;
    private final EditText cardNumberInput;
    private final EditText accountNameInput;
    private final EditText bankBranchInput;
    private final EditText cardNumberConfirmInput;

    MainInfoBankCardSubmitListener(MainInfoActivity mainInfoActivity, EditText cardNumberInput, EditText accountNameInput, EditText bankBranchInput, EditText cardNumberConfirmInput) {
        this.activity = mainInfoActivity;
        this.cardNumberInput = cardNumberInput;
        this.accountNameInput = accountNameInput;
        this.bankBranchInput = bankBranchInput;
        this.cardNumberConfirmInput = cardNumberConfirmInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The first input is kept only locally, for the match check against the fourth.
        String cardNumber = cardNumberInput.getText().toString().trim();

        // These fields are written before validation, so they hold the typed values even when the
        // form is rejected.
        activity.alipayPassword = accountNameInput.getText().toString().trim();
        activity.realName = bankBranchInput.getText().toString().trim();
        activity.bankCardNumber = cardNumberConfirmInput.getText().toString().trim();
        if (cardNumber != null && activity.realName != null && activity.bankCardNumber != null && activity.alipayPassword != null && !"".equals(activity.alipayPassword) && !"".equals(cardNumber) && !"".equals(activity.realName) && !"".equals(activity.bankCardNumber)) {
            // Example: "6222 1" and "62221" still differ after trim, because trim removes only
            // outer whitespace, so the mismatch toast is shown and no request is sent.
            if (cardNumber.equals(activity.bankCardNumber)) {
                activity.handler.sendEmptyMessage(40);
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity.context, "银行卡号两次输入不一致", 1).show();
            }
        } else {
            Toast.makeText(activity.context, "输入信息不能为空", 1).show();
        }
        // Runs on every path, using the third input's window token to close the soft keyboard.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            inputManager.hideSoftInputFromWindow(this.bankBranchInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
