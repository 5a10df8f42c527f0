/*
 * Dialog button handler that only hides the soft keyboard, using the window token of the EditText
 * it was built with; it neither reads nor stores the text.
 */
package com.lc.fortunecat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class MainInfoHideKeyboardCancelListener implements DialogInterface.OnClickListener {
    final MainInfoActivity activity;
    private final EditText editText;

    MainInfoHideKeyboardCancelListener(MainInfoActivity mainInfoActivity, EditText editText) {
        this.activity = mainInfoActivity;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Any exception here is printed and swallowed, so the click handler always returns
            // normally.
            inputManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
