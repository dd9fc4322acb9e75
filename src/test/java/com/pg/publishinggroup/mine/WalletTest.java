/*
 * Exercises the wallet screen and the recharge and withdraw screen behind it for the logged-in
 * demo user, whose stub balance starts at 200.00. Each test checks the toasts, the user Row's
 * balance and the "wallet" table lines for that user. The withdraw helper types an amount, taps
 * the single action button and waits for the expected toast. Recharges are observed only through
 * log lines, since neither pay channel reports a payment here.
 */
package com.pg.publishinggroup.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.mine.ui.wallet.MineWalletActivity;
import com.pg.publishinggroup.mine.ui.wallet.MoneyActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubserver.Row;

/** The wallet (job 74), started by an Intent as nothing in the app starts it, and recharge and withdraw (75). */
public class WalletTest extends AppTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The balance text counts as loaded once it holds a decimal point, as a formatted amount such
     * as " ¥ 200.00" does.
     */
    private MineWalletActivity openWallet() {
        MineWalletActivity wallet = launch(MineWalletActivity.class);
        waitFor("the balance", () -> text(wallet.getWindow().getDecorView(), R.id.t2).contains("."));
        return wallet;
    }

    /** Wallet → 充值 or 提现. */
    private MoneyActivity openMoney(int button) {
        tap(openWallet().findViewById(button));
        return launchStarted(MoneyActivity.class);
    }

    /**
     * R.id.money is the one action button of MoneyActivity, labelled for recharge or withdraw by
     * whichever wallet button opened the screen; here it submits the typed amount.
     */
    private void withdraw(MoneyActivity money, String amount, String expectedToast) {
        type(money.getWindow().getDecorView(), R.id.e_num, amount);
        tap(money.findViewById(R.id.money));
        waitFor(expectedToast, () -> expectedToast.equals(latestToast()));
    }

    /**
     * The result dialog is a fragment tagged "success"; null means none is shown.
     */
    private static String dialogTitle(MoneyActivity money) {
        Fragment f = money.getSupportFragmentManager().findFragmentByTag("success");
        return f == null ? null : text(f.getView(), R.id.t);
    }

    /**
     * All wallet lines whose user_id is this user's id, in the order the store's where returns
     * them.
     */
    private List<Row> walletLines(Row user) {
        return stub.store().where("wallet", w -> w.is("user_id", user.s("id")));
    }

    @Test
    public void showsTheBalanceAndTheLinesNewestFirst() {
        Row user = loginAs(DEMO_MOBILE);
        stub.store().insert("wallet", new Row().with("user_id", user.s("id")).with("note", "充值").with("amount", "100.00")
                .with("add_time", "2024-07-01 10:00:00").with("type_name", "收入"));
        stub.store().insert("wallet", new Row().with("user_id", user.s("id")).with("note", "购买图书").with("amount", "30.00")
                .with("add_time", "2024-07-02 10:00:00").with("type_name", "支出"));
        MineWalletActivity wallet = openWallet();
        // The balance comes from the user row (200.00), not from the two inserted lines, which net
        // to 70.00.
        assertEquals(" ¥ 200.00", text(wallet.getWindow().getDecorView(), R.id.t2));
        RecyclerView list = wallet.findViewById(R.id.recyclerView);
        waitFor("the lines", () -> list.getAdapter().getItemCount() == 2);
        // Newest first: the spending line added second is row 0 with a minus sign, and the income
        // line is row 1 with a plus.
        assertEquals("- 30.00", text(row(list, 0), R.id.t_num));
        assertEquals("购买图书", text(row(list, 0), R.id.t));
        assertEquals("+ 100.00", text(row(list, 1), R.id.t_num));
    }

    @Test
    public void aWithdrawalBeyondTheBalanceIsRefusedAndOneWithinItLowersIt() {
        Row user = loginAs(DEMO_MOBILE);
        MoneyActivity money = openMoney(R.id.withdraw);
        View root = money.getWindow().getDecorView();
        waitFor("the balance hint", () -> ((TextView) root.findViewById(R.id.e_num)).getHint().toString().contains("当前余额200.00元"));
        type(root, R.id.w_name, "王小明");
        type(root, R.id.w_account, "wx_wang");
        // 300 is more than the 200.00 balance, so it is refused and the balance is left as it was.
        withdraw(money, "300", "余额不足");
        assertEquals("200.00", user.s("balance"));

        withdraw(money, "50", "提现申请已提交");
        assertEquals("提现成功", dialogTitle(money));
        // 200.00 − 50 = 150.00, and one expense line records the withdrawal.
        assertEquals("150.00", user.s("balance"));
        Row line = walletLines(user).get(0);
        assertEquals("提现到微信", line.s("note"));
        assertEquals("50.00", line.s("amount"));
        assertEquals("支出", line.s("type_name"));
    }

    @Test
    public void withdrawalsNeedTheAccountAndStayWithinTheLimit() {
        Row user = loginAs(DEMO_MOBILE);
        user.put("balance", "5000.00");
        MoneyActivity money = openMoney(R.id.withdraw);
        View root = money.getWindow().getDecorView();
        // R.id.union switches to the bank-card form, whose bank field is checked before the amount
        // limit.
        tap(root, R.id.union);
        type(root, R.id.u_name, "王小明");
        type(root, R.id.u_account, "6222000011112222");
        withdraw(money, "100", "请填写开户银行");
        type(root, R.id.u_bank, "工商银行");
        // 1000.01 is refused while 1000 passes, so the 1000 limit per withdrawal is inclusive;
        // neither refusal changes the balance or adds a line.
        withdraw(money, "1000.01", "单次最多提现1000元");
        assertEquals("5000.00", user.s("balance"));
        assertTrue(walletLines(user).isEmpty());
        withdraw(money, "1000", "提现申请已提交");
        // 5000.00 − 1000 = 4000.00.
        assertEquals("4000.00", user.s("balance"));
        assertEquals("提现到银行卡", walletLines(user).get(0).s("note"));
    }

    @Test
    public void aRechargeReachesThePayChannelsButAddsNothing() {
        Row user = loginAs(DEMO_MOBILE);
        MoneyActivity money = openMoney(R.id.recharge);
        View root = money.getWindow().getDecorView();
        assertEquals("充值", text(root, R.id.money));
        type(root, R.id.e_num, "100");
        tap(root, R.id.money);
        // Recharge has no success path here: each attempt is counted by one "充值失败" log line, so
        // the count rises to 1 for the default channel and to 2 after R.id.ali.
        waitFor("WeChat's answer: unpaid", () -> unpaidAnswers() == 1);

        tap(root, R.id.ali);
        tap(root, R.id.money);
        waitFor("Alipay's answer: unpaid", () -> unpaidAnswers() == 2);
        assertNull(dialogTitle(money));
        assertEquals("200.00", user.s("balance"));
        assertTrue(walletLines(user).isEmpty());
    }

    /**
     * Counts only lines under that tag with exactly that message, summed over the whole test, so
     * the second wait expects 2.
     */
    private static long unpaidAnswers() {
        return ShadowLog.getLogsForTag("== Money = ").stream().filter(log -> "充值失败".equals(log.msg)).count();
    }
}
