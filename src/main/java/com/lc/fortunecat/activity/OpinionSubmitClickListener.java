/*
 * Submit button handler: it checks the name and opinion text, URL-encodes both into
 * OpinionActivity's fields, shows a loading dialog and starts the activity's messageRunnable on a
 * new thread.
 */
package com.lc.fortunecat.activity;

import android.view.View;
import android.widget.Toast;

import com.lc.fortunecat.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** 提交按钮监听器 */
class OpinionSubmitClickListener implements View.OnClickListener {
    final OpinionActivity activity;

    OpinionSubmitClickListener(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.contentEdit.getText().toString().trim();// 意见内容
        String name = activity.nameEdit.getText().toString().trim();
        if ((name == null) || ("".equals(name)) || (content == null) || ("".equals(content))) {
            Toast.makeText(activity.context, "用户名和内容均不能为空！！！", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Encoding happens before the thread starts because the runnable reads userName
                // and content from the activity; Java always supports UTF-8, so the catch branch
                // is not expected to run.
                activity.userName = URLEncoder.encode(name, "UTF-8");
                activity.content = URLEncoder.encode(content, "UTF-8");
                activity.loadingDialog = new LoadingDialog(activity.context);
                activity.loadingDialog.setCanceledOnTouchOutside(false);
                // The dialog can be closed with back but not by tapping outside it; closing it
                // does not stop the thread that is already running.
                activity.loadingDialog.setCancelable(true);
                activity.loadingDialog.show();// 显示加载圈圈
                new Thread(activity.messageRunnable).start();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Toast.makeText(activity.context, "文字输入含有非法字符！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
