/*
 * Tests the Mine tab of MainActivity and the screens reached from it, using data seeded in the
 * stub server. Covered are the profile header and counts, upgrade rows that follow
 * check_rule_status, and the other tab, NewMineFragment. Also covered are the paged comment and
 * note lists, including a failed next page, and the points screen with coupon exchange, expired
 * coupons and history. Each test seeds rows through stub.store() and logs in before opening a
 * screen, because the screens load from the server when they open. openMine selects tab 2 and
 * waits until the nickname is filled in.
 */
package com.pg.publishinggroup.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.login.register.IdentityAuditActivity;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.main.fragments.NewMineFragment;
import com.pg.publishinggroup.mine.ui.MineReViewActivity;
import com.pg.publishinggroup.mine.ui.ShenHeDialog;
import com.pg.publishinggroup.mine.ui.comment.MineCommentActivity;
import com.pg.publishinggroup.mine.ui.integral.IntegralDetailActivity;
import com.pg.publishinggroup.mine.ui.integral.IntegralFragment;
import com.pg.publishinggroup.mine.ui.integral.MineIntegralActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.util.List;

import org.junit.Test;

import stubserver.Row;

/** The Mine tab (jobs 57, 7), my comments and notes (58, 59), points and coupons (60, 61). */
public class MineTabTest extends AppTest {

    /** The Mine tab's fragment, once the profile has arrived. */
    private Fragment openMine() {
        // Each call launches a new MainActivity, so reopening after a user row has changed reloads
        // the profile from the server.
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        waitFor("the profile", () -> {
            // The fragment is looked up by tag. The wait also needs its view and a non-empty
            // nickname, because the nickname is only filled once the profile reply arrives.
            Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我的");
            return mine != null && mine.getView() != null && text(mine.getView(), R.id.mine_nick).length() > 0;
        });
        return main.getSupportFragmentManager().findFragmentByTag("我的");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tapOption(Fragment mine, int position) {
        tap(row(mine.getView().findViewById(R.id.recyclerView), position));
    }

    private void comment(Row user, String bookId, String content) {
        stub.store().insert("book_comments", new Row().with("bid", bookId).with("user_id", user.s("id"))
                .with("content", content).with("add_time", "2024-07-01 10:00:00"));
    }

    @Test
    public void showsTheUsersNicknameAndCounts() {
        Row user = loginAs(DEMO_MOBILE);
        // One cart row makes sc_num read "1": it counts rows, not the book_num of 2.
        stub.store().insert("carts", new Row().with("user_id", user.s("id")).with("book_id", "1").with("book_num", "2"));
        View mine = openMine().getView();
        assertEquals("读者小王", text(mine, R.id.mine_nick));
        assertEquals("1", text(mine, R.id.sc_num));
        // msg_num equals the total number of rows in messages, with no filter by user.
        assertEquals(String.valueOf(stub.store().table("messages").size()), text(mine, R.id.msg_num));
        assertEquals("升级为作者", text(row(mine.findViewById(R.id.recyclerView), 5), R.id.tab));
    }

    private ShenHeDialog auditDialog(Fragment mine) {
        // The dialog is a child fragment of the Mine fragment, so it is looked up in the child
        // manager; if none is found the test fails.
        for (Fragment f : mine.getChildFragmentManager().getFragments()) {
            if (f instanceof ShenHeDialog) return (ShenHeDialog) f;
        }
        throw new AssertionError("no audit dialog");
    }

    @Test
    public void upgradeRowsFollowTheAuditState() {
        Row user = loginAs("13900000001");
        Fragment mine = openMine();
        tapOption(mine, 4);
        Intent audit = nextStarted();
        assertEquals(IdentityAuditActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals(user.s("id"), audit.getStringExtra("id"));

        // The user row is changed in the store and the tab is reopened, so the next profile load
        // returns the new state.
        user.put("check_rule_status", 3);
        mine = openMine();
        tapOption(mine, 5);
        assertEquals("审核中", text(auditDialog(mine).getView(), R.id.t));

        // With status 0 the failure dialog appears, and its button opens the audit again with the
        // user's id.
        user.put("check_rule_status", 0);
        mine = openMine();
        tapOption(mine, 4);
        View failed = auditDialog(mine).getView();
        assertEquals("审核失败", text(failed, R.id.t));
        tap(failed, R.id.bt);
        assertEquals(user.s("id"), nextStarted().getStringExtra("id"));
    }

    /** The other Mine tab, NewMineFragment, put in MainActivity's container. */
    private NewMineFragment newMine(MainActivity main) {
        NewMineFragment mine = new NewMineFragment();
        // commitNow attaches the fragment synchronously, so its view exists when this method
        // returns.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, mine).commitNow();
        return mine;
    }

    @Test
    public void theNewMineTabsUpgradeRowsFollowTheAuditState() {
        Row user = loginAs("13900000001");
        NewMineFragment mine = newMine(launch(MainActivity.class));
        waitFor("the profile", () -> text(mine.getView(), R.id.mine_nick).length() > 0);
        tapOption(mine, 4);
        assertEquals(IdentityAuditActivity.class.getName(), nextStarted().getComponent().getClassName());

        user.put("check_rule_status", 3);
        NewMineFragment again = newMine(launch(MainActivity.class));
        waitFor("the profile", () -> text(again.getView(), R.id.mine_nick).length() > 0);
        tapOption(again, 5);
        assertEquals("审核中", text(auditDialog(again).getView(), R.id.t));
    }

    @Test
    public void theNewMineTabClosedBeforeItsProfileArrivesTakesNoHarm() throws Exception {
        loginAs(DEMO_MOBILE);
        MainActivity main = launch(MainActivity.class);
        // An empty list from crashesDuring means that adding the fragment, removing it before the
        // profile reply arrived, and then calling settle() threw nothing.
        assertEquals(List.of(), crashesDuring(() -> {
            NewMineFragment mine = newMine(main);
            main.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
            settle();
        }));
    }

    @Test
    public void myCommentsArePagedNewestFirst() {
        Row user = loginAs(DEMO_MOBILE);
        // Five comments on books 1 to 5, each one character longer than the last. For i=5 the
        // content gets five trailing 字, which is the text expected in the top row.
        for (int i = 1; i <= 5; i++) comment(user, String.valueOf(i), "第" + i + "条评论" + "字".repeat(i));
        // This comment belongs to user 99, so it must not appear in the logged-in user's list.
        stub.store().insert("book_comments", new Row().with("bid", "3").with("user_id", "99").with("content", "别人的"));
        tapOption(openMine(), 2);
        MineCommentActivity comments = launchStarted(MineCommentActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // The first page shows 5 rows. Reading row 4 brings the end of the list into view, and the
        // next page raises the count to 7; the last row is one of the server's seeded comments.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 5);
        row(list, 4);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 7);
        // Row 0 is the comment on book 5, the last one inserted, and its book title comes from the
        // books table.
        assertEquals("第5条评论字字字字字", text(row(list, 0), R.id.co_content));
        assertEquals(stub.store().find("books", "id", "5").s("name"), text(row(list, 0), R.id.co_book));
        assertEquals("文字很美，读完久久不能平静。", text(row(list, 6), R.id.co_content));
    }

    /** Loses the next page of list to the network, then scrolls again and waits for rows rows. */
    private void retryNextPage(RecyclerView list, int rows) throws Exception {
        // A full first page of 5 rows must be shown before the next page is made to fail.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 5);
        loseNextPageThenRetry(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void aFailedNextPageOfCommentsIsAskedForAgain() throws Exception {
        Row user = loginAs(DEMO_MOBILE);
        for (int i = 1; i <= 5; i++) comment(user, String.valueOf(i), "第" + i + "条评论");
        tapOption(openMine(), 2);
        // The 5 inserted comments plus the demo user's seeded ones give 7 rows once the retried
        // page arrives, as in myCommentsArePagedNewestFirst.
        retryNextPage(launchStarted(MineCommentActivity.class).findViewById(R.id.recyclerView), 7);
    }

    @Test
    public void aFailedNextPageOfNotesIsAskedForAgain() throws Exception {
        Row user = loginAs("13900000101");
        for (int i = 1; i <= 6; i++) {
            stub.store().insert("impressions", new Row().with("user_id", user.s("id")).with("bid", "2").with("rid", "1")
                    .with("content", "读后感" + i).with("add_time", "2024-07-01 10:00:00").with("paid", "1"));
        }
        tapOption(openMine(), 3);
        // Six notes fill a first page of 5 and a second page of 1.
        retryNextPage(launchStarted(MineReViewActivity.class).findViewById(R.id.recyclerView), 6);
    }

    @Test
    public void myNotesShowOnlyPaidOnes() {
        Row user = loginAs("13900000101");
        stub.store().insert("impressions", new Row().with("user_id", user.s("id")).with("bid", "2").with("rid", "1")
                .with("content", "读后感一").with("add_time", "2024-07-01 10:00:00").with("paid", "1"));
        stub.store().insert("impressions", new Row().with("user_id", user.s("id")).with("bid", "3").with("rid", "1")
                .with("content", "未付款的").with("add_time", "2024-07-02 10:00:00").with("paid", "0"));
        tapOption(openMine(), 3);
        MineReViewActivity notes = launchStarted(MineReViewActivity.class);
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        waitFor("the notes", () -> list.getAdapter().getItemCount() > 0);
        // One more second of looper time lets any later load land, so a count of exactly one shows
        // the unpaid note was left out.
        advance(java.time.Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("读后感一", text(row(list, 0), R.id.co_content));
        assertEquals(stub.store().find("books", "id", "2").s("name"), text(row(list, 0), R.id.co_book));
    }

    /** The coupon list of a tab of 我的积分 once it has rows (0 积分兑换, 1 可使用, 2 已失效). */
    private RecyclerView couponTab(FragmentActivity points, int tab, int rows) {
        ((TabLayout) points.findViewById(R.id.tab)).getTabAt(tab).select();
        RecyclerView[] list = new RecyclerView[1];
        waitFor("tab " + tab, () -> {
            // FragmentPagerAdapter tags each page fragment "android:switcher:<pager
            // id>:<position>", which is how the tab's fragment is found.
            Fragment f = points.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
            // The one-element array carries the lambda's last lookup out of it, and the wait only
            // ends when that list has exactly rows items.
            list[0] = f instanceof IntegralFragment && f.getView() != null ? f.getView().findViewById(R.id.recyclerView) : null;
            return list[0] != null && list[0].getAdapter().getItemCount() == rows;
        });
        return list[0];
    }

    private MineIntegralActivity openPoints(Fragment mine) {
        tap(mine.getView(), R.id.mine_integral);
        return launchStarted(MineIntegralActivity.class);
    }

    @Test
    public void exchangesPointsForAUsableCoupon() {
        Row user = loginAs(DEMO_MOBILE);
        Fragment mine = openMine();
        MineIntegralActivity points = openPoints(mine);
        assertEquals("500", text(points.getWindow().getDecorView(), R.id.sum));
        // The exchange tab lists 3 offers, and the one at row 1 costs 300 points.
        View offer = row(couponTab(points, 0, 3), 1);
        assertEquals("300积分", text(offer, R.id.credit));
        tap(offer, R.id.b);

        // 500 - 300 = 200, so the header total and the user row's credit both read 200, and a -300
        // line is logged in credit_logs.
        waitFor("the new total", () -> "200".equals(text(points.getWindow().getDecorView(), R.id.sum)));
        assertEquals("优惠券领取成功", latestToast());
        assertEquals("200", user.s("credit"));
        assertEquals("-300", stub.store().find("credit_logs", "user_id", user.s("id")).s("credit"));
        // The points screen is opened again from the Mine fragment, so the usable tab reloads and
        // shows the new coupon.
        View usable = row(couponTab(openPoints(mine), 1, 1), 0);
        assertEquals("满100减25元优惠券", text(usable, R.id.name));
        assertEquals("可使用", text(usable, R.id.state));
    }

    @Test
    public void tooFewPointsAreRefusedAndExpiredCouponsListedApart() {
        Row user = loginAs(DEMO_MOBILE);
        stub.store().insert("user_coupons", new Row().with("user_id", user.s("id")).with("coupon_id", "1")
                .with("status", 2).with("end_time", "2020-01-01 00:00:00"));
        // The status 2 and status 3 coupons both belong in the expired tab, which is why it
        // expects 2 rows and the usable tab 0.
        stub.store().insert("user_coupons", new Row().with("user_id", user.s("id")).with("coupon_id", "2")
                .with("status", 3).with("end_time", "2099-01-01 00:00:00"));
        MineIntegralActivity points = openPoints(openMine());
        // Row 2's offer is refused for too few points: credit stays at 500 and no user_coupons row
        // with coupon_id 3 is added.
        tap(row(couponTab(points, 0, 3), 2), R.id.b);
        waitFor("the refusal", () -> "积分不足".equals(latestToast()));
        assertEquals("500", user.s("credit"));
        assertTrue(stub.store().where("user_coupons", c -> c.is("coupon_id", "3")).isEmpty());

        RecyclerView expired = couponTab(points, 2, 2);
        assertEquals("已失效", text(row(expired, 0), R.id.state));
        assertEquals(0, couponTab(points, 1, 0).getAdapter().getItemCount());
    }

    @Test
    public void pointsHistoryListsTheCreditLines() {
        Row user = loginAs(DEMO_MOBILE);
        stub.store().insert("credit_logs", new Row().with("user_id", user.s("id")).with("note", "购书赠送")
                .with("credit", "+20").with("add_time", "2024-07-01 10:00:00"));
        stub.store().insert("credit_logs", new Row().with("user_id", user.s("id")).with("note", "订单抵扣")
                .with("credit", "-100").with("add_time", "2024-07-02 10:00:00"));
        MineIntegralActivity points = openPoints(openMine());
        tap(points.findViewById(R.id.detail));
        IntegralDetailActivity detail = launchStarted(IntegralDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Only the two seeded lines belong to this user, and the newer one comes first, so -100
        // leads and +20 follows.
        waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("订单抵扣", text(row(list, 0), R.id.t));
        assertEquals("-100", text(row(list, 0), R.id.t_num));
        assertEquals("+20", text(row(list, 1), R.id.t_num));
    }
}
