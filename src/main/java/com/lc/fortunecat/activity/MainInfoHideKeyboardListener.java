/*
 * Dialog button handler that hides the soft keyboard tied to the given EditText's window and does
 * nothing else, leaving the field's text unread.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class MainInfoHideKeyboardListener implements DialogInterface.OnClickListener {
    final MainInfoActivity activity;
    private final EditText editText;

    MainInfoHideKeyboardListener(MainInfoActivity mainInfoActivity, EditText editText) {
        this.activity = mainInfoActivity;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Flags 0 hides the keyboard without extra conditions; any exception is printed and
            // swallowed.
            inputManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
