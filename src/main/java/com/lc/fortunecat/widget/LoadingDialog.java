package com.lc.fortunecat.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lc.fortunecat.R;

/**
 * A borderless modal box with a spinner and a loading text. dismiss() may be called from any
 * thread.
 */
public class LoadingDialog extends Dialog implements Runnable {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.loading_dialog);
    }

    @Override
    public void dismiss() {
        // Off the main thread, the dismiss is posted to the main looper, where run() calls this
        // method again.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        super.dismiss();
    }

    @Override
    public void run() {
        // Runs on the main thread, so this call reaches super.dismiss().
        dismiss();
    }
}
