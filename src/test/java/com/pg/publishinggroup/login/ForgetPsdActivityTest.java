/*
 * Tests the forgotten-password screen against the stub server. askForCode types the demo mobile,
 * requests an SMS code, waits for the confirmation toast, and then types the code the server
 * stored. One test sets a matching new password and proves it with a password login. The other
 * gives two different passwords and checks that the screen stays open and the stored password is
 * unchanged.
 */
package com.pg.publishinggroup.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.testing.AppTest;

import org.junit.Test;

public class ForgetPsdActivityTest extends AppTest {

    private View askForCode(ForgetPsdActivity activity) {
        View root = activity.getWindow().getDecorView();
        type(root, R.id.phone, DEMO_MOBILE);
        tap(root, R.id.get_code);
        waitFor("the SMS code", () -> "注意查收验证码".equals(latestToast()));
        // The code is read back from the store only after the toast confirms the request, so it
        // has been issued by then.
        type(root, R.id.code, stub.store().smsCode(DEMO_MOBILE, 3));
        return root;
    }

    @Test
    public void setsANewPasswordThatThenLogsIn() {
        ForgetPsdActivity activity = launch(ForgetPsdActivity.class);
        View root = askForCode(activity);
        type(root, R.id.psd_new, "newpass1");
        type(root, R.id.psd_comfirm, "newpass1");
        tap(root, R.id.sure);
        waitFor("the screen to close", () -> activity.isFinishing());

        PsdLoginActivity login = launch(PsdLoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.phone, DEMO_MOBILE);
        type(login.getWindow().getDecorView(), R.id.psd, "newpass1");
        tap(login.findViewById(R.id.login));
        // The login screen only finishes if the server accepted the new password.
        waitFor("the login", () -> login.isFinishing());
    }

    @Test
    public void refusesPasswordsThatDoNotMatch() {
        ForgetPsdActivity activity = launch(ForgetPsdActivity.class);
        View root = askForCode(activity);
        type(root, R.id.psd_new, "newpass1");
        type(root, R.id.psd_comfirm, "newpass2");
        tap(root, R.id.sure);
        // The mismatch is caught before any request, so the toast is read straight after the tap
        // with no wait.
        assertEquals("两次输入的密码不一致", latestToast());
        assertFalse(activity.isFinishing());
        // The seeded password is still "123456", so no reset reached the server.
        assertEquals("123456", stub.store().find("users", "mobile", DEMO_MOBILE).s("password"));
    }
}
