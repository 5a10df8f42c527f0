/*
 * Drives the shop flow through real activities under Robolectric: the category pager, the product
 * detail, the exchange screen with its quantity picker, and the payout dialogs that submit opens.
 * The private helpers chain the screens. detail starts a detail screen and waits for its data, and
 * exchange taps buy and starts the screen from the intent the detail launched. submit, order and
 * press then walk the dialogs. Tests compare the screen texts and the backend balance before and
 * after each order. The dialog helpers read ShadowAlertDialog.getLatestAlertDialog, so each call
 * sees whichever dialog opened last and must follow the tap that opens it.
 */
package com.lc.fortunecat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lc.fortunecat.activity.ConfirmActivity;
import com.lc.fortunecat.activity.ConfirmInfoActivity;
import com.lc.fortunecat.activity.ShopActivity;
import com.lc.fortunecat.adapter.ListPagerAdapter;

import java.math.BigDecimal;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ShopJobsTest extends AppTestCase {
    /**
     * Typed into both top-up fields, this number passes the client's phone checks. A one-digit
     * change fails the match check and a five-digit number fails the format check.
     */
    static final String TOP_UP = "13912345678";

    /** The product detail of exid, once json_exchange has been shown. */
    private static ConfirmInfoActivity detail(int exid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmInfoActivity.class).putExtra("exid", exid);
        ConfirmInfoActivity info = start(ConfirmInfoActivity.class, intent);
        // The name text stays empty until the detail's data is shown, so a non-empty name means
        // the load has been answered.
        waitFor(() -> text(info, R.id.confirm_name).length() > 0);
        return info;
    }

    /** Taps buy on the detail and opens the exchange screen it asks for, once json_yue has been shown. */
    private static ConfirmActivity exchange(ConfirmInfoActivity info) {
        click(info, R.id.confirm_button);
        ConfirmActivity confirm = start(ConfirmActivity.class, started(info));
        // The balance text is empty until the exchange screen's data arrives, so a non-empty
        // balance marks the load as done.
        waitFor(() -> text(confirm, R.id.confirm_balance_text).length() > 0);
        return confirm;
    }

    /**
     * Tapping confirm_phone_edittext opens a number picker, and that field then shows the chosen
     * count. The value reaches the screen only once the dialog's positive button is pressed.
     */
    private static void pickQuantity(ConfirmActivity confirm, int quantity) {
        click(confirm, R.id.confirm_phone_edittext);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(quantity);
        press(dialog);
    }

    /** Taps submit; the postmode dialog it opened, or null. */
    private static AlertDialog submit(ConfirmActivity confirm) {
        // Remembering the latest dialog before the tap tells a refused submit, which opens no
        // dialog, apart from one that opens a new dialog. The refused case yields null.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm, R.id.confirm_submitbutton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == before ? null : dialog;
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, such as a dismiss or a toast,
        // before the caller reads its effects.
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the postmode dialog and returns the message of the alert json_addexorder answers with. */
    private static String order(AlertDialog dialog) {
        press(dialog);
        // The order is answered asynchronously. Once a different dialog is the latest, the alert
        // carrying the answer has appeared.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void typeTopUp(AlertDialog dialog, String phone, String again) {
        ((EditText) dialog.findViewById(R.id.shop_cz_phone1)).setText(phone);
        ((EditText) dialog.findViewById(R.id.shop_cz_phone2)).setText(again);
    }

    private static String dialogText(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Presses confirm on a dialog the client rejects and returns the toast it shows, with no order
     * sent.
     */
    private static String toastAfter(AlertDialog dialog) {
        press(dialog);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String money(BigDecimal value) {
        // setScale(2) with no rounding mode throws ArithmeticException if the value has more than
        // two decimals. For example, 100 becomes "100.00" and 12.5 becomes "12.50", matching the
        // screen's two-decimal balances.
        return value.setScale(2).toPlainString();
    }


    /**
     * A tab's selected state is read from its text color and from the drawable its background was
     * created from. The selected tab is red on shop_head_btn_ok, and the other is gray on
     * shop_head_btn_no.
     */
    private static void assertTab(Button tab, int color, int background) {
        assertEquals(tab.getResources().getColor(color), tab.getCurrentTextColor());
        assertEquals(background, shadowOf(tab.getBackground()).getCreatedFromResId());
    }

    @Test
    public void shopShowsATabAndAPagePerCategoryAndTabsFollowPages() {
        signIn(1);
        ShopActivity shop = start(ShopActivity.class);
        LinearLayout tabs = shop.findViewById(R.id.shop_tab_layout);
        ViewPager pager = shop.findViewById(R.id.shop_viewPager);
        // Tabs appear only after the category list arrives, so two children means both categories
        // are shown.
        waitFor(() -> tabs.getChildCount() == 2);
        Button cash = (Button) tabs.getChildAt(0), goods = (Button) tabs.getChildAt(1);
        assertEquals("话费现金", cash.getText().toString());
        assertEquals("精品商品", goods.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        ListView goodsPage = null;
        // Each page is identified by its first row's title rather than its index, so the test does
        // not depend on the order of the pager's children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView page = (ListView) pager.getChildAt(i);
            View row = page.getAdapter().getView(0, null, page);
            String title = ((TextView) row.findViewById(R.id.adapter_news_title)).getText().toString();
            if (title.equals("招财猫钥匙扣")) {
                goodsPage = page;
                // A goods row shows its price with two decimals in the time field and carries its
                // image URL as the icon view's tag.
                assertEquals("5.00", ((TextView) row.findViewById(R.id.adapter_news_time)).getText().toString());
                assertEquals("http://img.example/uploads/shop/1004.png", row.findViewById(R.id.adapter_news_icon).getTag());
            } else {
                assertEquals("10元话费", title);
            }
            assertEquals(3, page.getAdapter().getCount());
        }

        goods.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTab(goods, R.color.red, R.drawable.shop_head_btn_ok);
        assertTab(cash, R.color.gray, R.drawable.shop_head_btn_no);
        // Dragging right by 70% of the width moves back from page 1 to page 0. This checks that
        // the tabs follow a swipe as well as a tap.
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertTab(cash, R.color.red, R.drawable.shop_head_btn_ok);
        assertTab(goods, R.color.gray, R.drawable.shop_head_btn_no);

        // Clicking the first goods row must open that product's detail, passing the product id as
        // the exid extra.
        shadowOf(goodsPage).performItemClick(0);
        Intent open = started(shop);
        assertEquals(ConfirmInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1004, open.getIntExtra("exid", 0));
    }

    @Test
    public void productDetailShowsTheProductAndBuyOpensItsExchange() {
        signIn(1);
        ConfirmInfoActivity info = detail(1005);
        assertEquals("招财猫抱枕", text(info, R.id.confirm_name));
        // confirm_price holds the stock count, 0 here, while the price text appears in
        // confirm_address.
        assertEquals("0", text(info, R.id.confirm_price));
        assertEquals("柔软舒适的抱枕", text(info, R.id.confirm_status));
        assertEquals("包邮寄到您的收货地址", text(info, R.id.confirm_time));
        assertEquals("8.00元", text(info, R.id.confirm_address));
        assertEquals("http://shop.example/uploads/shop/1005d.png", info.findViewById(R.id.confirm_image).getTag());
        click(info, R.id.confirm_button);
        Intent buy = started(info);
        assertEquals(ConfirmActivity.class.getName(), buy.getComponent().getClassName());
        // The buy intent carries id, price, kucunstr and postmode. kucunstr repeats the stock of 0
        // shown on the detail, and that zero stock later makes submit refuse.
        assertEquals(1005, buy.getIntExtra("id", 0));
        assertEquals(8.0, buy.getDoubleExtra("price", 0), 0);
        assertEquals(0, buy.getIntExtra("kucunstr", -1));
        assertEquals(4, buy.getIntExtra("postmode", 0));
    }

    /** Starts the screen and leaves it before the looper runs, so before its load can answer; then comes back. */
    private static <T extends android.app.Activity> T leftAndBack(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screen.create().start().resume().pause().stop();
        // After the restart, visible() attaches the window so that views report isShown and taps
        // reach them. get returns the same activity instance the controller built.
        return screen.restart().start().resume().visible().get();
    }

    @Test
    public void detailAndExchangeLeftWhileLoadingLoadOnReturn() {
        signIn(1);
        ConfirmInfoActivity info = leftAndBack(ConfirmInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmInfoActivity.class).putExtra("exid", 1005));
        // Passing means a screen left before its load was answered still fills in once it is
        // resumed.
        waitFor(() -> text(info, R.id.confirm_name).length() > 0);
        assertEquals("招财猫抱枕", text(info, R.id.confirm_name));
        click(info, R.id.confirm_button);
        ConfirmActivity confirm = leftAndBack(ConfirmActivity.class, started(info));
        waitFor(() -> text(confirm, R.id.confirm_balance_text).length() > 0);
    }

    @Test
    public void shopPagerRemovesAPageItDestroys() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        ListPagerAdapter adapter = new ListPagerAdapter(Arrays.asList(new View(RuntimeEnvironment.getApplication())));
        // destroyItem receives the object that instantiateItem returned, so it must remove the
        // view that was added, leaving zero children.
        adapter.destroyItem(container, 0, adapter.instantiateItem(container, 0));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void topUpExchangeDebitsTheBalanceAndClosesBothScreens() throws Exception {
        signIn(1);
        // The balance is read from the backend, not the screen, so the later subtraction checks
        // the server's debit.
        BigDecimal before = backend.balance(1);
        ConfirmInfoActivity info = detail(1001);
        // The stock is parsed from confirm_price so that the drop of 2 can be checked after the
        // order.
        int stock = Integer.parseInt(text(info, R.id.confirm_price));
        ConfirmActivity confirm = exchange(info);
        assertEquals(money(before), text(confirm, R.id.confirm_balance_text));
        // Before any pick, the total carries the 元 suffix. After picking 2 it becomes plain 20.00,
        // which is 2 × 10.00.
        assertEquals("10.00元", text(confirm, R.id.confirm_total_price_text));
        pickQuantity(confirm, 2);
        assertEquals("2", text(confirm, R.id.confirm_phone_edittext));
        assertEquals("20.00", text(confirm, R.id.confirm_total_price_text));

        AlertDialog phone = submit(confirm);
        typeTopUp(phone, TOP_UP, TOP_UP);
        assertEquals("购买成功！", order(phone));
        // For example, a balance of 100 must read 80.00 after the 2 × 10 order. Both sides pass
        // through money so their scales match.
        assertEquals(money(before.subtract(new BigDecimal(20))), money(backend.balance(1)));
        // Dismissing the result alert is what finishes the exchange screen and, with it, the
        // detail.
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(confirm.isFinishing());
        assertTrue(info.isFinishing());
        // A fresh detail reloads the stock, which must now be two lower.
        assertEquals(String.valueOf(stock - 2), text(detail(1001), R.id.confirm_price));
        // The first entry of user 1's order list must be the order just placed, with its product
        // id and 20.00 total.
        JSONObject last = get("http://server.example/interface/json_exorder.php?uid=1").getJSONArray("list").getJSONObject(0);
        assertEquals(1001, last.getInt("exid"));
        assertEquals("20.00", last.getString("amount"));
    }

    @Test
    public void anOrderFromAStaleScreenMeetsSoldOutOrLowBalance() {
        signIn(1);
        // Both pairs of screens are opened before any order, so the second pair still holds the
        // stock and balance from before the first order.
        ConfirmInfoActivity info = detail(1006), staleInfo = detail(1006);
        ConfirmActivity first = exchange(info), stale = exchange(staleInfo);
        AlertDialog address = submit(first);
        assertEquals("北京市-东城区-东长安街1号", dialogText(address, R.id.myaddress_layout_dizhi));
        assertEquals("购买成功！", order(address));
        press(ShadowAlertDialog.getLatestAlertDialog());
        // The balance is taken after the first order, so the refused stale order must leave it
        // unchanged.
        BigDecimal before = backend.balance(1);
        // The stale screen passes its client-side stock check because its data predates the first
        // order. The sold-out answer therefore comes from the server.
        assertEquals("很抱歉！库存已空", order(submit(stale)));
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(stale.isFinishing());
        assertTrue(staleInfo.isFinishing());
        assertEquals(money(before), money(backend.balance(1)));

        // User 2's balance covers one 10.00 top-up but not a second, so the stale screen's order
        // is refused for balance.
        signIn(2);
        info = detail(1001);
        staleInfo = detail(1001);
        first = exchange(info);
        stale = exchange(staleInfo);
        AlertDialog phone = submit(first);
        typeTopUp(phone, TOP_UP, TOP_UP);
        assertEquals("购买成功！", order(phone));
        press(ShadowAlertDialog.getLatestAlertDialog());
        before = backend.balance(2);
        phone = submit(stale);
        typeTopUp(phone, TOP_UP, TOP_UP);
        assertEquals("余额不足！", order(phone));
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(stale.isFinishing());
        // After a balance refusal only the exchange screen closes and the detail stays open,
        // unlike the sold-out case, where both close.
        assertFalse(staleInfo.isFinishing());
        assertEquals(money(before), money(backend.balance(2)));
    }

    @Test
    public void theClientRefusesWhatStockOrBalanceCannotCover() {
        signIn(1);
        ConfirmActivity soldOut = exchange(detail(1005));
        // Product 1005 has zero stock, so submit opens no dialog and shows a toast instead.
        assertNull(submit(soldOut));
        assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());

        signIn(2);
        ConfirmActivity twice = exchange(detail(1001));
        pickQuantity(twice, 2);
        // With quantity 2, user 2's balance falls short, so the total field shows a refusal text
        // and submit opens nothing. Going back to 1 restores 10.00 and lets the payout dialog
        // open.
        assertEquals("您的余额不足以购买", text(twice, R.id.confirm_total_price_text));
        assertNull(submit(twice));
        pickQuantity(twice, 1);
        assertEquals("10.00", text(twice, R.id.confirm_total_price_text));
        assertTrue(submit(twice) != null);

        signIn(3);
        ConfirmActivity broke = exchange(detail(1006));
        // With a zero balance, the quantity picker field is hidden and a fixed quantity text shows
        // in its place, yet submit still opens no dialog.
        assertEquals("0.00", text(broke, R.id.confirm_balance_text));
        assertEquals(View.GONE, broke.findViewById(R.id.confirm_phone_edittext).getVisibility());
        assertEquals(View.VISIBLE, broke.findViewById(R.id.confirm_quantity_text).getVisibility());
        assertNull(submit(broke));
    }

    @Test
    public void payoutDialogsShowTheStoredFieldAndRefuseAMissingOne() {
        signIn(1);
        // Each payout dialog is filled from the signed-in user's stored details: the Alipay
        // account for 1002, and the name and card number for 1003.
        assertEquals("13800000001", dialogText(submit(exchange(detail(1002))), R.id.myalipay_layout_aliinfo));
        AlertDialog card = submit(exchange(detail(1003)));
        assertEquals("张三", dialogText(card, R.id.mybankcard_layout_truename));
        assertEquals("6222000000000001", dialogText(card, R.id.mybankcard_layout_cardinfo));

        signIn(2);
        BigDecimal before = backend.balance(2);
        AlertDialog alipay = submit(exchange(detail(1002)));
        // User 2 has no stored Alipay account, so the field is empty and confirming shows a toast
        // instead of ordering. The address dialog likewise shows a placeholder and refuses.
        assertEquals("", dialogText(alipay, R.id.myalipay_layout_aliinfo));
        assertEquals("请填写支付宝帐号后兑换", toastAfter(alipay));
        AlertDialog address = submit(exchange(detail(1004)));
        assertEquals("您还没有填写收货地址", dialogText(address, R.id.myaddress_layout_dizhi));
        assertEquals("请填写收货地址后兑换", toastAfter(address));
        // After three idle seconds, an unchanged balance shows that neither refused dialog sent an
        // order.
        idleFor(3000);
        assertEquals(money(before), money(backend.balance(2)));
    }

    @Test
    public void topUpNeedsTheSameValidPhoneTwice() {
        signIn(1);
        BigDecimal before = backend.balance(1);
        ConfirmActivity confirm = exchange(detail(1001));
        AlertDialog phone = submit(confirm);
        // The three cases are a second number differing in its last digit, a five-digit number,
        // and an empty first field with a valid second one. Each yields its own toast.
        typeTopUp(phone, TOP_UP, "13912345679");
        assertEquals("手机号输入不一致！", toastAfter(phone));
        phone = submit(confirm);
        typeTopUp(phone, "12345", "12345");
        assertEquals("请输入正确手机号！", toastAfter(phone));
        phone = submit(confirm);
        typeTopUp(phone, "", TOP_UP);
        assertEquals("请输入手机号", toastAfter(phone));
        // Three idle seconds then an unchanged balance show that none of the rejected inputs
        // placed an order.
        idleFor(3000);
        assertEquals(money(before), money(backend.balance(1)));
    }
}
