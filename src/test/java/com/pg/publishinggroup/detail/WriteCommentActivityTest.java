/*
 * Tests the comment editor reached from a book's detail. The book must be bought first. Pictures
 * are picked from the gallery and uploaded, counting characters against a limit, and publishing a
 * comment that then appears in the book's list. A picture is added by tapping the last grid tile,
 * answering the recorded ACTION_PICK request with a temporary file, and waiting for the grid to
 * grow. The tests also cover refusals for books not bought, the requirement for text, and a
 * picture result delivered after the screen was recreated.
 */
package com.pg.publishinggroup.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.ui.book.WriteCommentActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.Row;

/** Job 22: a comment with photos on a bought book, from its detail. */
public class WriteCommentActivityTest extends AppTest {

    private BookDetailActivity2 openDetail(String id, String type) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString(Constant.BOOK_TYPE, type);
        BookDetailActivity2 detail = launch(BookDetailActivity2.class, extras);
        // A non-empty price marks the detail as loaded, so its buttons act on the loaded book.
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.book_price)).getText().length() > 0);
        return detail;
    }

    /** Taps the "+" tile, picks a picture in the gallery and waits for its upload. */
    private void addPicture(WriteCommentActivity activity, int expectedCount) throws IOException {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The "+" tile is always the grid's last item, after the pictures added so far.
        tap(row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.add));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A small temporary file stands in as the picked picture. Only its uri is handed back to
        // the screen.
        File picture = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The grid holds the pictures plus the "+" tile. After the first pick (expectedCount 1) it
        // shows 2 items, and after the second it shows 3.
        waitFor("the upload", () -> grid.getAdapter().getItemCount() == expectedCount + 1);
        advance(Duration.ofSeconds(1));
    }

    @Test
    public void aCommentWithTwoPhotosShowsInTheBooksList() throws IOException {
        Row user = loginAs(DEMO_MOBILE);
        // Commenting requires the book to be bought, so the purchase is recorded before the detail
        // opens.
        stub.store().grantBook(user.s("id"), "1");
        // Storage permissions are granted up front so the pick request is sent without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BookDetailActivity2 detail = openDetail("1", "page");
        tap(detail.findViewById(R.id.p_comment));
        WriteCommentActivity write = launchStarted(WriteCommentActivity.class);
        addPicture(write, 1);
        addPicture(write, 2);
        type(write.getWindow().getDecorView(), R.id.write, "装帧很好，送货也快。");
        // The counter shows characters typed over the 300 limit. The text has 10 characters
        // including the two punctuation marks, hence "10/300".
        assertEquals("10/300", ((TextView) write.findViewById(R.id.num)).getText().toString());
        // The title bar's right button publishes the comment.
        tap(write.gettRight());

        waitFor("the comment", () -> write.isFinishing());
        assertEquals("发布成功", latestToast());
        Row comment = stub.store().find("book_comments", "content", "装帧很好，送货也快。");
        List<String> images = comment.list("images");
        assertEquals(2, images.size());
        // Uploaded pictures are stored as server urls under /files/upload/.
        assertTrue(images.get(1).startsWith(stub.baseUrl() + "/files/upload/"));

        RecyclerView comments = openDetail("1", "page").findViewById(R.id.recyclerView_comm);
        // Book 1 already has one comment, so the new one makes 2, and the new one is listed first.
        waitFor("the comments", () -> comments.getAdapter().getItemCount() == 2);
        android.view.View first = row(comments, 0);
        assertEquals("装帧很好，送货也快。", ((TextView) first.findViewById(R.id.bc_content)).getText().toString());
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.bc_pics)).getChildCount());
    }

    @Test
    public void aPictureChosenWhileTheScreenWasRecreatedIsUploaded() throws IOException {
        loginAs(DEMO_MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class).putExtra("id", "1");
        ActivityController<WriteCommentActivity> controller = Robolectric.buildActivity(WriteCommentActivity.class, intent).setup();
        // The screen is recreated before the pick result arrives, so the result reaches the new
        // instance. That instance must still upload the picture.
        controller.recreate();
        File picture = File.createTempFile("photo", ".png");
        // The result is delivered directly with the album request code, because the recreated
        // instance never started the pick itself.
        ReflectionHelpers.callInstanceMethod(controller.get(), "onActivityResult", ClassParameter.from(int.class, Constant.REQUEST_ALBUM_CODE),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(picture))));
        RecyclerView grid = controller.get().findViewById(R.id.recyclerView);
        // One uploaded picture plus the "+" tile gives 2 items.
        waitFor("the upload", () -> grid.getAdapter().getItemCount() == 2);
        // Takes the controller through the rest of its lifecycle, since it was built outside the
        // launch helper.
        controller.pause().stop().destroy();
    }

    @Test
    public void aBookNotBoughtCannotBeCommentedOrReviewed() {
        loginAs(DEMO_MOBILE);
        BookDetailActivity2 paper = openDetail("1", "page");
        tap(paper.findViewById(R.id.p_comment));
        assertEquals("图书未购买，暂不能评论", latestToast());

        BookDetailActivity2 ebook = openDetail("2", "ebook");
        tap(ebook.findViewById(R.id.comment_i));
        assertEquals("图书未购买，暂不能评论", latestToast());
        ((TabLayout) ebook.findViewById(R.id.tabLayout)).getTabAt(1).select();
        tap(ebook.findViewById(R.id.comment_i));
        assertEquals("图书未购买，暂不能添加读后感", latestToast());
        // None of the refusals opened the editor.
        assertNull(nextStarted());
    }

    @Test
    public void aBoughtEBookOpensTheEditorWhichNeedsText() {
        Row user = loginAs(DEMO_MOBILE);
        stub.store().grantBook(user.s("id"), "2");
        BookDetailActivity2 ebook = openDetail("2", "ebook");
        tap(ebook.findViewById(R.id.comment_i));
        WriteCommentActivity write = launchStarted(WriteCommentActivity.class);
        tap(write.gettRight());
        // Publishing with no text shows a prompt, keeps the editor open and sends nothing. Book 2
        // still has only its one existing comment.
        assertEquals("请输入评论", latestToast());
        assertFalse(write.isFinishing());
        assertEquals(1, stub.store().where("book_comments", c -> c.is("bid", "2")).size());
    }
}
