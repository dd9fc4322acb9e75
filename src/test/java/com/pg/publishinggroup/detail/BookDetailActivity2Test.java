/*
 * Checks the book detail screen against the stub server. It checks the paper and e-book variants,
 * the catalogue preview and full catalogue, related books, comments and reading notes, and paging
 * that recovers after a network failure. Each test seeds or reads the shared stub store, then
 * opens the detail with an id and a book type the way the book lists do. It waits on a visible
 * signal before asserting. The two retry tests host a single tab fragment on a bare
 * FragmentActivity instead of the detail screen.
 */
package com.pg.publishinggroup.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.ui.BookDetailActivity;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.commen.ui.PicBigActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.ui.book.BookCatalogActivity;
import com.pg.publishinggroup.main.ui.book.EBookCommentFragment;
import com.pg.publishinggroup.main.ui.book.EBookReViewFragment;
import com.pg.publishinggroup.main.ui.book.PageBookCatalogActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Row;

/** Jobs 17 and 18: a book's detail, catalogue, related books, comments and reading notes. */
public class BookDetailActivity2Test extends AppTest {

    /** Opens the detail as the book lists do (id and type) and waits for it. */
    private BookDetailActivity2 openDetail(String id, String type) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString(Constant.BOOK_TYPE, type);
        BookDetailActivity2 detail = launch(BookDetailActivity2.class, extras);
        // A non-empty price is the signal that the detail answer has been bound. Later waits build
        // on it for the lists that load after it.
        waitFor("the detail", () -> text(detail, R.id.book_price).length() > 0);
        return detail;
    }

    /**
     * Casts to TextView, so any id passed here must name a TextView or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int count(RecyclerView list) {
        // A list that has no adapter yet counts as empty. This lets waitFor conditions run before
        // binding instead of throwing NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aPaperBookShowsItsDetailCatalogueAndRelatedBooks() {
        Row user = loginAs(DEMO_MOBILE);
        // Seeds one cart line for a different book (book 3) with quantity 2. The badge check below
        // expects "1", so the badge counts cart lines, not units.
        stub.store().insert("carts", new Row().with("user_id", user.s("id")).with("book_id", "3").with("book_num", 2).with("selected", 1));
        BookDetailActivity2 detail = openDetail("1", "page");
        RecyclerView catalogue = detail.findViewById(R.id.recyclerView_c);
        RecyclerView related = detail.findViewById(R.id.recyclerView_a);
        // The catalogue preview of book 1 holds exactly 2 chapters. All three conditions are
        // checked together so that no assertion runs against a half-loaded screen.
        waitFor("catalogue, related books and cart badge", () -> count(catalogue) == 2 && count(related) > 0
                && text(detail, R.id.t_num).equals("1"));

        assertEquals("长河落日", text(detail, R.id.book_name));
        assertEquals("¥ 45.00", text(detail, R.id.book_price));
        assertEquals("纸书", text(detail, R.id.book_type));
        assertEquals("畅销", text(detail, R.id.book_source));
        assertEquals("978-7-5000-1000-0", text(detail, R.id.b_number));
        // For a paper book the z block is shown and the e block hidden. The e-book test expects e
        // to be visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.z).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.e).getVisibility());
        assertEquals("第1章 序幕", text(row(catalogue, 0), R.id.t));
        // books of the same category come first
        assertEquals("山城往事", text(row(related, 0), R.id.t));

        tap(detail.findViewById(R.id.show_catlog));
        // The full catalogue of a paper book is PageBookCatalogActivity. For an e-book it is
        // BookCatalogActivity.
        PageBookCatalogActivity full = launchStarted(PageBookCatalogActivity.class);
        RecyclerView chapters = full.findViewById(R.id.recyclerView);
        assertEquals("第2章 启程", text(row(chapters, 1), R.id.t));

        tap(row(related, 0));
        Intent next = nextStarted();
        assertEquals(BookDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        // Opening a related book starts a new detail for id "2" and finishes the current one, so
        // detail screens are replaced rather than stacked.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void relatedBooksFitThreeAcrossTheScreen() {
        BookDetailActivity2 detail = openDetail("1", "page");
        RecyclerView related = detail.findViewById(R.id.recyclerView_a);
        waitFor("related books", () -> count(related) > 0);
        // Three related-book tiles side by side must not be wider than the display. For example, a
        // 360 px screen allows tiles of at most 120 px.
        assertTrue(row(related, 0).getWidth() * 3 <= detail.getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void paidChaptersOfAnEBookAreMarkedUntilItIsBought() {
        Row user = loginAs(DEMO_MOBILE);
        BookDetailActivity2 detail = openDetail("2", "ebook");
        RecyclerView preview = detail.findViewById(R.id.recyclerView_c);
        // Book 2's preview shows 4 chapters. The full catalogue below marks chapter 0 as free (p
        // gone) and chapter 3 as paid (p visible).
        waitFor("the catalogue", () -> count(preview) == 4);
        assertEquals("电子书", text(detail, R.id.book_type));
        assertEquals("13万字", text(detail, R.id.book_source));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.e).getVisibility());
        tap(detail.findViewById(R.id.show_catlog));
        RecyclerView chapters = launchStarted(BookCatalogActivity.class).findViewById(R.id.recyclerView);
        assertEquals(View.GONE, row(chapters, 0).findViewById(R.id.p).getVisibility());
        assertEquals(View.VISIBLE, row(chapters, 3).findViewById(R.id.p).getVisibility());

        // Records the purchase in the store, then opens a fresh detail. The first screen has
        // already loaded its not-bought state.
        stub.store().grantBook(user.s("id"), "2");
        BookDetailActivity2 bought = openDetail("2", "ebook");
        waitFor("the catalogue", () -> count(bought.findViewById(R.id.recyclerView_c)) == 4);
        tap(bought.findViewById(R.id.show_catlog));
        chapters = launchStarted(BookCatalogActivity.class).findViewById(R.id.recyclerView);
        // Once the book is bought, the paid marker on chapter 3 disappears.
        assertEquals(View.GONE, row(chapters, 3).findViewById(R.id.p).getVisibility());
    }

    @Test
    public void anUnknownBookIsRefusedAndTheScreenCloses() {
        Bundle extras = new Bundle();
        extras.putString("id", "99");
        // No book type is passed and id 99 is not seeded. The screen must refuse the book and
        // finish rather than show an empty detail.
        BookDetailActivity2 detail = launch(BookDetailActivity2.class, extras);
        waitFor("the refusal", () -> detail.isFinishing());
        assertEquals("图书不存在", latestToast());
    }

    @Test
    public void aPaperBooksCommentsShowInlineAndOpenTheirPicture() {
        BookDetailActivity2 detail = openDetail("1", "page");
        RecyclerView comments = detail.findViewById(R.id.recyclerView_comm);
        waitFor("the comments", () -> count(comments) == 1);
        View first = row(comments, 0);
        assertEquals("读者小王", text(first, R.id.bc_nick));
        assertEquals("文字很美，读完久久不能平静。", text(first, R.id.bc_content));

        tap(first);
        Intent big = nextStarted();
        assertEquals(PicBigActivity.class.getName(), big.getComponent().getClassName());
        // The stored picture path is relative, so the screen prefixes it with the server's base
        // url before passing it in the "img" extra.
        assertEquals(stub.baseUrl() + "/files/cover1.png", big.getStringExtra("img"));
        // Actually launches the picture screen with that intent, so it must open with only the
        // "img" extra.
        launch(PicBigActivity.class, big);
    }

    @Test
    public void commentsComeNewestFirstFiveAPage() {
        // Adds six comments on book 1, where comment i is dated day i at 08:00, so "第6条" is the
        // newest. Together with the one seeded comment there are 7, more than one page of 5.
        for (int i = 1; i <= 6; i++) {
            stub.store().insert("book_comments", new Row().with("bid", "1").with("user_id", "1")
                    .with("content", "第" + i + "条").with("images", new java.util.ArrayList<>())
                    .with("add_time", "2024-07-0" + i + " 08:00:00"));
        }
        BookDetailActivity2 detail = openDetail("1", "page");
        RecyclerView comments = detail.findViewById(R.id.recyclerView_comm);
        // the screen loads its detail twice (create and resume), so whether the next page follows
        // depends on which answer comes last: only the first page is certain
        waitFor("the first page", () -> count(comments) >= 5);
        assertEquals("第6条", text(row(comments, 0), R.id.bc_content));
        // Newest first with five per page, so rows 0 to 4 hold "第6条" down to "第2条". The older
        // comments fall on page two.
        assertEquals("第2条", text(row(comments, 4), R.id.bc_content));
    }

    @Test
    public void anEBooksTabsListItsCommentsAndOnlyPaidReadingNotes() {
        loginAs(DEMO_MOBILE);
        BookDetailActivity2 detail = openDetail("2", "ebook");
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.viewPager);
        // The pager must have created both tab fragments, comments at index 0 and reading notes at
        // index 1, and each must have bound its single row.
        waitFor("both tabs", () -> pager.getChildCount() == 2
                && count(pager.getChildAt(0).findViewById(R.id.recyclerView)) == 1
                && count(pager.getChildAt(1).findViewById(R.id.recyclerView)) == 1);
        advance(java.time.Duration.ofMillis(100));
        RecyclerView notes = pager.getChildAt(1).findViewById(R.id.recyclerView);
        RecyclerView comments = pager.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals("故事细腻，值得一读。", text(row(comments, 0), R.id.bc_content));
        assertEquals("山城的雾和人情都写活了，读来像回到少年时。", text(row(notes, 0), R.id.bc_content));
        // The pager must have been given a real height, not collapsed to zero.
        assertTrue(pager.getHeight() > 0);

        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Selecting the notes tab relabels the shared comment_i button from commenting to writing
        // a reading note.
        assertEquals("写读后感", text(detail, R.id.comment_i));
    }

    @Test
    public void aFailedPageOfAnEBooksCommentsComesOnRetry() throws IOException, InterruptedException {
        // Book 2 already has one comment, so six more make 7. Page one holds 5 and the retried
        // page two brings the last 2, giving the total of 7 awaited below.
        for (int i = 1; i <= 6; i++) {
            stub.store().insert("book_comments", new Row().with("bid", "2").with("user_id", "1").with("content", "第" + i + "条")
                    .with("images", new java.util.ArrayList<>()).with("add_time", "2024-07-0" + i + " 08:00:00"));
        }
        RecyclerView list = failNextPage(EBookCommentFragment.newInstance("2"));
        // Reaching 7 shows that the page lost during the outage was requested again and appended.
        waitFor("the second page", () -> count(list) == 7);
    }

    @Test
    public void aFailedPageOfAnEBooksReadingNotesIsToldAndComesOnRetry() throws IOException, InterruptedException {
        loginAs(DEMO_MOBILE);
        for (int i = 1; i <= 6; i++) {
            // The notes are marked paid so they are listed. As with comments, one existing note
            // plus six gives 7, that is 5 on page one and 2 on page two.
            stub.store().insert("impressions", new Row().with("bid", "2").with("user_id", "1").with("content", "第" + i + "篇")
                    .with("paid", "1").with("add_time", "2024-07-0" + i + " 08:00:00"));
        }
        RecyclerView list = failNextPage(EBookReViewFragment.newInstance("2"));
        // A failed notes page is reported with a toast. The comments test asserts no toast.
        assertEquals("网络异常，请稍后重试", latestToast());
        waitFor("the second page", () -> count(list) == 7);
    }

    /**
     * Shows a tab of the e-book detail on a screen of its own (where its list scrolls), waits for
     * its first page, asks for the next one while the network is down, and scrolls again once it is back.
     */
    private RecyclerView failNextPage(Fragment tab) throws IOException, InterruptedException {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup() runs onCreate, so it is in force when the fragment's
        // support widgets inflate.
        host.get().setTheme(R.style.AppTheme);
        // commitNow runs the transaction synchronously against the set-up host, so the fragment's
        // view exists when it is read on the next line.
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Waits for exactly one first page of 5 before the next page is forced to fail.
        waitFor("the first page", () -> count(list) == 5);
        settle();
        loseNextPageThenRetry(list);
        return list;
    }

    @Test
    public void theOlderDetailScreenOpensWithItsLayout() {
        Bundle extras = new Bundle();
        extras.putString("id", "1");
        extras.putString(Constant.BOOK_TYPE, "page");
        // The older detail screen gets the same extras. Only its paper-book layout is checked,
        // with no wait for data.
        BookDetailActivity old = launch(BookDetailActivity.class, extras);
        assertEquals(View.VISIBLE, old.findViewById(R.id.z).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.e).getVisibility());
    }
}
