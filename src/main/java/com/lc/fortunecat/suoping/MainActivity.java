/*
 * Lock-screen activity that sizes its views from the screen metrics and fills them from
 * LockService's static state. The item at LockService.currentIndex supplies the spin view's prize,
 * the center image, the left reward text and an icon pair chosen by its type. A task from
 * MainActivityTask is posted on creation. When the spin view reports a chosen prize, the activity
 * hands it to FenXiangActivity for sharing and closes. onDestroy saves the image cache and
 * releases the center bitmap.
 */
package com.lc.fortunecat.suoping;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.fortunecat.R;
import com.lc.fortunecat.activity.FenXiangActivity;
import com.lc.fortunecat.app.AppHelper;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.model.AdItem;
import com.lc.fortunecat.widget.MyTextClock;
import com.testin.agent.TestinAgent;

import java.util.List;

/**
 * Lock screen activity showing the spin view, a clock, the current item's image
 * and the reward texts. Back and home keys are swallowed.
 */
public class MainActivity extends Activity implements SpinListener {
    private LinearLayout headerLayout;
    private ImageView iconView;
    private RoundSpinView spinView;
    private LinearLayout leftContainer;
    private RelativeLayout rootLayout;
    private LinearLayout rightContainer;
    private TextView leftRewardText;
    private TextView rightRewardText;
    MyTextClock clockView;
    /**
     * Holds the list that LockService.adItems pointed to when onCreate ran; a later reassignment
     * in the service is not seen here.
     */
    private List adItems;
    /**
     * Front and back drawable ids passed to replaceSelectedIcon, picked from the current item's
     * adType.
     */
    private int spinFrontRes;
    private int spinBackRes;
    private FenXiangActivity shareHelper;
    private Context context = this;
    private Handler handler = new Handler();
    private Runnable refreshTask = new MainActivityTask(this);

    @Override
    public final void onPrizeSelected(AdItem prize) {
        shareHelper.share(prize);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so both window calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.zhuanpan_zhand);
        this.shareHelper = new FenXiangActivity(this.context);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        this.rootLayout = (RelativeLayout) this.findViewById(R.id.main_layout);
        this.rootLayout.setBackgroundResource(R.drawable.screen_background);
        this.spinView = (RoundSpinView) this.findViewById(R.id.main_center);
        this.clockView = (MyTextClock) this.findViewById(R.id.main_text2);
        this.clockView.setFocusable(false);
        // The handler belongs to the main thread, so the posted task runs only after onCreate
        // returns.
        this.handler.post(this.refreshTask);
        this.headerLayout = (LinearLayout) this.findViewById(R.id.huang_bg);
        this.iconView = (ImageView) this.findViewById(R.id.icon_center);
        this.iconView.setFocusable(false);
        this.leftContainer = (LinearLayout) this.findViewById(R.id.layout_zuo);
        this.rightContainer = (LinearLayout) this.findViewById(R.id.layout_you);

        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams();
        headerParams.width = screenWidth;
        // The header spans the full width and one ninth of the height less 10 pixels; a
        // 1920-pixel-tall screen gives 1920 / 9 = 213, then 213 - 10 = 203.
        headerParams.height = screenHeight / 9 - 10;
        this.headerLayout.setLayoutParams(headerParams);

        this.leftRewardText = new TextView(this.context);
        this.leftRewardText.setTextColor(this.getResources().getColor(R.color.opendg));
        this.rightRewardText = new TextView(this.context);
        this.rightRewardText.setTextColor(this.getResources().getColor(R.color.opendg));

        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) this.leftContainer.getLayoutParams();
        // Each side margin is one tenth of the width less 20 pixels; a 1080-pixel-wide screen
        // gives 108 - 20 = 88.
        leftParams.leftMargin = screenWidth / 10 - 20;
        this.leftContainer.addView(this.leftRewardText);

        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) this.rightContainer.getLayoutParams();
        rightParams.rightMargin = screenWidth / 10 - 20;
        this.rightContainer.addView(this.rightRewardText);

        this.spinView.setListener(this);
        // Set the listener before this point so a prize chosen on the spin view always reaches
        // onPrizeSelected.
        this.adItems = LockService.adItems;

        if (this.adItems.size() > 0) {
            // Relies on LockService.currentIndex being a valid index into the non-empty list.
            AdItem currentItem = (AdItem) this.adItems.get(LockService.currentIndex);

            this.spinView.setPrize(currentItem);
            MyApplication.imageCache.setPlaceholder(R.drawable.screen_background);
            MyApplication.imageCache.display(currentItem.picUrl, this.iconView);

            // The left text shows only a strictly positive reward, for example "+" followed by
            // formatAmount(1.5) for 1.5; zero or negative clears it.
            if (currentItem.reward - 0.0D > 0.0D) {
                this.leftRewardText.setText("+" + AppHelper.formatAmount(currentItem.reward));
            } else {
                this.leftRewardText.setText("");
            }

            // The right text is set only when LockService.leftReward is positive; otherwise the
            // newly created TextView stays empty.
            if (LockService.leftReward - 0.0D > 0.0D) {
                this.rightRewardText.setText("+" + AppHelper.formatAmount(LockService.leftReward));
            }

            // "img" and "soft" each get their own icon pair; any other adType, including null or
            // empty, gets the third pair.
            if ("img".equals(currentItem.adType)) {
                this.spinFrontRes = R.drawable.huodelipin_jingxi_b;
                this.spinBackRes = R.drawable.huodelipin_jingxi_t;
            } else if ("soft".equals(currentItem.adType)) {
                this.spinFrontRes = R.drawable.huodelipin_rj_b;
                this.spinBackRes = R.drawable.huodelipin_rj_t;
            } else {
                this.spinFrontRes = R.drawable.huodelipin_yx_b;
                this.spinBackRes = R.drawable.huodelipin_yx_t;
            }

            this.spinView.replaceSelectedIcon(this.spinFrontRes, this.spinBackRes);
        } else {
            this.leftRewardText.setText("");
            this.rightRewardText.setText("");
            // With no items, the default background replaces the one set earlier in onCreate, and
            // both reward texts are blank.
            this.rootLayout.setBackgroundResource(R.drawable.luck_zhuanpan_moren);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.imageCache.save(this.getApplicationContext());

        // The drawable is fetched before the view is cleared so its bitmap can still be recycled;
        // the cast requires the image view to hold a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) this.iconView.getDrawable();
        // Detaching the bitmap from the view before recycle keeps the view from drawing a recycled
        // bitmap.
        this.iconView.setImageBitmap(null);
        if (drawable != null) {
            drawable.setCallback(null);
            drawable.getBitmap().recycle();
            System.gc();
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for key codes 4 and 3 consumes those events; every other key goes to the
        // default handling.
        return event.getKeyCode() == 4 || event.getKeyCode() == 3 ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with TestinAgent.onStop in onStop.
        TestinAgent.onStart(this);
        com.b.a.g.b(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
        com.b.a.g.a(this);
    }
}
