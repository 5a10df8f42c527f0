/*
 * Drives the log-in, sign-up, code-entry, password-reset, failed-code-fetch and logout flows
 * through the app's real activities. next() follows each Intent an activity starts, and tab()
 * follows a TabHost spec; the steps type into fields and click views, then check alerts, toasts,
 * the "Fortunecat_share" preferences and static MyApplication and LockService fields. They also
 * check the SMS codes, balances and request lines the backend records. Replies from the server
 * arrive later on worker threads, so each step that reaches the server is followed by waitFor,
 * while purely local checks are asserted at once. Several tests reset the app and clear
 * preferences between phases, so the order of steps inside a test matters.
 */
package com.lc.fortunecat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.fortunecat.AppTestCase;
import com.lc.fortunecat.R;
import com.lc.fortunecat.WelcomeActivity;
import com.lc.fortunecat.app.MyApplication;
import com.lc.fortunecat.suoping.LockService;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** GAPS §7 A1-A4: log in, register, forgotten password and log out through the app's own screens. */
public class AccountJobsTest extends AppTestCase {

    /**
     * The app's own preference file: isMemory and myuid in it are what the tests read to tell
     * whether a login is remembered.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Fortunecat_share", Context.MODE_PRIVATE);
    }

    /** Opens the activity the given one started last, after checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        // The assertion fails on a wrong target before start() builds the activity from that same
        // Intent, so extras such as "phone" reach the new screen (see reset.phone later).
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Robolectric's TabHost makes no child activities: the tab's own Intent opens its screen. */
    private static <T extends Activity> T tab(HomeActivity home, String tag, Class<T> type) {
        // The selected tab is asserted first, so a click on a tab icon that did not switch tabs
        // fails here rather than opening the wrong screen.
        assertEquals(tag, home.getTabHost().getCurrentTabTag());
        return start(type, shadowOf(shadowOf(home.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The message of the alert shown since the last call, or null. */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting right after reading means the next call sees only a dialog shown later; this
        // is how assertNull(alert()) proves that a click raised no alert.
        ShadowAlertDialog.reset();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper with no time advance lets the work the button click queued happen
        // before the caller asserts on its effects.
        idleFor(0);
    }

    /**
     * The listener gets a null view, with position used as both the position and the row id.
     */
    private static void pick(Activity activity, int list, int position) {
        ((ListView) activity.findViewById(list)).performItemClick(null, position, position);
    }

    /** Types the code the stand-in sent once the screen holds it (the code arrives on a worker thread). */
    private static void typeCode(WriteCodeActivity screen, String mobile) {
        // The backend's record and the screen's field must hold the same code. After a second
        // fetch they can differ for a while, and typing earlier would enter a stale or missing
        // code.
        waitFor(() -> backend.smsCode(mobile) != null && backend.smsCode(mobile) == screen.verifyCode);
        type(screen, R.id.reg_code_phone_edit, String.valueOf(backend.smsCode(mobile)));
    }

    /** Signs up through the register screens (Hebei - Tangshan, female, no invite code); returns the last screen. */
    private static SetPassWordActivity signUp(String mobile, String password) {
        RegisterActivity first = start(RegisterActivity.class);
        click(first, R.id.register_region_value);
        ProvinceAddressActivity provinces = next(first, ProvinceAddressActivity.class);
        // The province title is asserted before the pick, so a reordered list fails here instead
        // of silently choosing another region.
        assertEquals("河北省", provinces.provinceAdapter.getItemAt(1).title);
        pick(provinces, R.id.province_listview, 1);
        CityAddressActivity cities = next(provinces, CityAddressActivity.class);
        assertEquals("唐山市", cities.cityAdapter.getItemAt(1).title);
        pick(cities, R.id.city_list, 1);
        // A single city pick finishes both list screens.
        assertTrue(cities.isFinishing() && provinces.isFinishing());
        // The city pick opens a second form (GAPS 5.3, left alone); it shows the region.
        RegisterActivity form = next(cities, RegisterActivity.class);
        // The form's region label joins the province and city names with "-".
        assertEquals("河北省-唐山市", text(form, R.id.register_region_value));
        click(form, R.id.register_female_layout);
        type(form, R.id.register_phone_value, mobile);
        click(form, R.id.register_button_aggree);
        // The agree click shows a confirm dialog whose custom view repeats the typed mobile; only
        // its positive button moves on to the code screen.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mobile, ((TextView) shadowOf(confirm).getView().findViewById(R.id.register_view_code)).getText().toString());
        confirm(confirm);
        WriteCodeActivity code = next(form, WriteCodeActivity.class);
        typeCode(code, mobile);
        click(code, R.id.reg_btn_ok);
        SetPassWordActivity last = next(code, SetPassWordActivity.class);
        type(last, R.id.set_password_value, password);
        type(last, R.id.register_ask_password_value_paypass, password);
        // Submitting calls the server, so the test waits for this screen to finish. By then the
        // first register screen and the code screen are finishing too, and Home is the last
        // activity started.
        click(last, R.id.register_button_agree_paypass);
        waitFor(last::isFinishing);
        assertTrue(first.isFinishing() && code.isFinishing());
        assertEquals(HomeActivity.class.getName(), started(last).getComponent().getClassName());
        // The last screen is returned so that callers can read its fields, such as isMale.
        return last;
    }

    private static LoginActivity logIn(String mobile, String password) {
        // Only fills the fields and clicks. Callers check the outcome themselves, because a local
        // refusal shows an alert at once while a server reply comes later as a toast or a finish.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_et_phone, mobile);
        type(login, R.id.et_et_password, password);
        click(login, R.id.btn_login_bt_login);
        return login;
    }

    @Test
    public void registerThroughTheScreensOpensHome() {
        String mobile = freshMobile();
        SetPassWordActivity last = signUp(mobile, "cat_2024");
        assertEquals("恭喜您，注册成功！", ShadowToast.getTextOfLatestToast());
        // The picks leave the province id 130000 and the city code 130200 in MyApplication.
        assertEquals("130000", MyApplication.selectedRegionId);
        assertEquals("130200", MyApplication.selectedRegionCode);
        assertFalse(last.isMale);
        // Sign-up also logs in: uid and the reward flag are set, and the login is remembered in
        // the preferences below under the same uid.
        assertTrue(MyApplication.uid > 3 && MyApplication.hasUnlockReward);
        assertEquals("yes", prefs().getString("isMemory", "no"));
        assertEquals(MyApplication.uid, prefs().getInt("myuid", 0));
    }

    @Test
    public void registeredUserLogsInToItsBalanceAndIsRemembered() throws Exception {
        String mobile = freshMobile();
        signUp(mobile, "cat_2024");
        int uid = MyApplication.uid;
        // Resetting the app and clearing the preferences drops every trace of the sign-up on the
        // device, so the login below can only succeed through the account the server now holds.
        resetApp();
        prefs().edit().clear().commit();

        LoginActivity login = logIn(mobile, "cat_2024");
        waitFor(login::isFinishing);
        assertEquals(uid, MyApplication.uid);
        assertEquals("yes", prefs().getString("isMemory", "no"));
        assertEquals(uid, prefs().getInt("myuid", 0));
        // A successful login starts LockService; the shadow application reports it as the next
        // started service.
        assertEquals(LockService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        HomeActivity home = next(login, HomeActivity.class);
        HomePageActivity page = tab(home, "homepage", HomePageActivity.class);
        // The balance view is read only once it no longer shows "...", that is, after the server's
        // amount has been put into it.
        waitFor(() -> !"...".equals(text(page, R.id.tv_account)));
        // Formatted with %.2f as the screen shows it; for example, a balance of 1.5 is expected as
        // "1.50".
        assertEquals(String.format("%.2f", backend.balance(uid)), text(page, R.id.tv_account));

        // The next start, in a new process, goes straight home.
        resetApp();
        // isFirstIn false skips the guide, so the welcome screen routes on the remembered login
        // alone.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        idleFor(3000);
        assertEquals(HomeActivity.class.getName(), started(welcome).getComponent().getClassName());
        assertEquals(uid, MyApplication.uid);
    }

    @Test
    public void loginRefusesEmptyFieldsBadPhonesAndWrongPasswords() {
        // A valid phone with an empty password gives the empty-fields alert before any call to the
        // server.
        LoginActivity login = logIn("13800000001", "");
        assertEquals("手机号密码不可为空", alert());
        // The cases are ten digits, twelve digits, 2 as the second digit, 2 as the first digit,
        // and a letter. Each gives the format alert, and the phone is the assert message so a
        // failure names its case.
        for (String phone : new String[] {"1380000000", "138000000012", "12800000001", "23800000001", "1380000000a"}) {
            type(login, R.id.et_et_phone, phone);
            type(login, R.id.et_et_password, "abc123");
            click(login, R.id.btn_login_bt_login);
            assertEquals(phone, "手机号格式不正确", alert());
        }
        // Spaces around a valid number pass the local checks: the outcome is the server's
        // wrong-password toast with no alert, the screen stays open and uid stays 0.
        type(login, R.id.et_et_phone, " 13800000001 ");
        type(login, R.id.et_et_password, "wrong_pw");
        click(login, R.id.btn_login_bt_login);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码输入错误！登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(alert());
        assertFalse(login.isFinishing());
        assertEquals(0, MyApplication.uid);
    }

    @Test
    public void registerFormChecksRegionPhoneAndAgreement() {
        // Built through a controller so the form can be paused and resumed, which is when it shows
        // the region chosen on the province screen.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity form = controller.get();
        click(form, R.id.register_button_aggree);
        assertEquals("请填写所在地址信息", alert());
        click(form, R.id.register_region_value);
        ProvinceAddressActivity provinces = next(form, ProvinceAddressActivity.class);
        // Position 0 needs no city step: picking it finishes the province screen at once and
        // already stores city code 110100.
        pick(provinces, R.id.province_listview, 0);
        assertTrue(provinces.isFinishing());
        assertEquals("110100", MyApplication.selectedRegionCode);
        // The label is asserted only after pause, resume and a looper run; before that the form
        // has not shown the new region.
        controller.pause().resume();
        idleFor(0);
        assertEquals("北京市", text(form, R.id.register_region_value));
        click(form, R.id.register_button_aggree);
        assertEquals("请输入手机号", alert());
        // Ten digits fails the format check, and neither refusal starts another screen.
        type(form, R.id.register_phone_value, "1390000000");
        click(form, R.id.register_button_aggree);
        assertEquals("请输入正确格式的手机号", alert());
        assertNull(started(form));

        // The eye icon toggles the agreement: the first tap hides the agree button and changes the
        // label, and the second tap restores both.
        click(form, R.id.register_password_eyeicon);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.register_button_aggree).getVisibility());
        assertEquals("不同意", text(form, R.id.register_is_agreement));
        click(form, R.id.register_password_eyeicon);
        assertEquals(View.VISIBLE, form.findViewById(R.id.register_button_aggree).getVisibility());
        assertEquals("同意", text(form, R.id.register_is_agreement));
    }

    @Test
    public void codeScreenCountsDownResendsAndComparesTheCode() {
        String mobile = freshMobile();
        // The screen reads the phone extra and fetches a code for it as it starts, which is why
        // typeCode can wait for one without a click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCodeActivity.class).putExtra("phone", mobile);
        WriteCodeActivity screen = start(WriteCodeActivity.class, intent);
        typeCode(screen, mobile);
        String first = String.valueOf(backend.smsCode(mobile));
        // The countdown label is showing, so the click below falls inside the countdown and must
        // not fetch again. After 60 s the label is back to its idle text and the backend still
        // holds the first code.
        assertTrue(text(screen, R.id.reg_code_response).endsWith("秒后重新获取"));
        click(screen, R.id.reg_code_response);
        idleFor(60000);
        assertEquals("点击获取验证码", text(screen, R.id.reg_code_response));
        assertEquals(first, String.valueOf(backend.smsCode(mobile)));

        // After the countdown a click does fetch. The wait ends when the screen's code differs
        // from the first one, so typing the first code now must be refused.
        click(screen, R.id.reg_code_response);
        waitFor(() -> !first.equals(String.valueOf(screen.verifyCode)));
        type(screen, R.id.reg_code_phone_edit, first);
        click(screen, R.id.reg_btn_ok);
        assertEquals("验证码错误！", alert());
        type(screen, R.id.reg_code_phone_edit, "");
        click(screen, R.id.reg_btn_ok);
        assertEquals("验证码不可为空", alert());
        // Neither the wrong code nor the empty one has started the next screen.
        assertNull(started(screen));
        typeCode(screen, mobile);
        click(screen, R.id.reg_btn_ok);
        // The code screen hands the phone on as the "phone" extra of the password screen.
        assertEquals(mobile, started(screen).getStringExtra("phone"));

        // The stand-in answers code 0 for a number it cannot text; the screen then refuses any code.
        intent = new Intent(RuntimeEnvironment.getApplication(), WriteCodeActivity.class).putExtra("phone", "139");
        WriteCodeActivity refused = start(WriteCodeActivity.class, intent);
        waitFor(() -> refused.verifyCode == 0);
        // Even typing 0 matches nothing: the screen answers with the retry alert, not the
        // wrong-code one.
        type(refused, R.id.reg_code_phone_edit, "0");
        click(refused, R.id.reg_btn_ok);
        assertEquals("验证码异常！稍后重试", alert());
    }

    @Test
    public void passwordRulesAndServerRefusalsOnRegister() {
        String mobile = freshMobile();
        // yaoqingma carries an invite code no user has, so a password that passes every local rule
        // still gets the server's refusal at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPassWordActivity.class)
                .putExtra("phone", mobile).putExtra("yaoqingma", "NOSUCH");
        SetPassWordActivity screen = start(SetPassWordActivity.class, intent);
        // The cases are an empty password, 5 characters, 17 characters, a '!', and six non-ASCII
        // characters. Each is refused locally by toast, and the password itself labels the assert.
        String[][] cases = {{"", "密码不可为空"}, {"abc12", "密码由6-16位数字英文_-组成"},
            {"abcdefgh123456789", "密码由6-16位数字英文_-组成"}, {"abc!123", "密码由6-16位数字英文_-组成"},
            {"密码密码密码", "密码由6-16位数字英文_-组成"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            type(screen, R.id.set_password_value, c[0]);
            type(screen, R.id.register_ask_password_value_paypass, c[0]);
            click(screen, R.id.register_button_agree_paypass);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // Sixteen characters of letters, digits, '_' and '-' pass the length and character rules;
        // the confirm differs only in its last digit, so the mismatch toast appears.
        type(screen, R.id.set_password_value, "Ab_-567890123456");
        type(screen, R.id.register_ask_password_value_paypass, "Ab_-567890123457");
        click(screen, R.id.register_button_agree_paypass);
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // With a matching confirm the request reaches the server, so the invite-code refusal is
        // awaited rather than read at once.
        type(screen, R.id.register_ask_password_value_paypass, "Ab_-567890123456");
        click(screen, R.id.register_button_agree_paypass);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("邀请码不存在！", ShadowToast.getTextOfLatestToast());

        // The same Intent is reused for a second screen, with a number the server already holds
        // and an empty invite code, so the phone-taken refusal is the only one that can apply.
        intent.putExtra("phone", "13800000002").putExtra("yaoqingma", "");
        SetPassWordActivity taken = start(SetPassWordActivity.class, intent);
        ShadowToast.reset();
        type(taken, R.id.set_password_value, "abc123");
        type(taken, R.id.register_ask_password_value_paypass, "abc123");
        click(taken, R.id.register_button_agree_paypass);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号已存在！", ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes a screen or logs anyone in.
        assertFalse(screen.isFinishing() || taken.isFinishing());
        assertEquals(0, MyApplication.uid);
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        String mobile = freshMobile();
        // The size of the request log before sign-up; the final loop checks only the lines added
        // from this index on.
        int from = backend.requests().size();
        signUp(mobile, "old_pass");
        resetApp();
        prefs().edit().clear().commit();

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.iv_login_bar_left);
        ForgetPassWordActivity forget = next(login, ForgetPassWordActivity.class);
        // A seven-digit number is refused by toast before any code is fetched.
        type(forget, R.id.reg_phone_editText, "1390000");
        click(forget, R.id.forget_code_sendtext);
        assertEquals("请输入正确格式的手机号！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.reg_phone_editText, mobile);
        click(forget, R.id.forget_code_sendtext);
        // The countdown label appears at once, while the code arrives later; the wait ties the
        // screen's code to the one the backend stored.
        assertTrue(text(forget, R.id.forget_code_sendtext).endsWith("秒后重新获取"));
        waitFor(() -> backend.smsCode(mobile) != null && backend.smsCode(mobile) == forget.verifyCode);
        type(forget, R.id.reg_code_editText, "");
        click(forget, R.id.forget_next_button);
        assertEquals("验证码不可为空！", ShadowToast.getTextOfLatestToast());
        // The stored code plus one is always wrong (for example 5432 becomes 5433), so the next
        // screen must not open.
        type(forget, R.id.reg_code_editText, String.valueOf(backend.smsCode(mobile) + 1));
        click(forget, R.id.forget_next_button);
        assertNull(started(forget));
        type(forget, R.id.reg_code_editText, String.valueOf(backend.smsCode(mobile)));
        click(forget, R.id.forget_next_button);

        SetNewPassWordActivity reset = next(forget, SetNewPassWordActivity.class);
        // The phone typed on the forgot-password screen reaches the new-password screen as its
        // phone field.
        assertEquals(mobile, reset.phone);
        // Submitting with both fields empty is refused by toast.
        click(reset, R.id.set_new_password_submit);
        assertEquals("请输入新密码!", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.set_newpassword_value, "new_pass");
        type(reset, R.id.confirm_set_newpassword_value, "new_pass");
        click(reset, R.id.set_new_password_submit);
        // A successful reset also logs the user in: the reward flag is awaited, then Home must be
        // the started screen.
        waitFor(() -> MyApplication.hasUnlockReward);
        assertEquals(HomeActivity.class.getName(), started(reset).getComponent().getClassName());

        resetApp();
        ShadowToast.reset();
        // After another reset the old password is refused by the server and the new one logs in;
        // the first login screen stays open.
        LoginActivity old = logIn(mobile, "old_pass");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码输入错误！登录失败", ShadowToast.getTextOfLatestToast());
        LoginActivity renewed = logIn(mobile, "new_pass");
        waitFor(renewed::isFinishing);
        assertTrue(MyApplication.uid > 3);
        assertFalse(old.isFinishing());

        // ChangePasswordActivity takes the phone under the "tel" extra; the test treats the screen
        // finishing as the change being accepted.
        Intent tel = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("tel", mobile);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, tel);
        type(change, R.id.old_password_input, "new_pass");
        type(change, R.id.new_password_input, "chg_pass");
        type(change, R.id.confirm_password_input, "chg_pass");
        click(change, R.id.submit_button);
        waitFor(change::isFinishing);
        // Sign-up, log-in, reset and change post their passwords in the body: no request line (what access logs keep) holds one.
        for (String line : backend.requests().subList(from, backend.requests().size())) {
            assertFalse(line, line.contains("password="));
        }
    }

    @Test
    public void aFailedCodeFetchIsToldAndLeavesNoCodeThatPasses() throws Exception {
        signIn(newUser(0));
        // The finally block clears smsDown, so later tests that reach the same backend still
        // receive codes.
        backend.smsDown = true;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplacePhoneActivity.class).putExtra("phone", mobile);
            ReplacePhoneActivity replace = start(ReplacePhoneActivity.class, intent);
            click(replace, R.id.replace_phone_get_code);
            waitFor(() -> ShadowToast.showedToast("获取验证码失败！链接异常"));
            // After the failure toast the button shows its idle text again, so no countdown was
            // left running.
            assertEquals("点击获取验证码", text(replace, R.id.replace_phone_get_code));
            type(replace, R.id.harvest_phone, freshMobile());
            // With no code fetched, neither an arbitrary eight-digit code nor 0 may pass; 0 is
            // tried because a screen that never received a code must still refuse it.
            for (String code : new String[] {"11111111", "0"}) {
                type(replace, R.id.replace_phone_code_value, code);
                ShadowToast.reset();
                click(replace, R.id.replace_phone_next);
                assertEquals(code, "输入验证码不正确!", ShadowToast.getTextOfLatestToast());
            }

            // The forgot-password screen shows its own failure toast, and with code 0 it starts
            // nothing.
            ForgetPassWordActivity forget = start(ForgetPassWordActivity.class);
            type(forget, R.id.reg_phone_editText, mobile);
            click(forget, R.id.forget_code_sendtext);
            waitFor(() -> ShadowToast.showedToast("获取验证码失败！请检查网络"));
            assertEquals("点击获取验证码", text(forget, R.id.forget_code_sendtext));
            type(forget, R.id.reg_code_editText, "0");
            click(forget, R.id.forget_next_button);
            assertNull(started(forget));
        } finally {
            backend.smsDown = false;
        }
    }

    @Test
    public void loginAfterAPasswordResetShowsTheLockScreenAtScreenOff() throws Exception {
        newUser(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetNewPassWordActivity.class).putExtra("phone", mobile);
        SetNewPassWordActivity reset = start(SetNewPassWordActivity.class, intent);
        type(reset, R.id.set_newpassword_value, "new_pass");
        type(reset, R.id.confirm_set_newpassword_value, "new_pass");
        click(reset, R.id.set_new_password_submit);
        waitFor(() -> MyApplication.hasUnlockReward);
        HomeActivity home = next(reset, HomeActivity.class);
        // Home starts the lock service before anyone is logged in, then sends the user to log in.
        Robolectric.buildService(LockService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // The service is created from the Intent Home started, before the login that follows; the
        // screen-off check below relies on it.
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        LoginActivity login = logIn(mobile, "new_pass");
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
        // Screen off must start the lock-screen activity of the suoping package.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(0);
        assertEquals(com.lc.fortunecat.suoping.MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The service's ad list is then awaited until it holds six entries.
        waitFor(() -> LockService.adItems.size() == 6);
    }

    @Test
    public void logoutForgetsTheUserAndStopsTheLockServiceForGood() {
        String mobile = freshMobile();
        signUp(mobile, "cat_2024");
        int uid = MyApplication.uid;
        // The service created after sign-up must take the signed-up user's uid.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        assertEquals(uid, LockService.uid);
        HomeActivity home = start(HomeActivity.class);
        // The More tab is opened by its icon, and tab() checks that the switch happened.
        click(home, R.id.iv_more_tab);
        MoreActivity more = tab(home, "more", MoreActivity.class);
        click(more, R.id.logout_ll);
        // The dialog is kept before alert() resets the shadow's record, so it can still be
        // confirmed after its message is checked.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出登录吗？", alert());
        confirm(ask);

        // The defaults passed are the opposite of the expected values, so a missing key fails
        // instead of passing by default.
        assertEquals("no", prefs().getString("isMemory", "yes"));
        assertEquals(0, prefs().getInt("myuid", -1));
        assertTrue(MyApplication.uid == 0 && !MyApplication.hasUnlockReward && LockService.uid == 0);
        Intent login = started(more);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with cid 1.
        assertEquals(1, login.getIntExtra("cid", 0));
        assertTrue(more.isFinishing());
        assertEquals(LockService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Started services are cleared first, so the null below shows that destroying the service
        // did not start it again; after that neither running flag may be set.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        service.destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(MyApplication.lockServiceRunning || LockService.running);
    }
}
