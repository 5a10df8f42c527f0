/*
 * Submit handler on the code entry screen: it reads the trimmed text of phoneEdit as the entered
 * code and compares it with verifyCode, which WriteCodeFetchTask fills from the SMS reply. A match
 * opens SetPassWordActivity with phone, invite code and isMan; every other outcome shows a
 * one-button AlertDialog.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.view.View;

final class WriteCodeSubmitListener implements View.OnClickListener {
    final WriteCodeActivity activity;

    WriteCodeSubmitListener(WriteCodeActivity writecodeactivity) {
        activity = writecodeactivity;
    }

    @Override
    public final void onClick(View view) {
        String s = activity.phoneEdit.getText().toString().trim();
        // Empty input skips every check and falls to the final else branch.
        if (s != null && !"".equals(s)) {
            // A verifyCode of 0 is treated as no code received, and is reported before any
            // comparison.
            if (activity.verifyCode == 0) {
                try {
                    android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(activity.context);
                    builder1.setMessage("\u9A8C\u8BC1\u7801\u5F02\u5E38\uFF01\u7A0D\u540E\u91CD\u8BD5");
                    builder1.setPositiveButton("\u786E\u5B9A", null);
                    builder1.create().show();
                }
                catch (Exception exception1) {
                    exception1.printStackTrace();
                }
            } else if (s.matches("\\d{1,9}") && activity.verifyCode == Integer.parseInt(s)) {
                Intent intent = new Intent(activity.context, SetPassWordActivity.class);
                intent.putExtra("phone", activity.phone);
                intent.putExtra("yaoqingma", activity.inviteCode);
                intent.putExtra("isman", activity.isMan);
                activity.startActivity(intent);
            } else {
                try {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
                    builder.setMessage("\u9A8C\u8BC1\u7801\u9519\u8BEF\uFF01");
                    builder.setPositiveButton("\u786E\u5B9A", null);
                    builder.create().show();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else
        try {
            // Each dialog is built inside its own try, so a failure to show it is printed and not
            // thrown out of onClick.
            android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(activity.context);
            builder2.setMessage("\u9A8C\u8BC1\u7801\u4E0D\u53EF\u4E3A\u7A7A");
            builder2.setPositiveButton("\u786E\u5B9A", null);
            builder2.create().show();
            return;
        }
        catch (Exception exception2) {
            exception2.printStackTrace();
            return;
        }
    }
}
