/*
 * Exercises the Shelf tab and the Mine tab's e-book list against the stub server's store. Tests
 * seed shelf rows with shelve and open the grid with openShelf. They then tap, long-press or pay,
 * and check the started Intents, the grid's rows and the store. The user field must be set by
 * loginAs before shelve runs, and main is set only by openShelf. assertReads fixes the extras
 * every reader launch from these screens carries, and the last test checks MemberAdapter alone,
 * without the network.
 */
package com.pg.publishinggroup.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MemberReadBean;
import com.pg.publishinggroup.commen.pay.BalanceDialog;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.member.adapter.MemberAdapter;
import com.pg.publishinggroup.mine.ui.bookshelf.MineBookActivity;
import com.pg.publishinggroup.read.ReadActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Row;

/** Jobs 45-47: the Shelf tab (open, remove, reload after an add) and my e-books from the Mine tab. */
public class ShelfTest extends AppTest {
    /**
     * Set by loginAs in each test; shelve reads its id, so it must be set first.
     */
    private Row user;
    /**
     * Set by openShelf; the tests reach the tabs and fragments through it after opening the grid.
     */
    private MainActivity main;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void shelve(String... bookIds) {
        for (String id : bookIds) {
            // One shelves row per id, in the order given, all with the same add time.
            stub.store().table("shelves").add(new Row().with("user_id", user.s("id")).with("book_id", id).with("add_time", "2024-05-01 10:00:00"));
        }
    }

    /** MainActivity's Shelf tab, its grid showing count books and the "+" tile. */
    private RecyclerView openShelf(int count) {
        main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // The fragment tagged 书架 may have no view right after select, so the view is awaited
        // before the grid is looked up.
        waitFor("the Shelf tab", () -> main.getSupportFragmentManager().findFragmentByTag("书架").getView() != null);
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("书架").getView().findViewById(R.id.recyclerView);
        // The grid holds one item per shelved book plus the trailing "+" tile, so openShelf(0)
        // waits for 1 item and openShelf(2) for 3.
        waitFor("the shelf", () -> grid.getAdapter().getItemCount() == count + 1);
        return grid;
    }

    private static void assertReads(Intent read, int bookId, String type) {
        // A reader launch must target ReadActivity and carry the book id as an int extra (0 when
        // absent), the book type and the exit tag book_shopping_cart.
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(bookId, read.getIntExtra(Constant.BOOK_ID, 0));
        assertEquals(type, read.getStringExtra(Constant.BOOK_TYPE));
        assertEquals("book_shopping_cart", read.getStringExtra(Constant.BOOK_EXIT_TAG));
    }

    @Test
    public void theShelfOpensItsBooksInTheReaderAndItsPlusTileGoesHome() {
        user = loginAs(DEMO_MOBILE);
        // Book 2 is granted and book 1 is not: the granted book shows without the try-read badge
        // and opens as ebook, while the other shows the badge and opens as page.
        stub.store().grantBook(user.s("id"), "2");
        shelve("1", "2");
        RecyclerView grid = openShelf(2);
        assertEquals("山城往事", text(row(grid, 0), R.id.t));
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.try_read).getVisibility());
        assertEquals("长河落日", text(row(grid, 1), R.id.t));
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.try_read).getVisibility());

        tap(row(grid, 0));
        assertReads(nextStarted(), 2, "ebook");
        tap(row(grid, 1));
        Intent read = nextStarted();
        assertReads(read, 1, "page");
        // The cover extra is a full URL, built from the stub's base URL.
        assertEquals(stub.baseUrl() + "/files/cover1.png", read.getStringExtra("cover"));

        // Position 2 is the "+" tile after the two books; it switches MainActivity back to tab 0.
        tap(row(grid, 2));
        assertEquals(0, ((TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
    }

    @Test
    public void withoutALoginTheShelfAndMineSendToLoginClearingTheTask() {
        TabLayout tabs = launch(MainActivity.class).findViewById(R.id.main_tabs);
        for (int tab = 1; tab <= 2; tab++) {
            tabs.getTabAt(tab).select();
            // Runs the posts that are due now, so the login Intent has been started before
            // nextStarted reads it; tabs 1 and 2 are each tried in turn.
            advance(Duration.ZERO);
            Intent login = nextStarted();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // Compared by equality, so the flags must be exactly NEW_TASK | CLEAR_TASK and no
            // other bit.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        }
    }

    @Test
    public void aBookAddedFromItsDetailShowsOnTheOpenShelf() {
        user = loginAs(DEMO_MOBILE);
        shelve("1");
        RecyclerView grid = openShelf(1);
        Bundle extras = new Bundle();
        extras.putString("id", "4");
        extras.putString(Constant.BOOK_TYPE, "ebook");
        // The detail screen opens book 4 as an ebook, while the first MainActivity and its shelf
        // grid stay alive behind it.
        BookDetailActivity2 detail = launch(BookDetailActivity2.class, extras);
        // A non-empty price shows that the detail's answer has arrived before ebook_in is tapped.
        waitFor("the detail", () -> text(detail.getWindow().getDecorView(), R.id.book_price).length() > 0);
        tap(detail.findViewById(R.id.ebook_in));
        // The shelf is never reopened. Its count going from 2 (one book plus the tile) to 3 shows
        // it reloaded by itself, and the new book shows as row 0.
        waitFor("the shelf reloaded", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("四季书简", text(row(grid, 0), R.id.t));
    }

    @Test
    public void theLongPressMenuRemovesABook() {
        user = loginAs(DEMO_MOBILE);
        shelve("1", "3");
        RecyclerView grid = openShelf(2);
        row(grid, 1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press menu removes the book; afterwards only book 3's store row is
        // left, so row 1 held book 1.
        shadowOf(menu).clickOnItem(0);
        waitFor("the shelf without it", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals("小镇故事集", text(row(grid, 0), R.id.t));
        assertEquals(1, stub.store().table("shelves").size());
        assertEquals("3", stub.store().table("shelves").get(0).s("book_id"));
    }

    @Test
    public void removingTheLastBookEmptiesTheShelf() {
        user = loginAs(DEMO_MOBILE);
        shelve("1");
        RecyclerView grid = openShelf(1);
        row(grid, 0).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // With its only book gone the grid still holds the "+" tile, so the count falls to 1, not
        // 0.
        waitFor("the empty shelf", () -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theShelfStopsHearingEventsOnceItsViewIsGone() {
        user = loginAs(DEMO_MOBILE);
        openShelf(0);
        Fragment shelf = main.getSupportFragmentManager().findFragmentByTag("书架");
        // commitNow removes the fragment at once, running its view teardown before the check.
        main.getSupportFragmentManager().beginTransaction().remove(shelf).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(shelf));
    }

    @Test
    public void removingABookNoLongerOnTheShelfShowsTheRefusal() {
        user = loginAs(DEMO_MOBILE);
        shelve("1", "3");
        RecyclerView grid = openShelf(2);
        // Deletes book 1's store row behind the open grid, so removing row 1 is refused with
        // 该书不在书架中 and the grid keeps all three items.
        stub.store().table("shelves").remove(0);
        row(grid, 1).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        waitFor("the refusal", () -> "该书不在书架中".equals(latestToast()));
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void anEBookPaidByBalanceShowsInMyEBooksAndOpens() {
        user = loginAs(DEMO_MOBILE);
        stub.store().grantBook(user.s("id"), "1");
        // An order for book 6 at 25.00 is inserted straight into the store, so the pay screen can
        // be launched on its id without the cart step.
        Row order = stub.store().insert("orders", new Row().with("order_sn", "E2024050100001").with("user_id", user.s("id"))
                .with("kind", "ebook").with("status", 6).with("order_amount", "25.00").with("total_amount", "25.00")
                .with("books", Collections.singletonList(new Row().with("book_id", "6").with("book_name", "海上来信")
                        .with("cover", "/files/cover6.png").with("price", "25.00").with("book_num", 1))));
        // the reader's buy dialog starts the payment this way once Cart/ebookBuy has made the order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoicePayActivity.class);
        intent.putExtra(Constant.SOURCE_PAY, 4);
        intent.putExtra("e_orderId", order.s("id"));
        intent.putExtra("price", "25.00");
        intent.putExtra("cover", stub.baseUrl() + "/files/cover6.png");
        ChoicePayActivity pay = launch(ChoicePayActivity.class, intent);
        tap(pay.findViewById(R.id.pay));
        // Tapping pay with these extras shows a BalanceDialog fragment; get() throws if none was
        // added.
        BalanceDialog dialog = (BalanceDialog) pay.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BalanceDialog).findFirst().get();
        ((TextView) dialog.getView().findViewById(R.id.psd)).setText("123456");
        tap(dialog.getView().findViewById(R.id.pay));
        waitFor("the payment", () -> "支付成功".equals(latestToast()));
        // The seeded balance less the order amount: 200.00 - 25.00 = 175.00.
        assertEquals("175.00", user.s("balance"));

        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        advance(Duration.ZERO);
        // The Mine fragment, tagged 我的, lists its options in a RecyclerView; option row 1 opens my
        // e-books.
        RecyclerView options = main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.recyclerView);
        tap(row(options, 1));
        MineBookActivity books = launchStarted(MineBookActivity.class);
        RecyclerView grid = books.findViewById(R.id.recyclerView);
        // One row, the paid book, even though book 1 is also granted.
        waitFor("my e-books", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("海上来信", text(row(grid, 0), R.id.t));
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.try_read).getVisibility());
        tap(row(grid, 0));
        Intent read = nextStarted();
        assertReads(read, 6, "ebook");
        // A book opened from my e-books reads in full as ebook and carries SHELF_ADD "1".
        assertEquals("1", read.getStringExtra(Constant.SHELF_ADD));
    }

    @Test
    public void theGridKeepsBooksGivenAgainInItsOwnList() {
        // The list holds the same bean twice, and setDatas gets the very list the adapter was
        // built with. The count of 3, two books plus the "+" tile, shows the rows are neither
        // dropped nor doubled.
        List<MemberReadBean.DataBean> books = new ArrayList<>(Collections.nCopies(2, new MemberReadBean.DataBean()));
        MemberAdapter adapter = new MemberAdapter(RuntimeEnvironment.getApplication(), books);
        adapter.setDatas(books);
        assertEquals(3, adapter.getItemCount());
    }
}
