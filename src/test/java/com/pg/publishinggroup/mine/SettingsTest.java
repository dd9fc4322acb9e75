/*
 * Drives the settings screen and the account screens behind it through Robolectric against the
 * stub server, and checks both what the UI shows and what the stub's user row holds afterwards.
 * Tests reach each screen from MainActivity's third tab, through openMine, openRow and
 * openAccount, and pick up each started activity with launchStarted, so a screen exists only after
 * the tap that starts it. Each test logs in first, and the Row returned by loginAs is read again
 * after each action to see what the backend stored. Toasts are the main sign that an asynchronous
 * request has finished, so most steps wait on latestToast before asserting.
 */
package com.pg.publishinggroup.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.signature.ObjectKey;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.pay.BalanceDialog;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.mine.ui.setting.AccentInfoActivity;
import com.pg.publishinggroup.mine.ui.setting.CallMeActivity;
import com.pg.publishinggroup.mine.ui.setting.MineSettingActivity;
import com.pg.publishinggroup.mine.ui.setting.NickActivity;
import com.pg.publishinggroup.mine.ui.setting.PayPsdActivity;
import com.pg.publishinggroup.mine.ui.setting.ResetPsdActivity;
import com.pg.publishinggroup.mine.ui.setting.TranslateActivity;
import com.pg.publishinggroup.testing.AppTest;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.Row;

/** The settings screen and the account screens behind it: jobs 8, 62-65 and 71-73. */
public class SettingsTest extends AppTest {

    /**
     * Selects tab index 2 and returns the view of the fragment tagged "我的" once its nickname field
     * is filled, so callers work on loaded profile data rather than the empty layout. The fragment
     * or its view can still be null while the tab switches, so the condition checks both before
     * reading the text.
     */
    private View openMine() {
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        waitFor("the profile", () -> {
            Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我的");
            return mine != null && mine.getView() != null && text(mine.getView(), R.id.mine_nick).length() > 0;
        });
        return main.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    /** Mine → settings → the row at position; the screen it starts is left to the caller. */
    private MineSettingActivity openRow(int position) {
        tap(openMine(), R.id.mine_setting);
        MineSettingActivity settings = launchStarted(MineSettingActivity.class);
        // Position counts adapter rows of the settings list; the tests below use 0 for the account
        // screen, 2 for clearing the image cache, 7 for the contact page and 4 for the about page.
        tap(row(settings.findViewById(R.id.recyclerView), position));
        return settings;
    }

    /**
     * Settings row 0, then waits for the username, so the account screen has its profile before
     * anything on it is tapped.
     */
    private AccentInfoActivity openAccount() {
        openRow(0);
        AccentInfoActivity account = launchStarted(AccentInfoActivity.class);
        waitFor("the profile", () -> text(account, R.id.t_username).length() > 0);
        return account;
    }

    /**
     * Reads the text of the view with that id under root; the view must exist and be a TextView,
     * otherwise this throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup, searching the activity's whole window from its decor view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types the mobile, asks for a code and waits for it to be sent. */
    private void requestCode(Activity screen, String mobile) {
        type(screen.getWindow().getDecorView(), R.id.phone, mobile);
        tap(screen.findViewById(R.id.t_code));
        // Only the toast shows that the code went out; callers read the code itself from the stub
        // store.
        waitFor("the SMS code", () -> "注意查收验证码".equals(latestToast()));
    }

    @Test
    public void logOutClearsTheTokenAndOpensLogin() {
        loginAs(DEMO_MOBILE);
        tap(openMine(), R.id.mine_setting);
        MineSettingActivity settings = launchStarted(MineSettingActivity.class);
        // The next started activity is checked straight after the tap, with no confirmation step
        // in between.
        tap(settings.findViewById(R.id.exit));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole task, so no screen of
        // the signed-in session stays below it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After the tap the stored token is the empty string and the login flag is false in
        // SPUtils.
        assertEquals("", SPUtils.getInstance().getString(Constant.TOKEN));
        assertFalse(SPUtils.getInstance().getBoolean(Constant.LOGIN));
        // the login opened on logout offers no way back
        assertEquals(View.GONE, launch(LoginActivity.class, login).getBack().getVisibility());
    }

    @Test
    public void clearsTheImageCache() {
        loginAs(DEMO_MOBILE);
        // A 1 << 20 = 1048576-byte memory cache is given to Glide before any screen loads, so the
        // test holds the very cache it inspects later.
        LruResourceCache cache = new LruResourceCache(1 << 20);
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().setMemoryCache(cache));
        // A 1024-byte entry makes the size non-zero first; without it the final size of 0 would
        // hold even if nothing were cleared.
        cache.put(new ObjectKey("cover"), new BytesResource(new byte[1024]));
        openRow(2);
        assertEquals("清楚缓存成功", latestToast());
        assertEquals(0, cache.getCurrentSize());
    }

    @Test
    public void showsTheContactsAndTheAboutPage() {
        loginAs(DEMO_MOBILE);
        // openRow returns the settings screen, which stays alive under the contact page, so its
        // row 4 can still be tapped afterwards.
        MineSettingActivity settings = openRow(7);
        CallMeActivity contact = launchStarted(CallMeActivity.class);
        waitFor("the contacts", () -> text(contact, R.id.callme_phone).equals("客服电话:400-800-1234"));
        assertEquals("客服QQ:800012345", text(contact, R.id.callme_qq));

        tap(row(settings.findViewById(R.id.recyclerView), 4));
        TranslateActivity about = launchStarted(TranslateActivity.class);
        waitFor("the article", () -> text(about, R.id.t).contains("译文出版社致力于出版优秀的外国文学作品"));
    }

    @Test
    public void changesTheAvatar() throws IOException {
        Row user = loginAs(DEMO_MOBILE);
        // Storage permissions are granted before the account screen opens, so tapping the head
        // starts the picture picker for a result with no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AccentInfoActivity account = openAccount();
        assertEquals("读者小王", text(account, R.id.t_nick));
        tap(account.findViewById(R.id.head));
        // The picker intent is kept so receiveResult can answer that pending request.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file holds only the first four bytes of the PNG signature.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the new avatar", () -> "更换头像成功".equals(latestToast()));
        // The uploaded file ends up under the stub's /files/upload/ path, so the stored avatar URL
        // starts with the stub's base URL.
        assertTrue(user.s("avatar").startsWith(stub.baseUrl() + "/files/upload/"));
    }

    @Test
    public void aPictureIsTakenByTheScreenRecreatedMeanwhile() throws IOException {
        loginAs(DEMO_MOBILE);
        // setup() takes the activity through create, start and resume; recreate() then replaces it
        // the way a configuration change does, and controller.get() returns the new instance.
        ActivityController<AccentInfoActivity> controller = Robolectric.buildActivity(AccentInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccentInfoActivity.class)).setup();
        controller.recreate();
        File picture = File.createTempFile("avatar", ".png");
        // onActivityResult is called by reflection on the recreated screen with the album request
        // code and an empty file; the test has no assertion and passes as long as this call
        // returns without throwing.
        ReflectionHelpers.callInstanceMethod(controller.get(), "onActivityResult",
                ClassParameter.from(int.class, Constant.REQUEST_ALBUM_CODE), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().setData(Uri.fromFile(picture))));
    }

    @Test
    public void aNewNicknameShowsOnMine() {
        Row user = loginAs(DEMO_MOBILE);
        tap(openAccount().findViewById(R.id.nick));
        NickActivity nick = launchStarted(NickActivity.class);
        // Spaces are typed around the name on purpose: both the stored nickname and the one shown
        // on Mine are expected trimmed to "书虫".
        type(nick.getWindow().getDecorView(), R.id.nick, "  书虫  ");
        tap(nick.findViewById(R.id.save));
        waitFor("the nickname saved", nick::isFinishing);
        assertEquals("修改成功", latestToast());
        assertEquals("书虫", user.s("nickname"));
        // openMine launches a new MainActivity, so the nickname shown comes from a new load of the
        // profile.
        assertEquals("书虫", text(openMine(), R.id.mine_nick));
    }

    @Test
    public void changesTheLoginPasswordWithACodeToTheOwnMobile() {
        Row user = loginAs(DEMO_MOBILE);
        tap(openAccount().findViewById(R.id.reset_psd));
        ResetPsdActivity reset = launchStarted(ResetPsdActivity.class);
        View root = reset.getWindow().getDecorView();
        requestCode(reset, DEMO_MOBILE);
        type(root, R.id.e_code, "000000");
        type(root, R.id.new_psd, "abc12345");
        // The two new passwords differ in their last character.
        type(root, R.id.sure_psd, "abc12346");
        tap(reset.findViewById(R.id.sure));
        // The refusal is asserted with no wait, so it is decided on the device before any request
        // goes out.
        assertEquals("两次输入密码不一致", latestToast());
        type(root, R.id.sure_psd, "abc12345");
        tap(reset.findViewById(R.id.sure));
        // A made-up code passes the local checks but is refused by the stub, and the stored
        // password keeps its seeded value.
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        assertEquals("123456", user.s("password"));

        // The code the stub generated for this mobile, read straight from its store.
        type(root, R.id.e_code, stub.store().smsCode(DEMO_MOBILE, 3));
        tap(reset.findViewById(R.id.sure));
        waitFor("the login screen", () -> "密码重置成功,请重新登录".equals(latestToast()));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("abc12345", user.s("password"));
    }

    /** ChoicePayActivity as the order flow opens it for an unpaid order, the balance chosen and 立即支付 tapped. */
    private ChoicePayActivity payByBalance() {
        // SOURCE_PAY 2 with an order id and a price opens the pay screen for an unpaid order.
        // Tapping the balance option and then pay leads either to the password dialog or to a
        // toast, as the tests below check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoicePayActivity.class)
                .putExtra(Constant.SOURCE_PAY, 2).putExtra(Constant.ORDER_ID, "1").putExtra(Constant.ORDER_PRICE, "30.00");
        ChoicePayActivity pay = launch(ChoicePayActivity.class, intent);
        tap(pay.findViewById(R.id.balance));
        tap(pay.findViewById(R.id.pay));
        return pay;
    }

    /**
     * Returns the BalanceDialog among the activity's fragments, or null when tapping pay produced
     * none.
     */
    private static BalanceDialog balanceDialog(ChoicePayActivity pay) {
        for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
            if (f instanceof BalanceDialog) return (BalanceDialog) f;
        }
        return null;
    }

    @Test
    public void settingThePayPasswordOpensTheBalancePayment() {
        // This second user starts with no pay password, so paying by balance shows the toast
        // instead of the dialog.
        Row user = loginAs("13900000002");
        assertEquals(null, balanceDialog(payByBalance()));
        assertEquals("请先设置支付密码", latestToast());

        tap(openAccount().findViewById(R.id.use_psd));
        PayPsdActivity set = launchStarted(PayPsdActivity.class);
        View root = set.getWindow().getDecorView();
        // The first code goes to the demo mobile, not to this user's own mobile, and the stub
        // refuses it although the code itself is right.
        requestCode(set, DEMO_MOBILE);
        type(root, R.id.e_code, stub.store().smsCode(DEMO_MOBILE, 4));
        type(root, R.id.psd1, "654321");
        type(root, R.id.psd2, "654321");
        tap(set.findViewById(R.id.sure));
        waitFor("a code to another mobile refused", () -> "验证码错误".equals(latestToast()));
        // The clock moves 61 seconds on, so the second request does not fall within a minute of
        // the first.
        advance(Duration.ofSeconds(61));
        requestCode(set, user.s("mobile"));
        type(root, R.id.e_code, stub.store().smsCode(user.s("mobile"), 4));
        tap(set.findViewById(R.id.sure));
        waitFor("the pay password set", set::isFinishing);
        assertEquals("支付密码设置成功", latestToast());
        assertEquals("654321", user.s("pay_password"));
        // Afterwards the local IS_SET_PAY_PSD flag reads "1", and a new pay screen reaches the
        // password dialog.
        assertEquals("1", SPUtils.getInstance().getString(Constant.IS_SET_PAY_PSD));
        assertTrue(balanceDialog(payByBalance()) != null);
    }

    @Test
    public void aForgottenPayPasswordIsRecoveredFromTheBalanceDialog() {
        Row user = loginAs(DEMO_MOBILE);
        // The demo user already has a pay password, so the dialog shows, and its forget link opens
        // PayPsdActivity.
        tap(balanceDialog(payByBalance()).getView(), R.id.forget);
        PayPsdActivity forget = launchStarted(PayPsdActivity.class);
        View root = forget.getWindow().getDecorView();
        requestCode(forget, DEMO_MOBILE);
        type(root, R.id.e_code, "000000");
        type(root, R.id.psd1, "112233");
        type(root, R.id.psd2, "112233");
        tap(forget.findViewById(R.id.sure));
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        type(root, R.id.e_code, stub.store().smsCode(DEMO_MOBILE, 4));
        tap(forget.findViewById(R.id.sure));
        waitFor("the pay password changed", forget::isFinishing);
        assertEquals("密码修改成功", latestToast());
        assertEquals("112233", user.s("pay_password"));
    }
}
