/*
 * Exercises the interaction area against the stub server: messages, quick news and polls. It
 * covers entry from the home tile and from the mine tab, paging with a lost network, pause and
 * resume, a message fragment removed before its answer, and voting. Most tests log in with
 * loginAs, open InteractActivity and use tab to select a tab and wait for its rows. The vote tests
 * check both the screen and the store's votes and vote_records tables, because an accepted vote
 * raises an option's num and adds a record.
 */
package com.pg.publishinggroup.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;
import com.pg.publishinggroup.commen.ui.interact.InteractActivity;
import com.pg.publishinggroup.commen.ui.interact.MessageDetailActivity;
import com.pg.publishinggroup.commen.ui.interact.VoteActivity;
import com.pg.publishinggroup.commen.ui.interact.fragments.MessageFragment;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubserver.Row;

public class InteractActivityTest extends AppTest {

    /** The Home tab's tile 互动专区 (third of the banner's tiles). */
    private View interactTile(MainActivity main) {
        RecyclerView home = main.findViewById(R.id.recyclerView);
        // Row 0 of the home list holds the tile list, and index 2 is the third tile.
        return row(row(home, 0).findViewById(R.id.recyclerView), 2);
    }

    /** The list of one tab (0 站内信, 1 快讯, 2 投票区) once it holds rows. */
    private RecyclerView tab(InteractActivity interact, int position) {
        ((TabLayout) interact.findViewById(R.id.tabLayout)).getTabAt(position).select();
        ViewPager pager = interact.findViewById(R.id.viewpager);
        RecyclerView list = ((NormalTabAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recyclerView);
        // The wait needs at least one row, so an empty tab makes it time out.
        waitFor("the rows of tab " + position, () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Row option(String id) {
        // Scans the nested "vote" option list of every poll for the id. It returns null when there
        // is no match, and the caller's i(...) then fails.
        for (Row poll : stub.store().table("votes")) {
            for (Row o : poll.<Row>list("vote")) {
                if (o.is("id", id)) return o;
            }
        }
        return null;
    }

    @Test
    public void homeTileAsksForLoginThenOpensAMessage() {
        MainActivity main = launch(MainActivity.class);
        tap(interactTile(main));
        // While logged out, the tile starts the login screen instead of the interaction area.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAs(DEMO_MOBILE);
        advance(Duration.ofSeconds(1));
        tap(interactTile(main));
        InteractActivity interact = launchStarted(InteractActivity.class);
        RecyclerView messages = tab(interact, 0);
        // Only the first page of 5 is shown before any scrolling.
        assertEquals("newest first, one page of 5", 5, messages.getAdapter().getItemCount());
        assertEquals("读后感批阅服务上线", text(row(messages, 0), R.id.t));

        tap(row(messages, 0));
        MessageDetailActivity detail = launchStarted(MessageDetailActivity.class);
        // The detail is filled in after its own request, so the test waits on the title before
        // reading the time and content.
        waitFor("the message", () -> text(detail.getWindow().getDecorView(), R.id.titles).equals("读后感批阅服务上线"));
        assertEquals("2024-06-16 12:00:00", text(detail.getWindow().getDecorView(), R.id.time));
        assertEquals("购买电子书后可写读后感，并请作者或编辑批阅。", text(detail.getWindow().getDecorView(), R.id.content));
    }

    /** Page 1 of six messages shown; page 2 fails off the network, then a scroll at the end gets it. */
    private void retryTheFailedNextPage(RecyclerView list) throws Exception {
        settle();
        loseNextPageThenRetry(list);
        // Six messages means 5 on page 1 plus 1 on page 2.
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void aFailedNextPageOfMessagesIsLoadedOnRetry() throws Exception {
        loginAs(DEMO_MOBILE);
        retryTheFailedNextPage(tab(launch(InteractActivity.class), 0));
    }

    @Test
    public void comingBackKeepsTheRowsAndOneDivider() throws Exception {
        loginAs(DEMO_MOBILE);
        InteractActivity interact = launch(InteractActivity.class);
        RecyclerView messages = tab(interact, 0);
        settle();
        // A pause and resume through instrumentation imitates leaving the screen and coming back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(interact);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(interact);
        advance(Duration.ZERO);
        // Resuming must not add a second divider or reload the rows a second time.
        assertEquals(1, messages.getItemDecorationCount());
        assertEquals(5, messages.getAdapter().getItemCount());
    }

    /** The 官方消息 list, in a screen of its own. */
    private MessageFragment messages(FragmentActivity host) {
        MessageFragment messages = new MessageFragment();
        // commitNow attaches the fragment synchronously, so its view is available as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        return messages;
    }

    @Test
    public void aFailedNextPageOfOfficialMessagesIsLoadedOnRetry() throws Exception {
        loginAs(DEMO_MOBILE);
        RecyclerView list = messages(launch(FragmentActivity.class)).getView().findViewById(R.id.recyclerView);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 5);
        retryTheFailedNextPage(list);
    }

    @Test
    public void officialMessagesLeftBeforeTheirAnswerDoNotBreak() throws Exception {
        loginAs(DEMO_MOBILE);
        FragmentActivity host = launch(FragmentActivity.class);
        assertEquals(List.of(), crashesDuring(() -> {
            MessageFragment messages = messages(host);
            // The fragment is removed before its request is answered. settle then lets the answer
            // arrive with no view present, and no crash may be recorded.
            host.getSupportFragmentManager().beginTransaction().remove(messages).commitNow();
            settle();
        }));
    }

    @Test
    public void aVoteFromMinesMessageIconIsCountedOnce() {
        Row user = loginAs(DEMO_MOBILE);
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        advance(Duration.ZERO);
        tap(main.findViewById(R.id.mine_message));
        InteractActivity interact = launchStarted(InteractActivity.class);
        RecyclerView polls = tab(interact, 2);
        assertEquals("你最喜欢的年度小说", text(row(polls, 0), R.id.t));
        // The state marker stays hidden until the user has voted on that poll.
        assertEquals(View.GONE, row(polls, 0).findViewById(R.id.state).getVisibility());

        tap(row(polls, 0));
        VoteActivity vote = launchStarted(VoteActivity.class);
        RecyclerView options = vote.findViewById(R.id.recyclerView);
        waitFor("the options", () -> options.getAdapter().getItemCount() == 3);
        assertEquals("12票", text(row(options, 0), R.id.num));
        tap(row(options, 0));
        waitFor("the vote", () -> "投票成功".equals(latestToast()));
        // One accepted vote raises the first option from 12 to 13.
        waitFor("the new count", () -> text(row(options, 0), R.id.num).equals("13票"));

        tap(row(options, 1));
        // A second vote on the same poll is refused. The store shows option 2 still at 8 and one
        // record for this user and poll 101.
        assertEquals("您已投过票", latestToast());
        assertEquals(8, option("2").i("num"));
        assertEquals(1, stub.store().where("vote_records", v -> v.is("user_id", user.s("id")) && v.is("vote_id", "101")).size());

        tap(main.findViewById(R.id.mine_message));
        RecyclerView again = tab(launchStarted(InteractActivity.class), 2);
        // On a fresh screen, the poll the user has voted on now shows its state marker.
        assertEquals(View.VISIBLE, row(again, 0).findViewById(R.id.state).getVisibility());
    }

    /** The record answers only reach VoteActivity's log. */
    private static void waitForVoteAnswer(String msg) {
        // The log tag must match VoteActivity's tag exactly, spaces included.
        waitFor(msg, () -> ShadowLog.getLogsForTag("==  VoteActivity=").stream().anyMatch(l -> l.msg.contains(msg)));
    }

    @Test
    public void theStandInRefusesAVoteFromAStaleScreen() {
        Row user = loginAs(DEMO_MOBILE);
        RecyclerView polls = tab(launch(InteractActivity.class), 2);
        tap(row(polls, 1));
        VoteActivity vote = launchStarted(VoteActivity.class);
        RecyclerView options = vote.findViewById(R.id.recyclerView);
        waitFor("the options", () -> options.getAdapter().getItemCount() == 2);

        // A record is added straight to the store, so the screen still offers the poll while the
        // server sees the vote already cast.
        stub.store().table("vote_records").add(new Row().with("user_id", user.s("id")).with("vote_id", "102").with("option_id", "4"));
        tap(row(options, 1));
        waitForVoteAnswer("您已投过票");

        stub.store().table("vote_records").clear();
        // With the records cleared, an end_time in the past makes the server refuse the vote as
        // ended.
        stub.store().find("votes", "id", "102").put("end_time", "2020-01-01 00:00:00");
        tap(row(options, 1));
        waitForVoteAnswer("投票已结束");
        assertEquals(6, option("5").i("num"));
        // Option 5 stays at 6 both in the store and on the screen, and no success toast appears.
        assertEquals("6票", text(row(options, 1), R.id.num));
        assertNotEquals("投票成功", latestToast());
    }
}
