/*
 * Drives the order list, detail, payment, invoice and comment screens against orders the test
 * writes straight into the stub store, then checks both the UI and the stub rows those screens
 * change. order() seeds orders for the user field, so every test that calls it sets user with
 * loginAs first. openOrders reaches MineOrderActivity from the Mine tab, and tab and rows wait
 * until a page's list holds an exact count before any row is read. The status values drive the
 * tabs: 6 is unpaid, 7 paid and waiting for shipment, 3 shipped, 1 completed and 5 cancelled, as
 * the assertions below show.
 */
package com.pg.publishinggroup.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ibaselib.views.PayPwdEditText;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.OrderPayBean;
import com.pg.publishinggroup.commen.adapter.CustomTabAdapter;
import com.pg.publishinggroup.commen.pay.BalanceDialog;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.mine.MineFragment;
import com.pg.publishinggroup.mine.adapter.OrderPayListAdapter;
import com.pg.publishinggroup.mine.ui.order.LookInvoiceActivity;
import com.pg.publishinggroup.mine.ui.order.MineOrderActivity;
import com.pg.publishinggroup.mine.ui.order.OrderCommentActivity;
import com.pg.publishinggroup.mine.ui.order.OrderDetailActivity;
import com.pg.publishinggroup.mine.ui.order.OrderFragment;
import com.pg.publishinggroup.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Row;

public class MyOrdersTest extends AppTest {
    /**
     * The logged-in user's stub row; order() reads its id, so it must be set before any order is
     * seeded.
     */
    private Row user;

    /** An order of the user in the shape Cart/cart3 writes it (and payment ships it), one line per book. */
    private Row order(int status, String... bookIds) {
        List<Row> lines = new ArrayList<>();
        double sum = 0;
        // Each book id must exist in the "books" table, since its name, cover and price are copied
        // into the line, and each line starts with quantity 1 and commented 0.
        for (String id : bookIds) {
            Row b = stub.store().find("books", "id", id);
            lines.add(new Row().with("book_id", id).with("book_name", b.s("name")).with("cover", b.s("cover"))
                    .with("price", b.s("price")).with("book_num", "1").with("commented", 0));
            sum += b.d("price");
        }
        // The amount is the sum of the book prices plus 10, with two decimals: book 1 alone gives
        // "55.00" and books 1 and 3 give "87.00", as the assertions below expect.
        String amount = String.format(Locale.ROOT, "%.2f", sum + 10);
        Row o = stub.store().insert("orders", new Row().with("user_id", user.s("id")).with("kind", "book")
                .with("status", status).with("order_amount", amount).with("total_amount", amount)
                .with("add_time", "2024-05-01 10:00:00").with("pay_name", status == 6 ? "" : "余额支付")
                .with("consignee", "王小明").with("mobile", DEMO_MOBILE).with("address2", "北京市 东城区 长安街1号")
                .with("electronic_type", "").with("books", lines));
        // The order number is set after the insert because it needs the id the store assigned,
        // which also makes it distinct for each order.
        o.put("order_sn", "202405087.000" + o.s("id"));
        // Only shipped (3) and completed (1) orders get a carrier code and a waybill number; all
        // other states leave both empty.
        boolean shipped = status == 3 || status == 1;
        o.put("shipping_name_PINYEN", shipped ? "shunfeng" : "");
        o.put("invoice_no", shipped ? "SF100000000" + o.s("id") : "");
        return o;
    }

    /** Mine tab, row 0 "我的订单". */
    private MineOrderActivity openOrders() {
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        // The Mine tab counts as shown once the cart view exists; row 0 of MineFragment's list is
        // then tapped to start the orders screen.
        waitFor("the Mine tab", () -> main.findViewById(R.id.mine_shopping_cart) != null);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) tap(row(f.getView().findViewById(R.id.recyclerView), 0));
        }
        return launchStarted(MineOrderActivity.class);
    }

    /** The page of a tab (the adapter hands out the activity's own fragments). */
    private static OrderFragment page(MineOrderActivity a, int tab) {
        return (OrderFragment) ((CustomTabAdapter) ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter()).getItem(tab);
    }

    /** Chooses the tab (0 全部, 1 待付款, 2 待收货, 3 待评论) and waits until its list shows n orders. */
    private static RecyclerView tab(MineOrderActivity a, int tab, int n) {
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(tab).select();
        return rows(a, tab, n);
    }

    /**
     * Unlike tab, this leaves the selected tab alone. The page's view, its list and the adapter
     * can each be missing until the page is built, so all are checked before the count is
     * compared.
     */
    private static RecyclerView rows(MineOrderActivity a, int tab, int n) {
        waitFor("tab " + tab + " with " + n + " orders", () -> {
            View v = page(a, tab).getView();
            RecyclerView list = v == null ? null : v.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == n;
        });
        return page(a, tab).getView().findViewById(R.id.recyclerView);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The unpaid count is the text of R.id.n in tab 1's custom view.
     */
    private static String badge(MineOrderActivity a) {
        return text(((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).getCustomView(), R.id.n);
    }

    private void waitForToast(String toast) {
        waitFor("\"" + toast + "\"", () -> toast.equals(latestToast()));
    }

    @Test
    public void ordersShowUnderTheirTabsAndOpenTheirDetail() {
        user = loginAs(DEMO_MOBILE);
        // One order in each of four states, plus below one order of another user that must not
        // show, so tab 0 expects 4.
        order(6, "1");
        order(3, "5");
        Row done = order(1, "1", "3");
        order(5, "3");
        Row other = stub.store().addUser("13900000001", "123456", 1);
        stub.store().insert("orders", new Row().with("user_id", other.s("id")).with("status", 6).with("books", new ArrayList<>()));
        MineOrderActivity a = openOrders();
        waitFor("the unpaid count", () -> "1".equals(badge(a)));

        RecyclerView all = tab(a, 0, 4);
        // Rows run newest first, so the cancelled order seeded last is row 0 and the unpaid order
        // seeded first is row 3.
        View newest = row(all, 0);
        assertEquals("已取消", text(newest, R.id.order_state));
        // A cancelled order offers the delete button.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.order_delete).getVisibility());
        View shown = row(all, 1);
        assertEquals("订单编号 ：" + done.s("order_sn"), text(shown, R.id.order_num));
        assertEquals("已完成", text(shown, R.id.order_state));
        assertEquals("87.00", text(shown, R.id.price));
        RecyclerView books = shown.findViewById(R.id.recyclerView);
        assertEquals(2, books.getAdapter().getItemCount());
        assertEquals("小镇故事集", text(row(books, 1), R.id.order_head));
        assertEquals("等待买家收货", text(row(row(all, 2).findViewById(R.id.recyclerView), 0), R.id.order_des));
        assertEquals("等待买家付款", text(row(row(all, 3).findViewById(R.id.recyclerView), 0), R.id.order_des));

        assertEquals("待支付", text(row(tab(a, 1, 1), 0), R.id.order_state));
        assertEquals("待收货", text(row(tab(a, 2, 1), 0), R.id.order_state));
        tap(row(tab(a, 3, 1), 0));
        Intent intent = nextStarted();
        // Tab 3 lists completed orders that still have an uncommented book; tapping one starts the
        // detail with its numeric id in the "orderId" extra.
        assertEquals(Integer.parseInt(done.s("id")), intent.getIntExtra("orderId", 0));
        OrderDetailActivity detail = launch(OrderDetailActivity.class, intent);
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        waitFor("the detail", () -> lines.getAdapter().getItemCount() == 2);
        assertEquals("王小明", text(detail.getWindow().getDecorView(), R.id.name));
        assertEquals("¥ 87.00", text(detail.getWindow().getDecorView(), R.id.money));
        assertEquals("实付款: ¥ 87.00", text(detail.getWindow().getDecorView(), R.id.real_money));
        assertEquals("支付方式:   余额支付", text(detail.getWindow().getDecorView(), R.id.pay_type));
        assertEquals("长河落日", text(row(lines, 0), R.id.name));
        // A completed order shows the comment button and hides the pay bar.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_comment).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.b_pay).getVisibility());
    }

    @Test
    public void cancellingAnUnpaidOrderGivesBackItsCouponAndPoints() {
        user = loginAs(DEMO_MOBILE);
        // The coupon in status 3 is tied below to the first order; cancelling sets it to 2 and
        // returns the 300 points spent, so credit goes from 200 to 500 with a "+300" log line.
        Row coupon = stub.store().insert("user_coupons", new Row().with("user_id", user.s("id")).with("coupon_id", "1")
                .with("status", 3).with("end_time", "2099-12-31"));
        user.put("credit", "200");
        Row first = order(6, "1");
        first.put("user_coupon_id", coupon.s("id"));
        first.put("points_used", 300);
        Row second = order(6, "5");
        MineOrderActivity a = openOrders();
        waitFor("the unpaid count", () -> "2".equals(badge(a)));

        RecyclerView unpaid = tab(a, 1, 2);
        // Row 1 of the unpaid tab is the older order, first.
        tap(row(unpaid, 1).findViewById(R.id.order_cancel));
        waitForToast("您已取消订单");
        waitFor("the new count", () -> "1".equals(badge(a)));
        assertEquals(5, first.i("status"));
        assertEquals(2, coupon.i("status"));
        assertEquals("500", user.s("credit"));
        assertEquals("+300", stub.store().table("credit_logs").get(0).s("credit"));

        // The remaining unpaid order, second, is cancelled from its detail screen instead, through
        // order_cancel2.
        tap(row(rows(a, 1, 1), 0));
        OrderDetailActivity detail = launchStarted(OrderDetailActivity.class);
        waitFor("the pay buttons", () -> detail.findViewById(R.id.b_pay).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.order_cancel2));
        waitForToast("订单已取消");
        assertTrue(detail.isFinishing());
        assertEquals(5, second.i("status"));
        waitFor("no unpaid order", () -> "0".equals(badge(a)));
    }

    @Test
    public void aCancelledOrderIsDeleted() {
        user = loginAs(DEMO_MOBILE);
        order(1, "1");
        Row cancelled = order(5, "3");
        MineOrderActivity a = openOrders();
        RecyclerView all = tab(a, 0, 2);
        // Row 0 is the cancelled order, since it was seeded last.
        tap(row(all, 0).findViewById(R.id.order_delete));
        waitForToast("订单删除成功");
        RecyclerView left = rows(a, 0, 1);
        assertEquals("已完成", text(row(left, 0), R.id.order_state));
        assertEquals(View.VISIBLE, row(left, 0).findViewById(R.id.fp_look).getVisibility());
        // Deleting sets the deleted flag and keeps status 5, so the order only drops out of the
        // list.
        assertEquals(1, cancelled.i("deleted"));
        assertEquals(5, cancelled.i("status"));
    }

    @Test
    public void confirmingReceiptCompletesTheOrder() {
        user = loginAs(DEMO_MOBILE);
        Row first = order(3, "1");
        Row second = order(3, "5");
        MineOrderActivity a = openOrders();
        RecyclerView shipped = tab(a, 2, 2);
        // Row 1 of the shipped tab is the older order, first.
        tap(row(shipped, 1).findViewById(R.id.order_take_over));
        waitForToast("您已确认收货");
        assertEquals(1, first.i("status"));

        // The remaining shipped order is confirmed from its detail screen instead.
        tap(row(rows(a, 2, 1), 0));
        OrderDetailActivity detail = launchStarted(OrderDetailActivity.class);
        waitFor("the receipt button", () -> detail.findViewById(R.id.b_sh).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.order_sure));
        waitForToast("确认收货");
        assertTrue(detail.isFinishing());
        assertEquals(1, second.i("status"));
        // Calling onRefresh does what a pull-down does: tab 3 reloads and then lists both
        // completed orders.
        page(a, 3).onRefresh(); // pulled down
        tab(a, 3, 2);
    }

    /** Pays with the balance in the pay screen the list's "立即支付" opened. */
    private void payByBalance(ChoicePayActivity pay) {
        // Pay is tapped only once the balance has loaded, meaning it no longer reads "0.00".
        waitFor("the balance", () -> !"0.00".equals(text(pay.getWindow().getDecorView(), R.id.t_balance)));
        tap(pay.findViewById(R.id.pay));
        // A one-element array lets the lambda hand out the dialog it finds, since a lambda cannot
        // assign a local variable.
        BalanceDialog[] dialog = new BalanceDialog[1];
        waitFor("the password dialog", () -> {
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                if (f instanceof BalanceDialog) dialog[0] = (BalanceDialog) f;
            }
            return dialog[0] != null;
        });
        ((PayPwdEditText) dialog[0].getView().findViewById(R.id.psd)).setText("123456");
        tap(dialog[0].getView().findViewById(R.id.pay));
        waitForToast("支付成功");
    }

    @Test
    public void aPaidOrderIsTrackedAtTheCarrier() {
        user = loginAs(DEMO_MOBILE);
        Row o = order(6, "1");
        MineOrderActivity a = openOrders();
        tap(row(tab(a, 1, 1), 0).findViewById(R.id.order_pay));
        Intent payIntent = nextStarted();
        // SOURCE_PAY 2 and the price "55.00" (book 1 at 45.00, plus 10) are what the list hands to
        // the pay screen.
        assertEquals(2, payIntent.getIntExtra(Constant.SOURCE_PAY, 0));
        assertEquals("55.00", payIntent.getStringExtra(Constant.ORDER_PRICE));
        payByBalance(launch(ChoicePayActivity.class, payIntent));
        // Payment moves the order to status 3, shipped.
        assertEquals(3, o.i("status"));
        waitFor("no unpaid order", () -> "0".equals(badge(a)));

        page(a, 2).onRefresh(); // pulled down
        tap(row(tab(a, 2, 1), 0).findViewById(R.id.order_wuliu));
        Intent track = nextStarted();
        assertEquals(Intent.ACTION_VIEW, track.getAction());
        // The tracking URL carries the carrier code and the waybill number. order() left the
        // waybill empty for status 6, so its "SF" prefix was set by the payment.
        assertEquals("https://m.kuaidi100.com/index_all.html?type=shunfeng&postid=" + o.s("invoice_no")
                + "&callbackurl=myorder://com.pg.publishinggroup/", track.getDataString());
        assertTrue(o.s("invoice_no").startsWith("SF"));
    }

    @Test
    public void aCompletedOrderShowsItsInvoice() {
        user = loginAs(DEMO_MOBILE);
        order(1, "1");
        Row o = order(1, "5");
        // Only the newer order carries invoice fields. Row 0 shows them, and row 1, with
        // electronic_type empty, shows the no-invoice text.
        o.put("electronic_type", "1");
        o.put("electronic_head", "2");
        o.put("company_name", "某某出版公司");
        o.put("identify_number", "9187.00123456789X");
        o.put("get_email", "fp@example.com");
        MineOrderActivity a = openOrders();
        RecyclerView all = tab(a, 0, 2);
        tap(row(all, 0).findViewById(R.id.fp_look));
        LookInvoiceActivity invoice = launchStarted(LookInvoiceActivity.class);
        waitFor("the invoice", () -> text(invoice.getWindow().getDecorView(), R.id.content).length() > 0);
        // Type "1" and head "2" come out as the two labels shown, and the fields are joined with
        // line breaks.
        assertEquals("发票类型：普通发票\n发票抬头：单位\n单位名称：某某出版公司\n纳税人识别号：9187.00123456789X\n邮箱：fp@example.com",
                text(invoice.getWindow().getDecorView(), R.id.content));

        tap(row(all, 1).findViewById(R.id.fp_look));
        LookInvoiceActivity none = launchStarted(LookInvoiceActivity.class);
        waitFor("the refusal", () -> "该订单未开具发票".equals(text(none.getWindow().getDecorView(), R.id.content)));
    }

    /** Picks a picture for the add tile of the book at position and waits for its upload. */
    private void addPicture(OrderCommentActivity c, RecyclerView books, int position) throws IOException {
        // Position 0 of a book's picture grid is the add tile while the grid holds no picture.
        RecyclerView grid = row(books, position).findViewById(R.id.recyclerView);
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add));
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("book", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Only the first four bytes of the PNG signature.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The grid is looked up again from the row, and it must reach 2 items once the upload is
        // done.
        waitFor("the upload", () -> ((RecyclerView) row(books, position).findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        advance(Duration.ofSeconds(1));
    }

    @Test
    public void theBooksOfACompletedOrderAreCommentedWithPhotos() throws IOException {
        user = loginAs(DEMO_MOBILE);
        Row o = order(1, "1", "3");
        // Storage permissions are granted up front, so the add tile goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MineOrderActivity a = openOrders();
        tap(row(tab(a, 3, 1), 0));
        OrderDetailActivity detail = launchStarted(OrderDetailActivity.class);
        waitFor("the comment button", () -> detail.findViewById(R.id.order_comment).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.order_comment));
        OrderCommentActivity c = launchStarted(OrderCommentActivity.class);
        RecyclerView books = c.findViewById(R.id.recyclerView);
        waitFor("the books", () -> books.getAdapter().getItemCount() == 2);
        assertEquals("长河落日", text(row(books, 0), R.id.name));
        addPicture(c, books, 0);
        type(row(books, 0), R.id.edit, "印刷精美，值得收藏");
        // Committing book 0 removes it from the list, which leaves the other book as row 0.
        tap(row(books, 0).findViewById(R.id.commit));
        waitForToast("评论成功");
        waitFor("one book left", () -> books.getAdapter().getItemCount() == 1);
        assertEquals("小镇故事集", text(row(books, 0), R.id.name));

        // The stub stored one comment for book 1 with the one uploaded picture, and it flagged the
        // order's first book line as commented.
        Row comment = stub.store().find("book_comments", "order_id", o.s("id"));
        assertEquals("1", comment.s("bid"));
        assertEquals("印刷精美，值得收藏", comment.s("content"));
        assertEquals(1, comment.<String>list("images").size());
        assertEquals(1, o.<Row>list("books").get(0).i("commented"));

        type(row(books, 0), R.id.edit, "孩子很喜欢");
        tap(row(books, 0).findViewById(R.id.commit));
        waitFor("no book left", () -> books.getAdapter().getItemCount() == 0);
        // The second comment was sent with no picture, so its image list is empty.
        assertEquals(0, stub.store().find("book_comments", "bid", "3").<String>list("images").size());
        // With both books commented, the order leaves tab 3.
        page(a, 3).onRefresh();
        rows(a, 3, 0);
    }

    private OrderCommentActivity openComment(Row o) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class);
        return launch(OrderCommentActivity.class, intent.putExtra(Constant.ORDER_ID, o.s("id")));
    }

    @Test
    public void eachBookKeepsItsOwnPictures() throws IOException {
        user = loginAs(DEMO_MOBILE);
        Row o = order(1, "1", "3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OrderCommentActivity c = openComment(o);
        RecyclerView books = c.findViewById(R.id.recyclerView);
        waitFor("the books", () -> books.getAdapter().getItemCount() == 2);
        // Both books get a picture; committing book 1 must send only its own single picture.
        addPicture(c, books, 0);
        addPicture(c, books, 1);
        type(row(books, 1), R.id.edit, "孩子很喜欢");
        tap(row(books, 1).findViewById(R.id.commit));
        waitForToast("评论成功");
        assertEquals(1, stub.store().find("book_comments", "bid", "3").<String>list("images").size());
    }

    @Test
    public void picturesCanBePickedOnceTheStorageGrantArrives() throws IOException {
        user = loginAs(DEMO_MOBILE);
        OrderCommentActivity c = openComment(order(1, "1"));
        RecyclerView books = c.findViewById(R.id.recyclerView);
        waitFor("the book", () -> books.getAdapter().getItemCount() == 1);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Permissions were not granted at launch. The grant is delivered by hand to the permission
        // fragment found by its tag, with request code 1, the way the result arrives after the
        // user allows it.
        c.getSupportFragmentManager().findFragmentByTag("com.example.ibaselib.permission.PermissionFragment")
                .onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        addPicture(c, books, 0);
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        user = loginAs(DEMO_MOBILE);
        // Ten unpaid orders fill two pages of five: the first page shows 5, the lost second page
        // is asked for again, and the list ends at 10.
        for (int i = 0; i < 10; i++) order(6, "1");
        MineOrderActivity a = openOrders();
        RecyclerView all = tab(a, 0, 5);
        loseNextPageThenRetry(all);
        rows(a, 0, 10);
    }

    @Test
    public void aRefreshedRowKeepsOneDivider() throws InterruptedException {
        user = loginAs(DEMO_MOBILE);
        order(1, "1", "3");
        MineOrderActivity a = openOrders();
        RecyclerView all = tab(a, 0, 1);
        // After a refresh binds the row again, its inner book list must still have exactly one
        // item decoration, not one more for each bind.
        page(a, 0).onRefresh(); // pulled down
        settle();
        assertEquals(1, ((RecyclerView) row(all, 0).findViewById(R.id.recyclerView)).getItemDecorationCount());
    }

    @Test
    public void theShippedOrdersCancelButtonAsksTheBackend() {
        user = loginAs(DEMO_MOBILE);
        Row o = order(3, "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // The detail is opened straight by intent with the int "orderId" extra; a shipped order
        // shows the receipt bar, and the stub refuses its cancel button.
        OrderDetailActivity detail = launch(OrderDetailActivity.class, intent.putExtra("orderId", Integer.parseInt(o.s("id"))));
        waitFor("the receipt buttons", () -> detail.findViewById(R.id.b_sh).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.order_cancel1));
        waitForToast("该订单不能取消");
    }

    @Test
    public void anOrderWithNoBookListShowsNoBooks() {
        OrderPayListAdapter books = new OrderPayListAdapter(RuntimeEnvironment.getApplication());
        // A DataBean with no book list leaves the adapter with 0 items.
        books.setDataBean(new OrderPayBean.DataBeanX.DataBean());
        assertEquals(0, books.getItemCount());
    }

    @Test
    public void theListsPageByFiveAndKeepToTheirStates() {
        user = loginAs(DEMO_MOBILE);
        // 6 unpaid orders, 1 paid, and below 2 completed: 9 in all. One completed order still has
        // an uncommented book; the other has its only book commented, so tab 3 lists just the
        // first.
        for (int i = 0; i < 6; i++) order(6, "1");
        Row paid = order(7, "5");
        Row halfCommented = order(1, "1", "3");
        halfCommented.<Row>list("books").get(0).put("commented", 1);
        order(1, "5").<Row>list("books").get(0).put("commented", 1);
        MineOrderActivity a = openOrders();
        waitFor("the unpaid count", () -> "6".equals(badge(a)));
        RecyclerView all = tab(a, 0, 5);
        // Asking for row 4, the last of the first page of five, is followed by the second page,
        // which brings the count to all 9.
        row(all, 4);
        waitFor("the second page", () -> all.getAdapter().getItemCount() == 9);

        // Tab 2 shows the status 7 order as waiting for shipment, and its order_fh button starts
        // the detail for that order's id.
        View waiting = row(tab(a, 2, 1), 0);
        assertEquals("待发货", text(waiting, R.id.order_state));
        assertEquals("等待卖家发货", text(row(waiting.findViewById(R.id.recyclerView), 0), R.id.order_des));
        tap(waiting.findViewById(R.id.order_fh));
        assertEquals(Integer.parseInt(paid.s("id")), nextStarted().getIntExtra("orderId", 0));
        assertEquals("订单编号 ：" + halfCommented.s("order_sn"), text(row(tab(a, 3, 1), 0), R.id.order_num));
    }

    @Test
    public void aStaleButtonIsRefused() {
        user = loginAs(DEMO_MOBILE);
        Row unpaid = order(6, "1");
        Row shipped = order(3, "5");
        MineOrderActivity a = openOrders();
        View unpaidRow = row(tab(a, 1, 1), 0);
        View shippedRow = row(tab(a, 2, 1), 0);
        // The store changes after the rows were drawn, so the buttons still reflect the old
        // states; the stub must refuse both actions and leave the new statuses as they are.
        unpaid.put("status", 3); // paid meanwhile
        shipped.put("status", 1); // received meanwhile
        tap(unpaidRow.findViewById(R.id.order_cancel));
        waitForToast("该订单不能取消");
        tap(shippedRow.findViewById(R.id.order_take_over));
        waitForToast("订单不是待收货状态");
        assertEquals(3, unpaid.i("status"));
        assertEquals(1, shipped.i("status"));
    }
}
