/*
 * Drives the member-card screens end to end against the stub server. Each test logs in and reaches
 * a screen through the same taps a user makes. It then runs the looper until the network answers
 * and checks rows, dialogs and the stub's store. openFromHome and openMyCards hold the navigation
 * the tests share, payResult finds the payment result dialog among an activity's fragments, and
 * Heard records the EventBus codes posted while it is registered. Row positions, names and prices
 * depend on the seed data the store is reset to before each test.
 */
package com.pg.publishinggroup.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.commen.pay.PayResultDialog;
import com.pg.publishinggroup.commen.ui.membercard.MemberCardActivity;
import com.pg.publishinggroup.commen.ui.membercard.UseRuleActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.mine.ui.MineMemberCardActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import stubserver.Row;

/** Jobs 42-44: the member cards from the Home tile and the Shelf tab, their rules, and my cards from the Mine tab. */
public class MemberCardTest extends AppTest {

    /**
     * Reads the text of the TextView with this id under root; a missing id gives a
     * NullPointerException and a view of another type a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MemberCardActivity openFromHome(MainActivity main) {
        // The Home screen's outer list holds the tile strip as its row 0, which has its own
        // RecyclerView; row 1 of that strip is the member-card tile. row() scrolls each position
        // into view first, so its holder exists.
        RecyclerView tiles = row(main.findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView);
        tap(row(tiles, 1));
        MemberCardActivity cards = launchStarted(MemberCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // The list fills only after the network answers; two is the number of cards the seeded
        // store offers, and any other count times out after ten seconds.
        waitFor("the cards", () -> list.getAdapter().getItemCount() == 2);
        return cards;
    }

    private MineMemberCardActivity openMyCards() {
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        // Tab 2 holds the Mine fragment, and its card entry exists only once that fragment's view
        // is built, hence the wait before tapping.
        waitFor("the Mine tab", () -> main.findViewById(R.id.mine_member_card) != null);
        tap(main.findViewById(R.id.mine_member_card));
        return launchStarted(MineMemberCardActivity.class);
    }

    private static PayResultDialog payResult(FragmentActivity a) {
        // Returns the first PayResultDialog still added to the activity, or null, so that waitFor
        // can poll until the payment answer shows it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayResultDialog && f.isAdded()) return (PayResultDialog) f;
        }
        return null;
    }

    /** Hears the events the app posts. */
    public static class Heard {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(Event<?> event) {
            codes.add(event.getCode());
        }
    }

    @Test
    public void buyingACardByWeChatOrAlipayLeavesNoCard() {
        Row user = loginAs(DEMO_MOBILE);
        MemberCardActivity cards = openFromHome(launch(MainActivity.class));
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        assertEquals("钻石卡会员", text(row(list, 0), R.id.t1));
        assertEquals("298.00", text(row(list, 0), R.id.t_price));
        assertEquals("已订购: 240 人 ", text(row(list, 1), R.id.buy_num));

        // Row 1 is the 98.00 card, the amount the pay screen repeats. WeChat is preselected and
        // the balance option hidden, so the payment takes the third-party route, which reports
        // failure in this test.
        tap(row(list, 1).findViewById(R.id.buy));
        ChoicePayActivity pay = launchStarted(ChoicePayActivity.class);
        assertTrue(((RadioButton) pay.findViewById(R.id.wechat)).isChecked());
        assertEquals(View.GONE, pay.findViewById(R.id.balance).getVisibility());
        assertEquals("需支付金额: 98.00", text(pay.getWindow().getDecorView(), R.id.book_price));
        tap(pay.findViewById(R.id.pay));
        waitFor("the failure dialog", () -> payResult(pay) != null);
        assertEquals("支付失败", text(payResult(pay).getView(), R.id.result));
        // A failed payment must add no card row and leave the seeded balance of 200.00 untouched.
        assertTrue(stub.store().table("user_cards").isEmpty());
        assertEquals("200.00", user.s("balance"));
    }

    @Test
    public void theRulesHomeIconGoesBackToTheHomeTab() {
        loginAs(DEMO_MOBILE);
        MainActivity main = launch(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(1).select();
        waitFor("the Shelf tab", () -> main.findViewById(R.id.t_right) != null);
        // The Shelf fragment is found by its tag 书架; its header's t_right button is a second way
        // into the same card screen.
        tap(main.getSupportFragmentManager().findFragmentByTag("书架").getView().findViewById(R.id.t_right));
        MemberCardActivity cards = launchStarted(MemberCardActivity.class);
        tap(cards.findViewById(R.id.t_right));
        UseRuleActivity rules = launchStarted(UseRuleActivity.class);
        assertEquals("使用规则", text(rules.getWindow().getDecorView(), R.id.title));

        Heard heard = new Heard();
        // Registered only around the tap, so codes holds just what the home icon posts; the
        // finally unregisters even if tap throws.
        EventBusUtil.register(heard);
        try {
            tap(rules.findViewById(R.id.i_right));
        } finally {
            EventBusUtil.unregister(heard);
        }
        // The home icon must post the main-screen event, switch back to tab 0, start MainActivity
        // and finish the rules screen.
        assertTrue(heard.codes.contains(Constant.EVENT_CODE_MAIN));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(rules.isFinishing());
    }

    @Test
    public void listsMyCards() {
        Row user = loginAs(DEMO_MOBILE);
        // The row carries this user's id, so the my-cards request made with this user's token
        // finds it; the name and price come from card 2 in the seeded card table.
        stub.store().table("user_cards").add(new Row().with("user_id", user.s("id")).with("card_id", "2").with("end_time", "2099-06-30"));
        MineMemberCardActivity mine = openMyCards();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor("my cards", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.member_list).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.member_no).getVisibility());
        assertEquals("金卡会员", text(row(list, 0), R.id.t1));
        assertEquals("¥98.00", text(row(list, 0), R.id.t_price));
        // The date is end_time as stored, behind the screen's own prefix.
        assertEquals("有效期至：2099-06-30", text(row(list, 0), R.id.time));
    }

    @Test
    public void withoutACardTheNoCardLayoutOffersToJoin() {
        Row user = loginAs(DEMO_MOBILE);
        // The only card row belongs to user_id 99, not this user, so the table is not empty and
        // yet this user has no card.
        stub.store().table("user_cards").add(new Row().with("user_id", "99").with("card_id", "1").with("end_time", "2099-06-30"));
        MineMemberCardActivity mine = openMyCards();
        waitFor("the no-card layout", () -> mine.findViewById(R.id.member_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.member_list).getVisibility());
        tap(mine.findViewById(R.id.join));
        MemberCardActivity cards = launchStarted(MemberCardActivity.class);
        // join leads to the full card list, checked by the same two-card count as openFromHome.
        waitFor("the cards", () -> ((RecyclerView) cards.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
    }
}
