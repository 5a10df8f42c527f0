/*
 * Tests the profile and its side screens. A fresh user (or seed user 1) is signed in, then the
 * profile's dialogs and sub-screens are driven. After each action, tests check three things: the
 * toast toastAfter returns, the text on the profile, and what the backend stored, read back
 * through get() on the user-info, login and favourite interfaces. Helpers find views in an
 * activity or a dialog, flatten a ListView row's TextViews into a "a|b|" string, and tap the row
 * whose text matches. A screen opened by a click is started from the intent taken by started(), so
 * it gets the extras the source screen set.
 */
package com.lc.fortunecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lc.fortunecat.activity.AboutMineActivity;
import com.lc.fortunecat.activity.AccountDetilActivity;
import com.lc.fortunecat.activity.AppDetailsActivity;
import com.lc.fortunecat.activity.ChangeHistoryActivity;
import com.lc.fortunecat.activity.ChangePasswordActivity;
import com.lc.fortunecat.activity.MainInfoActivity;
import com.lc.fortunecat.activity.MoreActivity;
import com.lc.fortunecat.activity.MycollectActivity;
import com.lc.fortunecat.activity.OpinionActivity;
import com.lc.fortunecat.activity.ProblemsActivity;
import com.lc.fortunecat.activity.ReplacePhoneActivity;
import com.lc.fortunecat.activity.UpAreaActivity;
import com.lc.fortunecat.activity.UpCityAddressActivity;
import com.lc.fortunecat.activity.UpProvinceAddressActivity;
import com.lc.fortunecat.activity.ZiXunDanYeActivity;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** GAPS §7 P1-P13: the profile, its edits, favourites, feedback, FAQ, about and the "more" menu. */
public class ProfileJobsTest extends AppTestCase {
    /** Registers a fresh user and signs it in. */
    private static int signedIn(int sex) throws Exception {
        // sex is passed to newUser. signedIn(1) gives a user the profile shows as 女, and 0 one
        // shown as 男.
        int uid = newUser(sex);
        signIn(uid);
        return uid;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses. Any
     * reflection failure becomes an AssertionError, so the test fails instead of throwing a
     * checked exception.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject info(int uid) throws Exception {
        return get("http://service.example/interface/json_userinfo.php?uid=" + uid);
    }

    /**
     * The login interface answers message 1 when the mobile and password match and 0 when they do
     * not, as checked after the password and phone changes.
     */
    private static int login(String mobile, String password) throws Exception {
        return get("http://app.example/interface/json_userlogin.php?mobile=" + mobile + "&password=" + password)
                .getInt("message");
    }

    /** Runs the action, then waits for the next toast and returns its text. */
    private static String toastAfter(Runnable action) {
        // Counting toasts before the action means a toast whose text matches the previous one is
        // still seen as new once the count grows.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void type(Object holder, int id, String value) {
        // holder must be an Activity or an AlertDialog; anything else fails the cast.
        View view = holder instanceof Activity ? ((Activity) holder).findViewById(id) : ((AlertDialog) holder).findViewById(id);
        ((EditText) view).setText(value);
    }

    /**
     * Returned as a Runnable so toastAfter can count toasts before the positive button is clicked.
     */
    private static Runnable ok(AlertDialog dialog) {
        return () -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static MainInfoActivity profile() {
        MainInfoActivity profile = start(MainInfoActivity.class);
        // A non-empty phone number means the user info has loaded and every row is filled.
        waitFor(() -> text(profile, R.id.tel_tv).length() > 0);
        return profile;
    }

    /** The label of the row that holds the view. */
    private static String label(Activity activity, int id) {
        // The label is the first child of the row that contains the view, so the checks tie each
        // id to the row it sits on.
        return ((TextView) ((ViewGroup) activity.findViewById(id).getParent()).getChildAt(0)).getText().toString();
    }

    private static String rowText(ListView list, int position) {
        StringBuilder texts = new StringBuilder();
        // A null convertView makes the adapter build a fresh row. A row holding a title and a type
        // gives "title|type|".
        collect(list.getAdapter().getView(position, null, list), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // TextView is tested before ViewGroup, so EditText and Button text is also collected and
        // no TextView is walked into.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first row whose text contains the string; a text shared by two rows always
     * resolves to the earlier one.
     */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tap(ListView list, String text) {
        int position = row(list, text);
        // The adapter position is passed as both the position and the id of the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Asserts the started screen's class before starting it, so a wrong target fails here and
        // not later.
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    @Test
    public void profileShowsEachFieldOnItsLabelledRow() {
        signIn(1);
        MainInfoActivity profile = profile();
        assertEquals("手机号", label(profile, R.id.tel_tv));
        assertEquals("13800000001", text(profile, R.id.tel_tv));
        assertEquals("邀请码", label(profile, R.id.email_tv));
        assertEquals("CAT001", text(profile, R.id.email_tv));
        assertEquals("性别", label(profile, R.id.sex_tv));
        assertEquals("男", text(profile, R.id.sex_tv));
        assertEquals("生日", label(profile, R.id.birth_tv));
        assertEquals("1990-5-12", text(profile, R.id.birth_tv));
        // Each label check pins the row a view id sits on, so the text check that follows covers
        // that row.
        assertEquals("支付宝", label(profile, R.id.bankCard_tv));
        assertEquals("13800000001", text(profile, R.id.bankCard_tv));
        assertEquals("银行卡", label(profile, R.id.ali_pay_tv));
        assertEquals("6222000000000001-张三", text(profile, R.id.ali_pay_tv));
        assertEquals("收货地址", label(profile, R.id.address_tv));
        assertEquals("北京市-东城区-东长安街1号", text(profile, R.id.address_tv));
    }

    @Test
    public void sexChoiceSendsZeroForMaleAndOneForFemale() throws Exception {
        int uid = signedIn(1);
        MainInfoActivity profile = profile();
        assertEquals("女", text(profile, R.id.sex_tv));
        // Confirming the dialog without changing its choice sends male, stored as 0.
        click(profile, R.id.choice_sex_layout);
        assertEquals("修改成功！", toastAfter(ok(dialog())));
        waitFor(() -> "男".equals(text(profile, R.id.sex_tv)));
        assertEquals(0, info(uid).getInt("sex"));

        click(profile, R.id.choice_sex_layout);
        ((RadioButton) dialog().findViewById(R.id.choice_name_dailog_name_female_btn)).setChecked(true);
        assertEquals("修改成功！", toastAfter(ok(dialog())));
        waitFor(() -> "女".equals(text(profile, R.id.sex_tv)));
        assertEquals(1, info(uid).getInt("sex"));
    }

    @Test
    public void birthdayPickedInTheDialogIsStoredShownAndReopened() throws Exception {
        int uid = signedIn(0);
        MainInfoActivity profile = profile();
        assertEquals("暂未填写", text(profile, R.id.birth_tv));
        click(profile, R.id.choice_birth_layout);
        AlertDialog picker = dialog();
        // With no birthday stored, the year picker starts at 1990.
        assertEquals(1990, ((NumberPicker) picker.findViewById(R.id.date_picker_year)).getValue());
        ((NumberPicker) picker.findViewById(R.id.date_picker_year)).setValue(1995);
        ((NumberPicker) picker.findViewById(R.id.date_picker_month)).setValue(7);
        ((NumberPicker) picker.findViewById(R.id.date_picker_day)).setValue(20);
        assertEquals("修改成功！", toastAfter(ok(picker)));
        // The profile shows month and day zero-padded (1995-07-20), while the backend stores them
        // unpadded, which reads back as 1995-7-20.
        waitFor(() -> "1995-07-20".equals(text(profile, R.id.birth_tv)));
        JSONObject stored = info(uid);
        assertEquals("1995-7-20", stored.getString("birth_year") + "-" + stored.getString("birth_month") + "-"
                + stored.getString("birth_day"));

        // Reopening the picker starts it at the stored month and day.
        click(profile, R.id.choice_birth_layout);
        assertEquals(7, ((NumberPicker) dialog().findViewById(R.id.date_picker_month)).getValue());
        assertEquals(20, ((NumberPicker) dialog().findViewById(R.id.date_picker_day)).getValue());
    }

    @Test
    public void alipayRowShowsTheAccountAfterTheRightPassword() throws Exception {
        int uid = signedIn(0);
        MainInfoActivity profile = profile();
        click(profile, R.id.alipay_auth_layout);
        // Confirming with both fields empty is refused before anything is sent.
        assertEquals("输入信息不能为空", toastAfter(ok(dialog())));

        click(profile, R.id.alipay_auth_layout);
        type(dialog(), R.id.et_aliPay_account, "pay@example.com");
        type(dialog(), R.id.et_ali_password, "wrong1");
        assertEquals("密码输入错误！", toastAfter(ok(dialog())));

        click(profile, R.id.alipay_auth_layout);
        type(dialog(), R.id.et_aliPay_account, "pay@example.com");
        type(dialog(), R.id.et_ali_password, "abc123");
        assertEquals("修改成功！", toastAfter(ok(dialog())));
        waitFor(() -> "pay@example.com".equals(text(profile, R.id.bankCard_tv)));
        assertEquals("pay@example.com", info(uid).getString("alipay"));
        // Across all recorded requests, none carries a mima= parameter.
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("mima=")));
    }

    @Test
    public void bankCardNeedsMatchingNumbersAndShowsNumberAndName() throws Exception {
        int uid = signedIn(0);
        MainInfoActivity profile = profile();
        click(profile, R.id.bankCard_auth_layout);
        // et_bank_card_num gets abc123, the same value that serves as the password elsewhere; the
        // two card-number fields differ, so the change is refused.
        type(dialog(), R.id.et_bank_card_num, "abc123");
        type(dialog(), R.id.et_bank_card_name, "李四");
        type(dialog(), R.id.et_confirm_bank_card, "6222000011112222");
        type(dialog(), R.id.et_bank_card, "6222000011113333");
        assertEquals("银行卡号两次输入不一致", toastAfter(ok(dialog())));

        click(profile, R.id.bankCard_auth_layout);
        type(dialog(), R.id.et_bank_card_num, "abc123");
        type(dialog(), R.id.et_bank_card_name, "李四");
        type(dialog(), R.id.et_confirm_bank_card, "6222000011112222");
        type(dialog(), R.id.et_bank_card, "6222000011112222");
        assertEquals("修改成功！", toastAfter(ok(dialog())));
        waitFor(() -> "6222000011112222-李四".equals(text(profile, R.id.ali_pay_tv)));
        JSONObject stored = info(uid);
        assertEquals("6222000011112222-李四", stored.getString("bankcard") + "-" + stored.getString("truename"));
        // No recorded request carries mima= or the card number, even though the stored bankcard
        // field holds that number.
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("mima=") || r.contains("6222000011112222")));
    }

    @Test
    public void addressPickedFromTheRegionListsIsCompletedAndStored() throws Exception {
        int uid = signedIn(0);
        // The controller is kept so the profile can be paused while the region screens are on top
        // and resumed afterwards, as a real return would do.
        ActivityController<MainInfoActivity> controller = Robolectric.buildActivity(MainInfoActivity.class).setup();
        MainInfoActivity profile = controller.get();
        click(profile, R.id.address_layout);
        UpProvinceAddressActivity provinces = open(profile, UpProvinceAddressActivity.class);
        controller.pause();
        tap((ListView) provinces.findViewById(R.id.up_province_address_listView), "河北省");
        UpCityAddressActivity cities = open(provinces, UpCityAddressActivity.class);
        tap((ListView) cities.findViewById(R.id.up_city_address_listView), "石家庄市");
        UpAreaActivity areas = open(cities, UpAreaActivity.class);
        tap((ListView) areas.findViewById(R.id.up_area_listView), "长安区");
        // Choosing the area finishes all three region screens, so the profile comes back to the
        // front.
        assertTrue(areas.isFinishing() && cities.isFinishing() && provinces.isFinishing());

        // Resuming the profile brings up a dialog prefilled with the chosen province, city and
        // area, which asks for the street.
        controller.resume();
        AlertDialog detail = dialog();
        assertEquals("河北省-石家庄市-长安区", ((TextView) detail.findViewById(R.id.add_name_again_content)).getText().toString());
        type(detail, R.id.add_name_222, "中山路1号");
        assertEquals("修改成功！", toastAfter(ok(detail)));
        waitFor(() -> "河北省-石家庄市-长安区-中山路1号".equals(text(profile, R.id.address_tv)));
        assertEquals("河北省-石家庄市-长安区-中山路1号", info(uid).getString("dizhi"));
    }

    @Test
    public void changePasswordChecksTheInputThenTheOldPassword() throws Exception {
        signedIn(0);
        MainInfoActivity profile = profile();
        click(profile, R.id.change_password_tv);
        ChangePasswordActivity change = open(profile, ChangePasswordActivity.class);
        // Cases run in order on the same screen, each typing over the last. Two rules have
        // different messages: too short and bad characters. Only the final row succeeds and
        // finishes the screen.
        String[][] cases = {
            {"", "", "", "请填写原密码"},
            {"abc123", "", "", "请填写新密码"},
            {"abc123", "abc", "abc", "密码由6-16位数字英文_-组成"},
            {"abc123", "new123", "new124", "两次输入的密码不一致！"},
            {"abc123", "new 12!", "new 12!", "密码由6-16位英文数字下划线和-组成"},
            {"wrong1", "new123", "new123", "原密码输入错误"},
            {"abc123", "new123", "new123", "修改成功！"},
        };
        for (String[] c : cases) {
            type(change, R.id.old_password_input, c[0]);
            type(change, R.id.new_password_input, c[1]);
            type(change, R.id.confirm_password_input, c[2]);
            assertEquals(c[3], toastAfter(() -> click(change, R.id.submit_button)));
        }
        assertTrue(change.isFinishing());
        // mobile holds the signed-in user's number; after the change only the new password logs
        // in.
        assertEquals(1, login(mobile, "new123"));
        assertEquals(0, login(mobile, "abc123"));
    }

    @Test
    public void replacePhoneNeedsTheSmsCodeThenLoginUsesTheNewNumber() throws Exception {
        signedIn(0);
        String old = mobile;
        MainInfoActivity profile = profile();
        click(profile, R.id.change_phone_tv);
        ReplacePhoneActivity replace = open(profile, ReplacePhoneActivity.class);
        click(replace, R.id.replace_phone_get_code);
        // Waits until the backend has sent a code and the screen's verifyCode field holds that
        // same code.
        waitFor(() -> backend.smsCode(old) != null && backend.smsCode(old).equals(field(replace, "verifyCode")));
        // Builds 137 followed by eight random digits. Random 0.00012345 gives 12345, padded by
        // %08d to "13700012345".
        String fresh = String.format("137%08d", (long) (Math.random() * 1e8));
        String[][] cases = {
            {"", "", "请输入手机号"},
            {"12345", "", "手机号格式不正确！"},
            {fresh, "0", "输入验证码不正确!"},
            {fresh, String.valueOf(backend.smsCode(old)), "修改成功"},
        };
        for (String[] c : cases) {
            type(replace, R.id.harvest_phone, c[0]);
            type(replace, R.id.replace_phone_code_value, c[1]);
            assertEquals(c[2], toastAfter(() -> click(replace, R.id.replace_phone_next)));
        }
        assertEquals(1, login(fresh, "abc123"));
        assertEquals(0, login(old, "abc123"));
    }

    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        int uid = signedIn(0);
        // Favourites are added through the backend interface directly, so the list screen has two
        // items to load.
        for (String item : new String[] {"aid=201&type=soft", "aid=301&type=list"}) {
            assertEquals(1, get("http://service.example/interface/json_addfavorite.php?uid=" + uid + "&" + item).getInt("message"));
        }
        MycollectActivity collect = start(MycollectActivity.class);
        ListView list = (ListView) collect.findViewById(R.id.mycollect_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        int soft = row(list, "招财小游戏");
        View softRow = list.getAdapter().getView(soft, null, list);
        assertEquals("软件", ((TextView) softRow.findViewById(R.id.adapter_category_type)).getText().toString());
        // The row's image view keeps its picture URL as its tag.
        assertEquals("http://appserver.example/uploads/soft/201icon.png", softRow.findViewById(R.id.adapter_category_image).getTag());
        View listRow = list.getAdapter().getView(row(list, "今日要闻"), null, list);
        assertEquals("资讯", ((TextView) listRow.findViewById(R.id.adapter_category_type)).getText().toString());
        assertEquals("http://appserver.example/uploads/ad/301.png", listRow.findViewById(R.id.adapter_category_image).getTag());

        tap(list, "招财小游戏");
        Intent details = started(collect);
        assertEquals(AppDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(201, details.getIntExtra("soft", 0));
        tap(list, "今日要闻");
        Intent article = started(collect);
        assertEquals(ZiXunDanYeActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(301, article.getIntExtra("list", 0));
        assertEquals("http://app-server.example/mobile/news301.html", article.getStringExtra("linkurl"));

        int position = row(list, "今日要闻");
        // getChildAt indexes visible children, so the adapter position is offset by the first
        // visible position.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = child.getLeft() + 10, y = child.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press longer than the tap and long-press timeouts together turns it into a
        // long press.
        idleFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
        // A long press opens no screen; it only asks to delete the favourite.
        assertNull(started(collect));
        assertEquals("删除此收藏记录？", shadowOf(dialog()).getMessage().toString());
        assertEquals("删除成功！", toastAfter(ok(dialog())));
        assertEquals(1, list.getAdapter().getCount());
        // The server's list also drops to one item, so the delete reached the backend as well.
        assertEquals(1, get("http://service.example/interface/json_selfavorite.php?uid=" + uid).getJSONArray("list").length());
    }

    @Test
    public void feedbackNeedsNameAndContentAndIsStored() throws Exception {
        int uid = signedIn(0);
        OpinionActivity opinion = start(OpinionActivity.class);
        type(opinion, R.id.opinion_name, "小明");
        // A name alone is refused; both fields are needed.
        assertEquals("用户名和内容均不能为空！！！", toastAfter(() -> click(opinion, R.id.opinion_submit)));
        type(opinion, R.id.opinion_content, "很好用 & 谢谢");
        // The clear button empties both fields.
        click(opinion, R.id.opinion_clear);
        assertEquals("", text(opinion, R.id.opinion_name) + text(opinion, R.id.opinion_content));

        type(opinion, R.id.opinion_name, "小明");
        type(opinion, R.id.opinion_content, "很好用 & 谢谢");
        assertEquals("意见提交成功！", toastAfter(() -> click(opinion, R.id.opinion_submit)));
        assertTrue(opinion.isFinishing());
        // The content, including its ampersand and spaces, reaches the backend unchanged.
        assertTrue(backend.feedback().stream().anyMatch(f -> f.uid() == uid && f.uname().equals("小明")
                && f.content().equals("很好用 & 谢谢")));
    }

    @Test
    public void favouritesLoadStoppedWhileLoadingArrivesOnReturn() throws Exception {
        int uid = signedIn(0);
        assertEquals(1, get("http://service.example/interface/json_addfavorite.php?uid=" + uid + "&aid=201&type=soft").getInt("message"));
        ActivityController<MycollectActivity> controller = Robolectric.buildActivity(MycollectActivity.class);
        synchronized (backend) { // holds the reply until the screen is stopped
            // The screen is set up, paused and stopped before the reply can arrive. After it comes
            // back, the list must show the one favourite and loadingDialog must be closed.
            controller.setup().pause().stop();
        }
        controller.restart().start().resume();
        ListView list = (ListView) controller.get().findViewById(R.id.mycollect_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertFalse(((android.app.Dialog) field(controller.get(), "loadingDialog")).isShowing());
    }

    @Test
    public void feedbackScreenTakesATouchWhileNothingHasFocus() {
        OpinionActivity opinion = start(OpinionActivity.class);
        // Focus is cleared so that the touch reaches the activity with no view focused.
        if (opinion.getCurrentFocus() != null) {
            opinion.getCurrentFocus().clearFocus();
        }
        assertNull(opinion.getCurrentFocus());
        // The activity must not consume the touch, and must not throw, when no view has focus.
        assertFalse(opinion.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }

    @Test
    public void moreMenuRowsOpenTheirScreens() {
        signIn(1);
        MoreActivity more = start(MoreActivity.class);
        // Each row id is paired with the screen class its click must start.
        Object[][] rows = {
            {R.id.information_ll, MainInfoActivity.class},
            {R.id.accountDetil_ll, AccountDetilActivity.class},
            {R.id.change_history_ll, ChangeHistoryActivity.class},
            {R.id.feedback_ll, OpinionActivity.class},
            {R.id.common_problems_ll, ProblemsActivity.class},
            {R.id.about_mine_ll, AboutMineActivity.class},
        };
        for (Object[] r : rows) {
            click(more, (Integer) r[0]);
            assertEquals(((Class<?>) r[1]).getName(), started(more).getComponent().getClassName());
        }
        click(more, R.id.version_ll);
        assertEquals("当前版本号：1.0", shadowOf(dialog()).getMessage().toString());

        ProblemsActivity faq = start(ProblemsActivity.class);
        ListView questions = (ListView) faq.findViewById(R.id.problems_listview);
        // The FAQ loads asynchronously, so the wait covers both the adapter being set and its
        // three questions.
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 3);
        // The question text follows another TextView's text in the row, which is why the match
        // starts with '|'.
        assertTrue(rowText(questions, 0).contains("|Q:怎样赚钱？|每次滑动解锁"));

        AboutMineActivity about = start(AboutMineActivity.class);
        // The about text loads asynchronously; its opening sentence shows it has arrived.
        waitFor(() -> text(about, R.id.content).startsWith("招财猫是一款锁屏赚钱应用。"));
    }
}
