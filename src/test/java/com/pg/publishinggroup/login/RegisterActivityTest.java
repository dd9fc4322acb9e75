/*
 * Registers users through the three tabs of RegisterActivity. fillTab switches the ViewPager to a
 * tab, takes that tab fragment's view, requests an SMS code, types the stored code and a password,
 * and ticks the agreement if asked. The tests check that a reader goes on to LoginActivity and an
 * author goes on to IdentityAuditActivity carrying the new user's id. They also check that a
 * missing agreement or a wrong code leaves no user row.
 */
package com.pg.publishinggroup.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;
import com.pg.publishinggroup.login.register.IdentityAuditActivity;
import com.pg.publishinggroup.login.register.RegisterActivity;
import com.pg.publishinggroup.testing.AppTest;

import org.junit.Test;

import stubserver.Row;

public class RegisterActivityTest extends AppTest {

    /** Fills in the tab (0 reader, 1 author, 2 editor) with a code from the stand-in and ticks the agreement. */
    private View fillTab(RegisterActivity activity, int tab, String mobile, boolean tick) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The tab is made the current page before its fragment's view is used for typing.
        pager.setCurrentItem(tab);
        View page = ((NormalTabAdapter) pager.getAdapter()).getItem(tab).getView();
        type(page, R.id.phone, mobile);
        tap(page, R.id.get_code);
        waitFor("the SMS code", () -> "注意查收验证码".equals(latestToast()));
        type(page, R.id.code, stub.store().smsCode(mobile, 1));
        type(page, R.id.psd, "abc123");
        if (tick) {
            tap(page, R.id.check_box);
        }
        return page;
    }

    @Test
    public void registersAReaderAndGoesToLogin() {
        RegisterActivity activity = launch(RegisterActivity.class);
        tap(fillTab(activity, 0, "13900000001", true), R.id.login);

        waitFor("login to open", () -> activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        Row user = stub.store().find("users", "mobile", "13900000001");
        // Tab 0 stores rule_id "1" here and tab 1 stores "2" in the author test.
        assertEquals("1", user.s("rule_id"));
        assertEquals("abc123", user.s("password"));
    }

    @Test
    public void anAuthorGoesOnToTheIdentityAudit() {
        RegisterActivity activity = launch(RegisterActivity.class);
        tap(fillTab(activity, 1, "13900000002", true), R.id.login);

        waitFor("the audit to open", () -> activity.isFinishing());
        Row user = stub.store().find("users", "mobile", "13900000002");
        assertEquals("2", user.s("rule_id"));
        android.content.Intent next = nextStarted();
        assertEquals(IdentityAuditActivity.class.getName(), next.getComponent().getClassName());
        // The audit screen gets the new user's id under "id", the same extra that
        // IdentityAuditActivityTest passes in.
        assertEquals(user.s("id"), next.getStringExtra("id"));
    }

    @Test
    public void refusesWithoutTheAgreementOrWithAWrongCode() {
        RegisterActivity activity = launch(RegisterActivity.class);
        View page = fillTab(activity, 0, "13900000003", false);
        tap(page, R.id.login);
        // An unticked agreement is refused on the spot, so the toast is read without waiting.
        assertEquals("请勾选用户协议", latestToast());

        tap(page, R.id.check_box);
        type(page, R.id.code, "000000");
        tap(page, R.id.login);
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        // After a wrong code no user row exists, and the issued code is still in the store.
        assertNull(stub.store().find("users", "mobile", "13900000003"));
        assertNotNull(stub.store().smsCode("13900000003", 1));
    }
}
