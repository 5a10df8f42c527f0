/*
 * Runnable that copies the activity's info string into its content text view when run.
 */
package com.lc.fortunecat.activity;

final class AboutMineTextSetter implements Runnable {
    final AboutMineActivity outerActivity;

    AboutMineTextSetter(AboutMineActivity activity) {
        outerActivity = activity;
    }

    @Override
    public final void run() {
    	outerActivity.contentText.setText(outerActivity.info);
    }
}
