/*
 * Tests both login screens against the stub server. The cases are SMS-code login, empty or wrong
 * codes being refused, and a wrong password being refused. There is also a password login that
 * closes the code screen it was opened from. Success means the screen finished, MainActivity was
 * the next activity started, and the token and flags saved in SPUtils match the stored user.
 */
package com.pg.publishinggroup.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.testing.AppTest;
import com.pg.publishinggroup.utils.SPUtils;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    private LoginActivity askForCode() {
        LoginActivity activity = launch(LoginActivity.class);
        type(activity.getWindow().getDecorView(), R.id.phone, DEMO_MOBILE);
        tap(activity.findViewById(R.id.get_code));
        waitFor("the SMS code", () -> "注意查收验证码".equals(latestToast()));
        return activity;
    }

    @Test
    public void logsInWithTheSmsCode() {
        LoginActivity activity = askForCode();
        // The code is read from the store after askForCode has seen the confirmation toast, so it
        // has been issued.
        type(activity.getWindow().getDecorView(), R.id.code, stub.store().smsCode(DEMO_MOBILE, 2));
        tap(activity.findViewById(R.id.login));

        waitFor("MainActivity", () -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(stub.store().find("users", "mobile", DEMO_MOBILE).s("token"), SPUtils.getInstance().getString(Constant.TOKEN));
        // For the demo user IS_SET_PAY_PSD is saved as the string "1", and LOGIN as boolean true.
        assertEquals("1", SPUtils.getInstance().getString(Constant.IS_SET_PAY_PSD));
        assertTrue(SPUtils.getInstance().getBoolean(Constant.LOGIN));
    }

    @Test
    public void aWrongCodeIsRefusedAndAnEmptyOneNotSent() {
        LoginActivity activity = askForCode();
        // With the code field still empty, the resource-string toast appears at once and nothing
        // is sent.
        tap(activity.findViewById(R.id.login));
        assertEquals(activity.getString(R.string.tip_password_can_not_be_empty), latestToast());

        type(activity.getWindow().getDecorView(), R.id.code, "000000");
        tap(activity.findViewById(R.id.login));
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        // After the refusal the token preference reads as an empty string and no activity was
        // started.
        assertEquals("", SPUtils.getInstance().getString(Constant.TOKEN));
        assertNull(nextStarted());
    }

    @Test
    public void aPasswordLoginClosesTheCodeLoginToo() {
        LoginActivity codeLogin = launch(LoginActivity.class);
        tap(codeLogin.findViewById(R.id.use_psd));
        PsdLoginActivity psdLogin = launchStarted(PsdLoginActivity.class);
        type(psdLogin.getWindow().getDecorView(), R.id.phone, DEMO_MOBILE);
        type(psdLogin.getWindow().getDecorView(), R.id.psd, "123456");
        tap(psdLogin.findViewById(R.id.login));

        // Both screens must finish, because a successful password login also closes the code-login
        // screen it was opened from.
        waitFor("both logins to close", () -> psdLogin.isFinishing() && codeLogin.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(stub.store().find("users", "mobile", DEMO_MOBILE).s("token"), SPUtils.getInstance().getString(Constant.TOKEN));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        PsdLoginActivity psdLogin = launch(PsdLoginActivity.class);
        type(psdLogin.getWindow().getDecorView(), R.id.phone, DEMO_MOBILE);
        type(psdLogin.getWindow().getDecorView(), R.id.psd, "654321");
        tap(psdLogin.findViewById(R.id.login));

        waitFor("the refusal", () -> "账号或密码错误".equals(latestToast()));
        // A wrong password leaves the token empty, just as a wrong code does.
        assertEquals("", SPUtils.getInstance().getString(Constant.TOKEN));
    }
}
