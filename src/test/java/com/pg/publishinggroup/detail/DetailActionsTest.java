/*
 * Tests the actions on a book's detail screen: sharing through the share dialog, adding to the
 * shelf and adding to the cart. Each test logs in (or deliberately does not), opens a detail, taps
 * a button and then checks the stub store, the latest toast, the button's state or the last
 * recorded share. Logged-out taps must only start LoginActivity and change nothing. The Events
 * subscriber collects event codes posted on the app's event bus while it is registered.
 */
package com.pg.publishinggroup.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.commen.ui.ShareDialog;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.testing.AppTest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import stubserver.Row;

/** Jobs 19-21 from a book's detail: share, add to the shelf, add to the cart. */
public class DetailActionsTest extends AppTest {

    private BookDetailActivity2 openDetail(String id, String type) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString(Constant.BOOK_TYPE, type);
        BookDetailActivity2 detail = launch(BookDetailActivity2.class, extras);
        waitFor("the detail", () -> text(detail, R.id.book_price).length() > 0);
        return detail;
    }

    private static String text(BookDetailActivity2 detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private List<Row> rows(String table, Row user) {
        // Returns the store rows of a table that belong to the given user, matched by user_id.
        return stub.store().where(table, r -> r.is("user_id", user.s("id")));
    }

    /** Receives the events the app posts. */
    public static class Events {
        /**
         * Filled in posting order and never cleared, so each test registers its own instance.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(Event<?> event) {
            codes.add(event.getCode());
        }
    }

    /** Taps share and waits for the dialog's share content to arrive. */
    private ShareDialog openShare(BookDetailActivity2 detail) throws ReflectiveOperationException {
        tap(detail.findViewById(R.id.share));
        // The dialog is added under an empty tag. Later tests use the same lookup returning null
        // to prove the dialog was dismissed.
        ShareDialog dialog = (ShareDialog) detail.getSupportFragmentManager().findFragmentByTag("");
        java.lang.reflect.Field content = ShareDialog.class.getDeclaredField("shareBean");
        content.setAccessible(true);
        // The share content arrives asynchronously. The dialog's private shareBean field becoming
        // non-null is the signal that the buttons have something to share.
        waitFor("the share content", () -> {
            try {
                return content.get(dialog) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so a reflection failure is rethrown
                // as a test failure.
                throw new AssertionError(e);
            }
        });
        return dialog;
    }

    @Test
    public void sharesTheAppPageWithTheUserAsInviter() throws Exception {
        Row user = loginAs(DEMO_MOBILE);
        // ShareAction.last is static and survives earlier shares, so it is cleared first. Only
        // this tap may set it.
        ShareAction.last = null;
        BookDetailActivity2 detail = openDetail("1", "page");
        ShareDialog dialog = openShare(detail);
        tap(dialog.getView().findViewById(R.id.share_wx));

        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        // The shared link carries the logged-in user's id as the inviter query parameter.
        assertEquals("http://203.0.113.10/share?inviter=" + user.s("id"), ShareAction.last.getMedia().toUrl());
        assertEquals("出版集团书城：好书天天读", ShareAction.last.getMedia().getTitle());
        assertEquals(stub.baseUrl() + "/files/banner1.png", ShareAction.last.getMedia().getThumbImage().toUrl());
        // Choosing a platform dismisses the dialog.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void sharesToQqAndQzoneAndCloses() throws Exception {
        loginAs(DEMO_MOBILE);
        BookDetailActivity2 detail = openDetail("1", "page");
        for (int id : new int[] {R.id.share_qq, R.id.share_qqkj}) {
            // Reset on each pass, so the QZONE check cannot pass on the QQ share left over from
            // the first pass.
            ShareAction.last = null;
            ShareDialog dialog = openShare(detail);
            tap(dialog.getView().findViewById(id));
            assertEquals(id == R.id.share_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE, ShareAction.last.getPlatform());
            assertNull(detail.getSupportFragmentManager().findFragmentByTag(""));
        }
    }

    @Test
    public void aUserLoggedInAtTheGateCanActOnReturn() {
        BookDetailActivity2 detail = openDetail("1", "page");
        tap(detail.findViewById(R.id.book_in_sc));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        Row user = loginAs(DEMO_MOBILE);
        // Logging in while the screen is paused is only noticed after a pause and resume. Without
        // this cycle the second tap would still go to login.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        tap(detail.findViewById(R.id.book_in_sc));
        // No second login screen is started, and the add reaches the server as a cart line.
        assertNull(nextStarted());
        waitFor("the cart", () -> !rows("carts", user).isEmpty());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginInsteadOfSharingOrAdding() {
        BookDetailActivity2 detail = openDetail("1", "page");
        // Share, add-to-shelf and add-to-cart each send a logged-out user to login, with the flag
        // that lets them come back to this screen.
        for (int id : new int[] {R.id.share, R.id.book_in_case, R.id.book_in_sc}) {
            tap(detail.findViewById(id));
            Intent login = nextStarted();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(Constant.LOGIN_CAN_BACK, login.getStringExtra(Constant.LOGIN_BOOLEAN_BACK));
        }
        assertNull(detail.getSupportFragmentManager().findFragmentByTag(""));
        assertTrue(stub.store().table("shelves").isEmpty());
        assertTrue(stub.store().table("carts").isEmpty());
    }

    @Test
    public void addsTheBookToTheShelf() {
        Row user = loginAs(DEMO_MOBILE);
        Events events = new Events();
        // Registered before the detail opens so the success event is caught. It is unregistered in
        // finally so the subscriber does not outlive the test.
        EventBusUtil.register(events);
        try {
            BookDetailActivity2 detail = openDetail("1", "page");
            TextView add = detail.findViewById(R.id.book_in_case);
            tap(add);
            waitFor("the shelf", () -> "加入书架成功".equals(latestToast()));
            assertFalse(add.isClickable());
            // Success greys the button: it is no longer clickable and its text takes the main_des
            // colour.
            assertEquals(detail.getResources().getColor(R.color.main_des), add.getCurrentTextColor());
            assertEquals("1", rows("shelves", user).get(0).s("book_id"));
            assertTrue(events.codes.contains(Constant.ADD_SHELF_SUCCESS));
        } finally {
            EventBusUtil.unregister(events);
        }
    }

    @Test
    public void aBookAlreadyOnTheShelfIsNotAddedTwice() {
        Row user = loginAs(DEMO_MOBILE);
        // Book 2 is already on this user's shelf before the detail opens.
        stub.store().table("shelves").add(new Row().with("user_id", user.s("id")).with("book_id", "2").with("add_time", "2024-01-01 00:00:00"));
        BookDetailActivity2 detail = openDetail("2", "ebook");
        // An e-book's shelf button is ebook_in, not the paper book's book_in_case.
        TextView add = detail.findViewById(R.id.ebook_in);
        tap(add);
        // the refusal greys the button too, without the success toast
        waitFor("the answer", () -> !add.isClickable());
        assertNotEquals("加入书架成功", latestToast());
        // The refusal leaves the single existing shelf row as it is.
        assertEquals(1, rows("shelves", user).size());
    }

    @Test
    public void addsAPaperBookToTheCart() {
        Row user = loginAs(DEMO_MOBILE);
        BookDetailActivity2 detail = openDetail("1", "page");
        // Waiting for the badge to read "0" first makes sure the later "1" comes from this tap and
        // not from the initial load.
        waitFor("the cart badge", () -> text(detail, R.id.t_num).equals("0"));
        TextView add = detail.findViewById(R.id.book_in_sc);
        assertTrue(add.isClickable());
        tap(add);
        waitFor("the cart badge", () -> text(detail, R.id.t_num).equals("1"));
        assertEquals("加入购物车成功", latestToast());
        assertFalse(add.isClickable());
        Row line = rows("carts", user).get(0);
        assertEquals("1", line.s("book_id"));
        // A first add creates one line of quantity 1.
        assertEquals(1, line.i("book_num"));
    }

    @Test
    public void addingABookAlreadyInTheCartRaisesItsQuantity() {
        Row user = loginAs(DEMO_MOBILE);
        BookDetailActivity2 first = openDetail("1", "page");
        // Both screens are opened before any add, so the second still has an enabled button when
        // it is tapped.
        BookDetailActivity2 second = openDetail("1", "page");
        tap(first.findViewById(R.id.book_in_sc));
        waitFor("the first add", () -> !rows("carts", user).isEmpty());
        tap(second.findViewById(R.id.book_in_sc));
        waitFor("the second add", () -> rows("carts", user).get(0).i("book_num") == 2);
        // The second add raises the existing line to quantity 2 instead of creating a second line.
        assertEquals(1, rows("carts", user).size());

        BookDetailActivity2 again = openDetail("1", "page");
        // A detail opened after the book is in the cart starts with the cart button disabled.
        assertFalse(again.findViewById(R.id.book_in_sc).isClickable());
    }
}
