/*
 * Follows a reading note for an e-book from writing to payment. It passes through the note screen,
 * a dialog for choosing the reviewer kind, the paged editors' list, an editor's profile and the
 * pay screen. writeFor opens the note screen as the e-book detail does, and editors walks through
 * the dialog to the editors' list. commitNote picks the second editor, types the note and commits
 * it to reach payment. The store's impressions and review_orders tables then show what a commit
 * leaves behind when payment fails or the book is not owned.
 */
package com.pg.publishinggroup.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.adapter.ReViewDetailActivity;
import com.pg.publishinggroup.main.ui.book.ReViewActivity;
import com.pg.publishinggroup.main.ui.book.WriteReViewActivity;
import com.pg.publishinggroup.testing.AppTest;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

import stubserver.Row;

public class ReadingNoteTest extends AppTest {
    /**
     * The store's id for the e-book the notes are written about.
     */
    private static final String EBOOK = "13";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 写读后感 as the e-book detail's 读后感 tab opens it. */
    private WriteReViewActivity writeFor(String bookId) {
        Bundle extras = new Bundle();
        extras.putString("id", bookId);
        extras.putString(Constant.TYPE_REVIEW, Constant.TYPE_REVIEW_DETAIL);
        return launch(WriteReViewActivity.class, extras);
    }

    /** "choice", then the kind 编辑批阅 in the dialog: the editors' list, once loaded. */
    private RecyclerView editors(WriteReViewActivity write) {
        tap(write.findViewById(R.id.choice));
        // The dialog is registered under an empty tag. It must offer exactly two kinds, and the
        // second is the editors kind.
        DialogFragment dialog = (DialogFragment) write.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView kinds = dialog.getView().findViewById(R.id.recyclerView);
        waitFor("the reviewer kinds", () -> kinds.getAdapter().getItemCount() == 2);
        assertEquals("编辑批阅", text(row(kinds, 1), R.id.t));
        tap(row(kinds, 1));
        // Picking a kind finishes the note screen and starts the editors' list in its place.
        assertTrue("picking a kind closes the note screen", write.isFinishing());
        RecyclerView list = launchStarted(ReViewActivity.class).findViewById(R.id.recyclerView);
        waitFor("the editors", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void aFailedPageOfEditorsComesOnRetry() throws IOException, InterruptedException {
        for (int i = 1; i <= 6; i++) {
            // Six approved editors (status 1, rule 3) join the two seeded ones, for 8 in all: a
            // first page of 5, then the remaining 3.
            stub.store().insert("reviewers", new Row().with("check_rule_status", 1).with("rule_id", "3")
                    .with("username", "编辑" + i).with("avatar", "/files/avatar.png").with("education", "本科"));
        }
        Bundle extras = new Bundle();
        extras.putString(Constant.REVIEW_ID, "3");
        RecyclerView list = launch(ReViewActivity.class, extras).findViewById(R.id.recyclerView);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 5);
        loseNextPageThenRetry(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 8);
    }

    /** The note for the editor 赵编辑 written and committed: the pay screen. */
    private ChoicePayActivity commitNote(String bookId, String content) {
        // The find button of the second editor's row returns to a new note screen with that editor
        // set.
        tap(row(editors(writeFor(bookId)), 1).findViewById(R.id.find));
        WriteReViewActivity write = launchStarted(WriteReViewActivity.class);
        assertEquals("赵编辑", text(write.getWindow().getDecorView(), R.id.name));
        type(write.getWindow().getDecorView(), R.id.edit, content);
        tap(write.findViewById(R.id.commit));
        return launchStarted(ChoicePayActivity.class);
    }

    @Test
    public void aReviewersProfileShowsHisCertificatesAndPicksHim() {
        loginAs(DEMO_MOBILE);
        WriteReViewActivity write = writeFor(EBOOK);
        type(write.getWindow().getDecorView(), R.id.edit, "一本温暖的书");
        tap(write.findViewById(R.id.commit));
        // Committing before an editor is chosen is refused with a toast.
        assertEquals("请选择批阅老师", latestToast());
        RecyclerView list = editors(write);
        // Only the two approved seeded editors are listed; rows with another status are left out.
        assertEquals("approved editors only", 2, list.getAdapter().getItemCount());
        assertEquals("王编辑", text(row(list, 0), R.id.name));
        assertEquals("批阅价格：¥30.00", text(row(list, 0), R.id.price));

        tap(row(list, 0).findViewById(R.id.r));
        ReViewDetailActivity profile = launchStarted(ReViewDetailActivity.class);
        View root = profile.getWindow().getDecorView();
        waitFor("the profile", () -> text(root, R.id.name).equals("王编辑"));
        assertEquals("男", text(root, R.id.sex));
        assertEquals("编辑图书百余种", text(root, R.id.p_info));
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Picking from the profile also returns to the note screen, which keeps the text typed
        // earlier.
        tap(profile.findViewById(R.id.commit));
        View again = launchStarted(WriteReViewActivity.class).getWindow().getDecorView();
        assertEquals("王编辑", text(again, R.id.name));
        assertEquals("the draft is kept", "一本温暖的书", text(again, R.id.edit));
    }

    @Test
    public void aNoteLeftUnpaidIsDeleted() {
        Row user = loginAs(DEMO_MOBILE);
        // The user is given the e-book first, so payment is attempted rather than refused.
        stub.store().grantBook(user.s("id"), EBOOK);
        ChoicePayActivity pay = commitNote(EBOOK, "读完很感动");
        // Committing saves the note text in SPUtils under REVIEW_CONTENT.
        assertEquals("读完很感动", SPUtils.getInstance().getString(Constant.REVIEW_CONTENT));
        assertEquals(View.GONE, pay.findViewById(R.id.balance).getVisibility());
        assertEquals("需支付金额: 30.00", text(pay.getWindow().getDecorView(), R.id.book_price));

        tap(pay.findViewById(R.id.pay));
        waitFor("the failed payment", () -> pay.getSupportFragmentManager().findFragmentByTag("") != null);
        View result = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("")).getView();
        assertEquals("支付失败", text(result, R.id.result));
        // A failed payment must remove both the committed note and its review order.
        waitFor("the note deleted", () -> committedNotes().isEmpty()
                && stub.store().table("review_orders").isEmpty());
    }

    @Test
    public void theFeeIsAskedOnlyForABoughtBook() {
        loginAs(DEMO_MOBILE);
        // No grantBook here, so paying is refused because the book was not bought, and no note is
        // stored.
        ChoicePayActivity pay = commitNote(EBOOK, "好书");
        tap(pay.findViewById(R.id.pay));
        waitFor("the refusal", () -> "请先购买本书".equals(latestToast()));
        assertTrue(committedNotes().isEmpty());
    }

    /** The notes committed through Book/addImpress (the seeded ones have no order). */
    private List<Row> committedNotes() {
        // Seeded notes have an empty order_id, so only notes created by a commit are counted.
        return stub.store().where("impressions", n -> !n.s("order_id").isEmpty());
    }
}
