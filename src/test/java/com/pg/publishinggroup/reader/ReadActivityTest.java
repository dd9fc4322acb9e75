/*
 * Drives the reader as a user would. Books open either through the detail screen's try-read button
 * or with the extras the Shelf tab passes, and every open waits until the first chapter has been
 * split into pages. Pages are then turned by synthetic swipes and menu taps. What the reader shows
 * is read back by drawing its view onto a recording canvas, so assertions compare the very strings
 * drawn, including the chapter name and page counter. Saved settings are checked through SPUtils,
 * and shelves, carts, orders and balances through the stub server's rows for the logged-in user.
 */
package com.pg.publishinggroup.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.ibaselib.views.PayPwdEditText;
import com.glong.reader.view.MenuView;
import com.glong.reader.widget.ReaderResolve;
import com.glong.reader.widget.ReaderView;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.pay.BalanceDialog;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.read.AddShelfDialog;
import com.pg.publishinggroup.read.NeedBuyDialog;
import com.pg.publishinggroup.read.ReadActivity;
import com.pg.publishinggroup.testing.AppTest;
import com.pg.publishinggroup.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Row;

/**
 * Jobs 23-26: the reader opened from a book's detail or the Shelf, its display settings, leaving
 * it and buying an e-book from it. Native graphics, so text is measured at its real size.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest extends AppTest {

    /** Opens the book's detail as the book lists do and taps its try-read button. */
    private ReadActivity tryRead(String id, boolean ebook) {
        // The detail screen takes the book id as a string and the type as "ebook" or "page". The
        // price field filling in shows that the detail has loaded; only then is the try-read
        // button for that type tapped.
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString(Constant.BOOK_TYPE, ebook ? "ebook" : "page");
        BookDetailActivity2 detail = launch(BookDetailActivity2.class, extras);
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.book_price)).length() > 0);
        tap(detail.findViewById(ebook ? R.id.ebook_try_read : R.id.book_try));
        return opened(ReadActivity.class);
    }

    /** Opens the book as a tap on the Shelf tab does (NewMemberFragment's extras). */
    private ReadActivity fromShelf(String id, boolean ebook) {
        Bundle extras = new Bundle();
        // Unlike tryRead, the id goes in as an int under BOOK_ID, so a non-numeric id throws
        // NumberFormatException here. The cover is taken from the stub's books row.
        extras.putInt(Constant.BOOK_ID, Integer.parseInt(id));
        extras.putString("cover", stub.store().find("books", "id", id).s("cover"));
        extras.putString(Constant.BOOK_TYPE, ebook ? "ebook" : "page");
        // With this exit tag, Back offers the cart rather than the shelf, which
        // leavingABookOpenedFromTheShelfOffersTheCart checks.
        extras.putString(Constant.BOOK_EXIT_TAG, "book_shopping_cart");
        extras.putString(Constant.SHELF_ADD, "0");
        ReadActivity read = launch(ReadActivity.class, extras);
        // Launch returns before the chapter is fetched, so the page count is polled until the
        // first chapter has been paginated.
        waitFor("the first page", () -> resolve(read).getPageSum() > 0);
        return read;
    }

    private <A extends android.app.Activity> A opened(Class<A> cls) {
        // Waits until the application's shadow records a started activity, so the caller's tap
        // must already have asked to start one. A reader also gets the first-page wait, since its
        // content loads after launch.
        waitFor(cls.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        A a = launchStarted(cls);
        if (a instanceof ReadActivity) {
            waitFor("the first page", () -> resolve((ReadActivity) a).getPageSum() > 0);
        }
        return a;
    }

    private static ReaderView reader(ReadActivity read) {
        return read.findViewById(R.id.extend_reader);
    }

    private static ReaderResolve resolve(ReadActivity read) {
        return reader(read).getReaderManager().getReaderResolve();
    }

    /** What the reader draws: the page's lines, then the chapter name and "page/pages". */
    private static List<String> drawn(ReadActivity read) {
        ReaderView view = reader(read);
        List<String> out = new ArrayList<>();
        // The bitmap takes the view's size, so the view must already be laid out, because
        // Bitmap.createBitmap throws on a zero width or height. Only the two String overloads of
        // drawText are overridden to record text instead of painting it, so text drawn through
        // other overloads is not captured.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                out.add(text.substring(start, end));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    /** Lets animations run: time passes and the window draws (the drawer slides as it draws). */
    private static void frames(ReadActivity read) {
        View decor = read.getWindow().getDecorView();
        // Two one-second steps, each followed by a draw of the whole window, give the drawer's
        // slide time to finish before the looper is idled.
        for (int i = 0; i < 2; i++) {
            advance(Duration.ofSeconds(1));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        ShadowLooper.idleMainLooper();
    }

    private static String progress(ReadActivity read) {
        List<String> d = drawn(read);
        // The last two drawn strings are the chapter name and the counter. A capture ending in
        // "第1章 序幕" and "1/5" therefore gives "第1章 序幕 1/5".
        return d.get(d.size() - 2) + " " + d.get(d.size() - 1);
    }

    private static String squeeze(String s) {
        // Drops ordinary whitespace and the ideographic space U+3000, so line wrapping and
        // paragraph indents can't make two equal texts differ. Three characters separated by a
        // newline and an ideographic space come out simply joined.
        return s.replaceAll("[\\s\u3000]", "");
    }

    private String chapter(String id) {
        // Carriage-return line ends are folded to single newlines before the text is cut at
        // offsets from getCharIndex.
        return stub.store().find("chapters", "id", id).s("content").replace("\r\n", "\n");
    }

    private static void touch(ReadActivity read, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // X moves only between down and up, at a fixed height of 200 and 40 ms apart; when fromX
        // equals toX the gesture is a tap.
        read.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        read.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void next(ReadActivity read) {
        // A leftward swipe of 220 px turns forward.
        touch(read, 260, 40);
    }

    private static void prev(ReadActivity read) {
        // A rightward swipe of the same length turns back.
        touch(read, 40, 260);
    }

    /** A tap in the middle third: the menu. */
    private static void menu(ReadActivity read) {
        touch(read, 160, 160);
        // Asserting here makes a test fail at the tap that should have opened the menu, not at
        // some later step.
        assertTrue(((MenuView) read.findViewById(R.id.menu_view)).isShowing());
    }

    private static <F extends Fragment> F shown(FragmentActivity a, Class<F> cls) {
        // Idles first so that a dialog fragment's pending transaction has committed. Only
        // fragments that are still added count, so a dismissed dialog is not returned.
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int background(ReadActivity read) {
        // Throws ClassCastException if the reader's background is not a plain ColorDrawable.
        return ((ColorDrawable) reader(read).getBackground()).getColor();
    }

    private List<Row> rows(String table, Row user) {
        // Rows of the stub table whose user_id equals this user's id.
        return stub.store().where(table, r -> r.is("user_id", user.s("id")));
    }

    @Test
    public void triesAnEBookFromItsDetailAndTurnsItsPages() {
        loginAs(DEMO_MOBILE);
        ReadActivity read = tryRead("2", true);
        List<String> first = drawn(read);
        int pages = resolve(read).getPageSum();
        // At least two pages are needed for the forward and backward turns below.
        assertTrue(pages > 1);
        assertEquals("第1章", first.get(0));
        assertEquals("第1章 序幕 1/" + pages, progress(read));

        next(read);
        assertEquals("第1章 序幕 2/" + pages, progress(read));
        // the first page held the text up to where the second begins
        String text = chapter("3");
        // The char index now gives the offset, in chapter row 3's text, of the second page's first
        // character. So the first page's lines, without the chapter name and the counter, must
        // equal the text before that offset.
        int at = resolve(read).getCharIndex();
        assertEquals(squeeze(text.substring(0, at)), squeeze(String.join("", first.subList(0, first.size() - 2))));
        assertTrue(squeeze(text.substring(at)).startsWith(squeeze(drawn(read).get(0))));

        prev(read);
        // Turning back redraws the first page exactly, string for string.
        assertEquals(first, drawn(read));
    }

    @Test
    public void withoutANetworkTheReaderSaysSoAndCloses() {
        loginAs(DEMO_MOBILE);
        networkDown();
        Bundle extras = new Bundle();
        extras.putInt(Constant.BOOK_ID, 2);
        extras.putString(Constant.BOOK_TYPE, "ebook");
        extras.putString(Constant.SHELF_ADD, "0");
        ReadActivity read = launch(ReadActivity.class, extras);
        // The reader finishes by itself once loading fails; waiting on isFinishing avoids
        // depending on when the failure arrives.
        waitFor("the reader to close", read::isFinishing);
        assertEquals("网络异常，请稍后重试", latestToast());
    }

    @Test
    public void pagesCrossChapterEndsAndStopAtTheEndsOfTheBook() {
        loginAs(DEMO_MOBILE);
        ReadActivity read = tryRead("1", false);
        // On the very first page a backward turn stays put and only shows a toast.
        prev(read);
        assertEquals("没有上一页啦", latestToast());
        int pages = resolve(read).getPageSum();
        // Starting at page 1, pages − 1 forward turns reach the last page; the next turn crosses
        // into chapter index 1, which must load before it has pages.
        for (int i = 1; i < pages; i++) next(read);
        assertEquals("第1章 序幕 " + pages + "/" + pages, progress(read));
        next(read);
        waitFor("chapter 2", () -> resolve(read).getChapterIndex() == 1 && resolve(read).getPageSum() > 0);
        assertEquals("第2章", drawn(read).get(0));
        assertTrue(progress(read).startsWith("第2章 启程 1/"));
        prev(read);
        assertEquals("第1章 序幕 " + pages + "/" + pages, progress(read));

        // the chapter seek bar jumps to the start of a chapter; the last page goes no further
        SeekBar chapters = read.findViewById(R.id.chapter_seek_bar);
        chapters.setProgress(1);
        // setProgress called from code reports no finished drag, so the stop-tracking callback is
        // invoked by hand to make the jump to chapter index 1.
        shadowOf(chapters).getOnSeekBarChangeListener().onStopTrackingTouch(chapters);
        int last = resolve(read).getPageSum();
        for (int i = 1; i < last; i++) next(read);
        // A turn past the last page of chapter index 1 is refused with a toast, and the counter
        // stays at last/last.
        next(read);
        assertEquals("没有下一页啦", latestToast());
        assertEquals("第2章 启程 " + last + "/" + last, progress(read));

        // a larger font gives more pages and keeps the page's first character in view
        prev(read);
        int start = resolve(read).getCharIndex();
        menu(read);
        tap(read.findViewById(R.id.setting));
        tap(read.findViewById(R.id.font_big));
        assertTrue(resolve(read).getPageSum() > last);
        // Re-pagination keeps the page that holds the old first character, so the new page starts
        // at or before it.
        assertTrue(resolve(read).getCharIndex() <= start);
        read.onBackPressed();
        next(read);
        assertTrue(resolve(read).getCharIndex() > start);
    }

    @Test
    public void changesTheDisplayAndKeepsItForTheNextOpen() {
        loginAs(DEMO_MOBILE);
        ReadActivity read = tryRead("1", false);
        int pages = resolve(read).getPageSum();
        menu(read);
        tap(read.findViewById(R.id.setting));
        assertEquals(View.VISIBLE, read.findViewById(R.id.setting_container).getVisibility());
        tap(read.findViewById(R.id.font_big));
        int bigger = resolve(read).getPageSum();
        tap(read.findViewById(R.id.space_big));
        int spaced = resolve(read).getPageSum();
        // The larger font and the larger line spacing each strictly add pages, and their effects
        // stack.
        assertTrue(pages < bigger && bigger < spaced);
        tap(read.findViewById(R.id.bg_3));
        int bg = read.getResources().getColor(R.color.reader_bg_2);
        assertEquals(bg, background(read));
        tap(read.findViewById(R.id.night));
        assertEquals(read.getResources().getColor(R.color.setting_bg_night), background(read));
        assertEquals(View.VISIBLE, read.findViewById(R.id.not_night).getVisibility());
        ((SeekBar) read.findViewById(R.id.light_seek_bar)).setProgress(51);
        // Progress 51 is expected to give a window brightness of 0.2, which is 51 / 255.
        assertEquals(0.2f, read.getWindow().getAttributes().screenBrightness, 0.001f);
        SPUtils sp = SPUtils.getInstance();
        assertEquals("80", sp.getString(Constant.TEXT_SIZE));
        assertEquals("20", sp.getString(Constant.LINE_SPACE));
        // The stored background is the chosen colour, not the night colour on screen at this
        // moment.
        assertEquals(bg, sp.getInt(Constant.TEXT_BG));
        assertTrue(sp.getBoolean(Constant.TEXT_IS_NIGHT));

        // the next reader opens at night with the same size, spacing and chosen background
        ReadActivity again = tryRead("1", false);
        // The new reader paginates with the stored size and spacing, so it gets the same page
        // count as after the last change.
        assertEquals(spaced, resolve(again).getPageSum());
        assertEquals(bg, background(again));
        assertEquals(View.GONE, again.findViewById(R.id.night).getVisibility());
    }

    @Test
    public void leavingKeepsThePlaceAndAddsTheBookToTheShelf() {
        Row user = loginAs(DEMO_MOBILE);
        ReadActivity read = tryRead("2", true);
        next(read);
        next(read);
        List<String> page = drawn(read);
        read.onBackPressed();
        // Leaving a try-read book that is not on the shelf stops to offer the shelf instead of
        // finishing.
        View dialog = shown(read, AddShelfDialog.class).getView();
        assertEquals("喜欢这本书就加入书架吧", text(dialog, R.id.t));
        tap(dialog.findViewById(R.id.add_in));
        waitFor("the shelf", read::isFinishing);
        assertEquals("加入书架成功", latestToast());
        assertEquals("2", rows("shelves", user).get(0).s("book_id"));
        // Two forward turns from page index 0 leave index 2, saved under the key ending in the
        // book id 2.
        assertEquals(2, SPUtils.getInstance().getInt(Constant.BOOK_PAGE_INDEX + "_2"));

        // the next open resumes there; the book is on the shelf now, so Back leaves at once
        ReadActivity again = tryRead("2", true);
        // The resumed reader draws exactly the strings of the page it was left on.
        assertEquals(page, drawn(again));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Still one shelf row: the second visit added no duplicate.
        assertEquals(1, rows("shelves", user).size());
    }

    @Test
    public void leavingABookOpenedFromTheShelfOffersTheCart() {
        Row user = loginAs(DEMO_MOBILE);
        ReadActivity read = fromShelf("1", false);
        next(read);
        read.onBackPressed();
        View dialog = shown(read, AddShelfDialog.class).getView();
        assertEquals("喜欢这本书就加入购物车吧", text(dialog, R.id.t));
        assertEquals("加购物车", text(dialog, R.id.add_in));
        tap(dialog.findViewById(R.id.add_in));
        waitFor("the cart", read::isFinishing);
        assertEquals("加入购物车成功", latestToast());
        Row line = rows("carts", user).get(0);
        assertEquals("1", line.s("book_id"));
        assertEquals(1, line.i("book_num"));

        // cancel keeps the place too, and adds nothing
        ReadActivity again = fromShelf("1", false);
        // The first visit left after one turn, so this one resumes at page index 1; one more turn
        // saves 2 even though the dialog is cancelled.
        assertEquals(1, resolve(again).getPageIndex());
        next(again);
        again.onBackPressed();
        tap(shown(again, AddShelfDialog.class).getView().findViewById(R.id.cancel));
        assertTrue(again.isFinishing());
        assertEquals(2, SPUtils.getInstance().getInt(Constant.BOOK_PAGE_INDEX + "_1"));

        // an e-book cannot go into the cart: the refusal is shown and the reader closes
        ReadActivity ebook = fromShelf("4", true);
        ebook.onBackPressed();
        tap(shown(ebook, AddShelfDialog.class).getView().findViewById(R.id.add_in));
        waitFor("the refusal", ebook::isFinishing);
        assertEquals("电子书不能加入购物车", latestToast());
        // The cart still holds only the paper book's line from above.
        assertEquals(1, rows("carts", user).size());
    }

    @Test
    public void buysTheEBookFromAPaidChapterInTheCatalogue() {
        Row user = loginAs(DEMO_MOBILE);
        ReadActivity read = tryRead("2", true);
        menu(read);
        tap(read.findViewById(R.id.reader_catalogue));
        // The drawer slides in by animation, so time and drawing are needed before isDrawerOpen
        // turns true.
        frames(read);
        assertTrue(((DrawerLayout) read.findViewById(R.id.drawerLayout)).isDrawerOpen(read.findViewById(R.id.navigation)));
        RecyclerView list = read.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 hides its price mark and row 1 shows it; tapping row 1 brings up the purchase
        // dialog with the book's price.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.p).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.p).getVisibility());
        tap(row(list, 1));
        View dialog = shown(read, NeedBuyDialog.class).getView();
        assertEquals("19.90", text(dialog, R.id.money));
        tap(dialog.findViewById(R.id.togo));
        // Choosing to pay closes the reader before the payment screen starts.
        assertTrue(read.isFinishing());

        ChoicePayActivity pay = opened(ChoicePayActivity.class);
        Row order = rows("orders", user).get(0);
        assertEquals(order.s("id"), pay.getIntent().getStringExtra("e_orderId"));
        assertEquals("ebook", order.s("kind"));
        // The new order has status 6 before payment; the wait below expects status 1 once the
        // balance payment goes through.
        assertEquals(6, order.i("status"));
        assertEquals("19.90", order.s("order_amount"));
        assertEquals("2", order.<Row>list("books").get(0).s("book_id"));
        assertEquals("需支付金额: 19.90", text(pay.getWindow().getDecorView(), R.id.book_price));
        // The balance label reads 0.00 until the account has loaded, so the test waits for another
        // value before paying.
        waitFor("the balance", () -> !"0.00".equals(text(pay.getWindow().getDecorView(), R.id.t_balance)));
        tap(pay.findViewById(R.id.pay));
        View balance = shown(pay, BalanceDialog.class).getView();
        ((PayPwdEditText) balance.findViewById(R.id.psd)).setText("123456");
        tap(balance.findViewById(R.id.pay));
        waitFor("the payment", () -> order.i("status") == 1);
        // The user's stored balance ends at 180.10, which is 19.90 below 200.00.
        assertEquals("180.10", user.s("balance"));

        // the bought book reads on into its paid chapters
        ReadActivity again = tryRead("2", true);
        SeekBar chapters = again.findViewById(R.id.chapter_seek_bar);
        chapters.setProgress(1);
        // As above, the chapter jump needs the stop-tracking callback to be called by hand.
        shadowOf(chapters).getOnSeekBarChangeListener().onStopTrackingTouch(chapters);
        waitFor("chapter 2", () -> resolve(again).getPageSum() > 0);
        assertEquals("第2章", drawn(again).get(0));
        // shownNone counts any NeedBuyDialog instance, added or not, and does not idle the looper
        // first.
        assertTrue(shownNone(again, NeedBuyDialog.class));
    }

    private static boolean shownNone(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return false;
        }
        return true;
    }

    @Test
    public void turningIntoAPaidChapterAsksToBuyAndCancelLeavesWithoutAnOrder() {
        loginAs(DEMO_MOBILE);
        ReadActivity read = tryRead("2", true);
        int pages = resolve(read).getPageSum();
        // From page 1, pages − 1 turns reach the last page, and the final turn crosses into
        // chapter index 1, which is paid.
        for (int i = 0; i < pages; i++) next(read);
        waitFor("chapter 2", () -> resolve(read).getChapterIndex() == 1 && resolve(read).getPageSum() > 0);
        assertEquals("付费内容", drawn(read).get(0));
        // The paid chapter is drawn as a placeholder heading, and the checked phrase appears
        // nowhere on the page.
        assertFalse(drawn(read).toString().contains("街角的书店"));
        tap(shown(read, NeedBuyDialog.class).getView().findViewById(R.id.cancel));
        assertTrue(read.isFinishing());
        // Cancelling leaves no order at all in the stub.
        assertTrue(stub.store().table("orders").isEmpty());
    }

    @Test
    public void aBookBoughtMeanwhileIsNotOrderedAgain() {
        Row user = loginAs(DEMO_MOBILE);
        ReadActivity read = tryRead("2", true);
        menu(read);
        tap(read.findViewById(R.id.reader_catalogue));
        frames(read);
        tap(row(read.findViewById(R.id.recyclerView), 1));
        View dialog = shown(read, NeedBuyDialog.class).getView();
        // The book is granted after the dialog opened but before the tap, so the purchase request
        // meets a book that has already been bought.
        stub.store().grantBook(user.s("id"), "2");
        tap(dialog.findViewById(R.id.togo));
        waitFor("the refusal", () -> "您已购买该书".equals(latestToast()));
        assertTrue(stub.store().table("orders").isEmpty());
        // No payment screen or other activity has been started.
        assertNull(nextStarted());
    }
}
