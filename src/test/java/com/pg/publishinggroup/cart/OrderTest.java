/*
 * Covers checkout and payment: seeds a cart, goes through the cart's buy button or a book page's
 * buy button to OrderSureActivity, submits to ChoicePayActivity, then checks screen texts, toasts
 * and the stored orders, carts, coupon, credit and wallet rows. The helpers share the user field
 * that demoUser sets, so demoUser runs first in every test. Dialog fragments appear after a tap
 * and are found through the fragment manager and waited for. The asserted totals combine book
 * prices, a freight charge that falls to zero on the larger order, coupons, and points at 100
 * points per 1.00.
 */
package com.pg.publishinggroup.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.example.ibaselib.views.PayPwdEditText;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.AddressBean;
import com.pg.publishinggroup.commen.pay.BalanceDialog;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.commen.pay.PayResultDialog;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.commen.ui.OpenInvoiceDialog;
import com.pg.publishinggroup.commen.ui.OrderSureActivity;
import com.pg.publishinggroup.commen.ui.ShoppingCartActivity;
import com.pg.publishinggroup.commen.ui.UsePointDialog;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.ui.setting.AddressActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Row;

public class OrderTest extends AppTest {
    /**
     * Null until demoUser runs; cartRow, userCoupon and the credit and balance checks all read it.
     */
    private Row user;

    private Row cartRow(String bookId, int num, int selected) {
        return stub.store().insert("carts", new Row().with("user_id", user.s("id")).with("book_id", bookId)
                .with("book_num", String.valueOf(num)).with("selected", selected));
    }

    /** The demo user, logged in, with an address. */
    private void demoUser() {
        user = loginAs(DEMO_MOBILE);
        stub.store().insert("addresses", new Row().with("user_id", user.s("id")).with("consignee", "王小明")
                .with("mobile", DEMO_MOBILE).with("address2", "北京市 东城区 长安街1号").with("is_default", "1"));
    }

    /**
     * Inserts the coupon with status 2, the value tests expect to remain when the coupon goes
     * unused and to become 3 once used.
     */
    private Row userCoupon(String couponId) {
        return stub.store().insert("user_coupons", new Row().with("user_id", user.s("id")).with("coupon_id", couponId)
                .with("status", 2).with("start_time", "2024-01-01").with("end_time", "2099-12-31"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fragments still held by the manager but no longer added are skipped, so a closed dialog
     * counts as gone.
     */
    private static <F extends Fragment> List<F> shown(FragmentActivity a, Class<F> cls) {
        List<F> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) out.add(cls.cast(f));
        }
        return out;
    }

    private static <F extends Fragment> F dialog(FragmentActivity a, Class<F> cls) {
        // Waits for exactly one instance, so a second copy of the same dialog would make this time
        // out.
        waitFor(cls.getSimpleName(), () -> shown(a, cls).size() == 1);
        return shown(a, cls).get(0);
    }

    /** The cart's buy button with the selected rows. */
    private OrderSureActivity checkout() {
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        // Waits for any rows rather than a count, since callers seed different numbers.
        waitFor("the cart", () -> list.getAdapter().getItemCount() > 0);
        tap(cart.findViewById(R.id.buy));
        OrderSureActivity order = launchStarted(OrderSureActivity.class);
        // The default address's consignee appearing marks the checkout data as loaded.
        waitFor("the checkout", () -> "王小明".equals(text(order, R.id.name)));
        return order;
    }

    private ChoicePayActivity submit(OrderSureActivity order) {
        tap(order.findViewById(R.id.sure));
        // Submitting finishes the order screen before the pay screen is started.
        waitFor("the order", order::isFinishing);
        assertEquals("订单提交成功", latestToast());
        ChoicePayActivity pay = launchStarted(ChoicePayActivity.class);
        // The balance reads "0.00" until the user's balance has loaded.
        waitFor("the balance", () -> !"0.00".equals(text(pay, R.id.t_balance)));
        return pay;
    }

    private Row order() {
        // Asserts a single order, so each test submits at most once.
        assertEquals(1, stub.store().table("orders").size());
        return stub.store().table("orders").get(0);
    }

    @Test
    public void checkingOutTheCartCreatesTheOrderWithItsTotals() {
        demoUser();
        cartRow("5", 1, 1);
        OrderSureActivity order = checkout();
        assertEquals("北京市 东城区 长安街1号", text(order, R.id.address));
        // Book 5 at 58 plus 10 freight gives the 68.00 total; the demo user's 500 points are
        // offered as 5.00 but not yet applied.
        assertEquals("+ ¥ 10.00", text(order, R.id.freight));
        assertEquals("共500积分可抵5.00元", text(order, R.id.i_num));
        assertEquals(" ¥ 68.00", text(order, R.id.m_num));

        RecyclerView list = order.findViewById(R.id.recyclerView);
        tap(row(list, 0).findViewById(R.id.add));
        // Two copies: 2 × 58 = 116, and freight drops to 0.
        waitFor("the new total", () -> " ¥ 116.00".equals(text(order, R.id.m_num)));
        assertEquals("+ ¥ 0.00", text(order, R.id.freight));

        ChoicePayActivity pay = submit(order);
        assertEquals("需支付金额: 116.00", text(pay, R.id.book_price));
        assertEquals("200.00", text(pay, R.id.t_balance));
        Row o = order();
        // Status 6 is what a submitted, unpaid order holds here; the balance payment test sees 3
        // afterwards.
        assertEquals(6, o.i("status"));
        assertEquals("116.00", o.s("order_amount"));
        assertEquals("王小明", o.s("consignee"));
        assertEquals("2", o.<Row>list("books").get(0).s("book_num"));
        // With no invoice chosen the invoice type is sent empty.
        assertEquals("", o.s("electronic_type"));
        // The ordered cart row is removed on submit.
        assertTrue(stub.store().table("carts").isEmpty());
    }

    @Test
    public void buyNowOrdersThatBookAlone() {
        demoUser();
        Row other = cartRow("3", 1, 1);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity2.class).putExtra("id", "5");
        BookDetailActivity2 book = launch(BookDetailActivity2.class, detail);
        tap(book.findViewById(R.id.book_buy));
        // The checkout starts only after the page's request returns, so this waits for any started
        // activity.
        waitFor("the checkout", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OrderSureActivity order = launchStarted(OrderSureActivity.class);
        RecyclerView list = order.findViewById(R.id.recyclerView);
        // Only the page's book is listed, not the selected cart row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("远方的灯塔", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals(" ¥ 68.00", text(order, R.id.m_num));
        assertEquals("王小明", text(order, R.id.name));

        submit(order);
        Row o = order();
        assertEquals("68.00", o.s("order_amount"));
        assertEquals(1, o.<Row>list("books").size());
        assertEquals("5", o.<Row>list("books").get(0).s("book_id"));
        // The cart row survives a buy-now order, but its selected flag ends at 0.
        assertEquals(java.util.Collections.singletonList(other), stub.store().table("carts"));
        assertEquals(0, other.i("selected"));
    }

    @Test
    public void anotherAddressFromThePickerTakesTheOrder() {
        demoUser();
        Row other = stub.store().insert("addresses", new Row().with("user_id", user.s("id")).with("consignee", "李华")
                .with("mobile", "13900000000").with("address2", "上海市 黄浦区 南京路2号").with("is_default", "0"));
        cartRow("1", 1, 1);
        OrderSureActivity order = checkout();
        tap(order.findViewById(R.id.has));
        // The address line opens the picker for a result, tagged with ADDRESS_CHANGE.
        Intent picker = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Constant.ADDRESS_CHANGE, picker.getStringExtra(Constant.ADDRESS_TYPE));

        // what AddressActivity answers when a row is picked
        AddressBean.DataBean picked = new AddressBean.DataBean();
        picked.setAddress_id(other.s("id"));
        picked.setConsignee("李华");
        picked.setMobile("13900000000");
        picked.setAddress2("上海市 黄浦区 南京路2号");
        // The result reaches onActivityResult at once, so the screen texts are checked without
        // waiting.
        shadowOf(order).receiveResult(picker, Constant.ADDRESS_RESULT,
                new Intent().putExtra(Constant.ADDRESS_ID, other.s("id")).putExtra(Constant.ADDRESS_BEAN, picked));
        assertEquals("李华", text(order, R.id.name));
        assertEquals("上海市 黄浦区 南京路2号", text(order, R.id.address));

        submit(order);
        // The order carries the picked address, not the default one.
        assertEquals("李华", order().s("consignee"));
        assertEquals("上海市 黄浦区 南京路2号", order().s("address2"));
    }

    private void chooseCoupon(OrderSureActivity order) {
        // The coupon line shows the usable count once coupons load; each caller seeds exactly one.
        waitFor("the coupon count", () -> "可用优惠券 1".equals(text(order, R.id.coupon)));
        tap(order.findViewById(R.id.l_coupon));
        UsePointDialog coupons = dialog(order, UsePointDialog.class);
        RecyclerView list = coupons.getView().findViewById(R.id.recyclerView);
        waitFor("the coupons", () -> list.getAdapter().getItemCount() == 1);
        // Tapping the row selects the coupon; sure applies it.
        tap(row(list, 0));
        tap(coupons.getView().findViewById(R.id.sure));
    }

    @Test
    public void aCouponAndThePointsLowerTheAmount() {
        demoUser();
        Row coupon = userCoupon("1");
        cartRow("1", 2, 1);
        OrderSureActivity order = checkout();
        // Two copies of book 1: 2 × 45 + 10 freight = 100.
        assertEquals(" ¥ 100.00", text(order, R.id.m_num));
        chooseCoupon(order);
        // Coupon 1 takes 10 off: 100 − 10 = 90.
        waitFor("the coupon's total", () -> " ¥ 90.00".equals(text(order, R.id.m_num)));
        assertEquals("满50减10元优惠券", text(order, R.id.coupon));
        tap(order.findViewById(R.id.switchButton));
        // The switch applies all 500 points as 5.00: 90 − 5 = 85.
        waitFor("the points' total", () -> " ¥ 85.00".equals(text(order, R.id.m_num)));

        ChoicePayActivity pay = submit(order);
        assertEquals("需支付金额: 85.00", text(pay, R.id.book_price));
        assertEquals("85.00", order().s("order_amount"));
        // The used coupon moves to status 3, credit drops to zero and a −500 credit log is
        // written.
        assertEquals(3, coupon.i("status"));
        assertEquals("0", user.s("credit"));
        assertEquals("-500", stub.store().table("credit_logs").get(0).s("credit"));
    }

    @Test
    public void aCouponBelowItsThresholdIsDroppedAndPointsStopAtZero() {
        demoUser();
        // 10000 points would be worth 100.00, more than this order costs.
        user.put("credit", "10000");
        Row coupon = userCoupon("2");
        cartRow("1", 1, 1);
        OrderSureActivity order = checkout();
        chooseCoupon(order);
        // Coupon 2 needs a larger order than 55.00 (45 + 10 freight), so it is refused and the
        // coupon line cleared.
        waitFor("the refusal", () -> "订单未满100.00元，不能使用该优惠券".equals(latestToast()));
        assertEquals("", text(order, R.id.coupon));
        assertEquals(" ¥ 55.00", text(order, R.id.m_num));
        tap(order.findViewById(R.id.switchButton));
        // Points stop at the amount: 55.00 uses 5500 points, leaving 4500 of 10000.
        waitFor("the points' total", () -> " ¥ 0.00".equals(text(order, R.id.m_num)));

        submit(order);
        assertEquals("0.00", order().s("order_amount"));
        assertEquals("", order().s("user_coupon_id"));
        // The refused coupon keeps status 2.
        assertEquals(2, coupon.i("status"));
        assertEquals("4500", user.s("credit"));
    }

    @Test
    public void anInvoiceRequestTravelsWithTheOrder() {
        demoUser();
        cartRow("1", 1, 1);
        OrderSureActivity order = checkout();
        tap(order.findViewById(R.id.l_invoice));
        OpenInvoiceDialog invoice = dialog(order, OpenInvoiceDialog.class);
        type(invoice.getView(), R.id.fp_mail, "wang@example.com");
        // the stored mobile is offered, and an edited one is what travels
        assertEquals(DEMO_MOBILE, ((TextView) invoice.getView().findViewById(R.id.fp_phone)).getText().toString());
        type(invoice.getView(), R.id.fp_phone, "13900000000");
        tap(invoice.getView().findViewById(R.id.b_sure));
        // The invoice label changes only once the dialog accepts its values.
        waitFor("the invoice", () -> "电子普通发票".equals(text(order, R.id.t_invoice)));

        submit(order);
        Row o = order();
        assertEquals("1", o.s("electronic_type"));
        assertEquals("1", o.s("electronic_head"));
        assertEquals("13900000000", o.s("get_phone"));
        assertEquals("wang@example.com", o.s("get_email"));
    }

    @Test
    public void aRefusedCompanyInvoiceKeepsTheDialogOpen() {
        demoUser();
        stub.store().insert("company_invoices", new Row().with("user_id", user.s("id")).with("company_name", "出版集团书城")
                .with("identify_number", "911100000000000000").with("get_address", "北京市东城区长安街1号")
                .with("get_bank", "工商银行").with("get_bank_account", "6222000000000000"));
        cartRow("1", 1, 1);
        OrderSureActivity order = checkout();
        tap(order.findViewById(R.id.l_invoice));
        OpenInvoiceDialog invoice = dialog(order, OpenInvoiceDialog.class);
        tap(invoice.getView().findViewById(R.id.fp_dw));
        waitFor("the company", () -> "出版集团书城".contentEquals(((TextView) invoice.getView().findViewById(R.id.dw_name)).getText()));
        // Clearing one company field makes the dialog refuse the whole form.
        type(invoice.getView(), R.id.dw_address, "");
        tap(invoice.getView().findViewById(R.id.b_sure));
        waitFor("the refusal", () -> "请填写完整的单位信息".equals(latestToast()));
        // The dialog stays added and the order keeps no invoice.
        assertEquals(1, shown(order, OpenInvoiceDialog.class).size());
        assertNotEquals("电子普通发票", text(order, R.id.t_invoice));
    }

    @Test
    public void closingTheInvoiceDialogBeforeItsAnswerIsSafe() throws Exception {
        demoUser();
        cartRow("1", 1, 1);
        OrderSureActivity order = checkout();
        tap(order.findViewById(R.id.l_invoice));
        OpenInvoiceDialog invoice = dialog(order, OpenInvoiceDialog.class);
        // Expects nothing to be recorded as crashing while the block runs.
        assertEquals(List.of(), crashesDuring(() -> {
            // the company request is out when the dialog closes
            invoice.getView().findViewById(R.id.fp_dw).performClick();
            invoice.getView().findViewById(R.id.close).performClick();
            // Lets the pending company request answer after the dialog has closed.
            settle();
        }));
        assertTrue(shown(order, OpenInvoiceDialog.class).isEmpty());
    }

    @Test
    public void aCheckoutThatCannotLoadClosesWithoutFreezing() {
        demoUser();
        networkDown();
        Bundle extras = new Bundle();
        // This extra selects the cart checkout path while the network is down.
        extras.putString(Constant.BOOK_ORDER_TYPE, "book_order_shopping_cart");
        OrderSureActivity order = launch(OrderSureActivity.class, extras);
        waitFor("the failure", () -> "请稍后重试".equals(latestToast()));
        // The screen stays open while the failure toast shows and closes after about 3 seconds,
        // checked by advancing the clock.
        assertFalse(order.isFinishing());
        advance(Duration.ofSeconds(3));
        assertTrue(order.isFinishing());
    }

    /** Hears the pay events as their listeners do. */
    public static class Heard {
        /**
         * Codes in arrival order; repeats are kept.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(Event event) {
            codes.add(event.getCode());
        }
    }

    private BalanceDialog typePassword(ChoicePayActivity pay, String password) {
        // Reuses a balance dialog still open after a refusal, else opens one with the pay button.
        if (shown(pay, BalanceDialog.class).isEmpty()) tap(pay.findViewById(R.id.pay));
        BalanceDialog dialog = dialog(pay, BalanceDialog.class);
        PayPwdEditText psd = dialog.getView().findViewById(R.id.psd);
        // Clearing first makes a second call replace the password instead of appending to it.
        psd.setText("");
        psd.setText(password);
        tap(dialog.getView().findViewById(R.id.pay));
        return dialog;
    }

    private static String result(ChoicePayActivity pay) {
        PayResultDialog d = dialog(pay, PayResultDialog.class);
        return ((TextView) d.getView().findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void payingWithTheBalanceShipsTheOrder() {
        demoUser();
        cartRow("1", 1, 1);
        ChoicePayActivity pay = submit(checkout());
        Heard heard = new Heard();
        EventBusUtil.register(heard);
        try {
            typePassword(pay, "123456");
            assertEquals("支付成功", result(pay));
            assertEquals("支付成功", latestToast());
            assertTrue(heard.codes.contains(Constant.PAY_SUCCESS) && heard.codes.contains(Constant.REFRESH_ORDER));
        } finally {
            // Unregistering in finally keeps the subscriber from hearing events in later tests,
            // even when an assertion fails.
            EventBusUtil.unregister(heard);
        }
        Row o = order();
        assertEquals(3, o.i("status"));
        assertEquals("余额支付", o.s("pay_name"));
        // 200.00 − 55.00 = 145.00, and one wallet line records the 55.00 spent.
        assertEquals("145.00", user.s("balance"));
        Row line = stub.store().table("wallet").get(0);
        assertEquals("55.00", line.s("amount"));
        assertEquals("支出", line.s("type_name"));
    }

    @Test
    public void aWrongPasswordOrAShortBalanceLeavesTheOrderUnpaid() {
        demoUser();
        cartRow("1", 1, 1);
        ChoicePayActivity pay = submit(checkout());
        typePassword(pay, "654321");
        waitFor("the refusal", () -> "支付密码错误".equals(latestToast()));
        // A wrong password keeps the balance dialog open and shows no result dialog.
        assertEquals(1, shown(pay, BalanceDialog.class).size());
        assertTrue(shown(pay, PayResultDialog.class).isEmpty());

        // A balance under the 55.00 due makes the next attempt fail.
        user.put("balance", "10.00");
        typePassword(pay, "123456");
        assertEquals("支付失败", result(pay));
        assertEquals("余额不足", latestToast());
        // Failed payment leaves the order status, the balance and the wallet as they were.
        assertEquals(6, order().i("status"));
        assertEquals("10.00", user.s("balance"));
        assertTrue(stub.store().table("wallet").isEmpty());
    }

    @Test
    public void weChatAlipayAndUnionPayLeaveTheOrderUnpaid() {
        demoUser();
        cartRow("1", 1, 1);
        ChoicePayActivity pay = submit(checkout());
        tap(pay.findViewById(R.id.wechat));
        tap(pay.findViewById(R.id.pay));
        // result expects exactly one result dialog; the earlier ones stay added, so later failures
        // are counted as 2 and then 3.
        assertEquals("支付失败", result(pay));
        tap(pay.findViewById(R.id.ali));
        tap(pay.findViewById(R.id.pay));
        waitFor("the Alipay failure", () -> shown(pay, PayResultDialog.class).size() == 2);
        tap(pay.findViewById(R.id.union));
        tap(pay.findViewById(R.id.pay));
        waitFor("the UnionPay failure", () -> shown(pay, PayResultDialog.class).size() == 3);

        // None of the three buttons touches the order, the balance or the wallet.
        assertEquals(6, order().i("status"));
        assertEquals("200.00", user.s("balance"));
        assertTrue(stub.store().table("wallet").isEmpty());
    }
}
