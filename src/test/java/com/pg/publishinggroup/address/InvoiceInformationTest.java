/*
 * Tests the invoice screens under settings: the company information form, reached through row 6 of
 * the settings list, and the VAT qualification form. They check that required fields and the
 * confirmation checkbox gate saving, that a submit locks the fields and hides the next button,
 * that the change button unlocks and resubmits, and that saved data shows again when a screen
 * reopens. Saved state is read from the company_invoices and vat_invoices tables for user id 1.
 */
package com.pg.publishinggroup.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.mine.ui.setting.ElectronicInvoiceUnitInformationActivity;
import com.pg.publishinggroup.mine.ui.setting.InvoiceActivity;
import com.pg.publishinggroup.mine.ui.setting.InvoiceDesActivity;
import com.pg.publishinggroup.mine.ui.setting.MineSettingActivity;
import com.pg.publishinggroup.testing.AppTest;

import org.junit.Test;

import stubserver.Row;

public class InvoiceInformationTest extends AppTest {

    private ElectronicInvoiceUnitInformationActivity openCompanyInfo() {
        MineSettingActivity settings = launch(MineSettingActivity.class);
        tap(row(settings.findViewById(R.id.recyclerView), 6));
        return launchStarted(ElectronicInvoiceUnitInformationActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void fillVat(View root) {
        type(root, R.id.dw, "星光文化有限公司");
        type(root, R.id.sbm, "91310000MA1FL00001");
        type(root, R.id.dz, "上海市福州路1号");
        type(root, R.id.dh, "021-12345678");
        type(root, R.id.yh, "工商银行福州路支行");
        type(root, R.id.yhzh, "6222000011112222");
    }

    /**
     * Null until a submit reaches the store; the lookup uses user id 1, the id these tests expect
     * the demo login to have.
     */
    private Row savedVat() {
        return stub.store().find("vat_invoices", "user_id", "1");
    }

    @Test
    public void companyInformationSavedShowsAgainWhenTheScreenReopens() {
        loginAs(DEMO_MOBILE);
        ElectronicInvoiceUnitInformationActivity form = openCompanyInfo();
        View root = form.getWindow().getDecorView();
        type(root, R.id.dw_name, "星光文化有限公司");
        // Saving with only the company name is refused for the missing tax identification number,
        // so the later save shows that the four added fields suffice.
        tap(form.findViewById(R.id.dw_sure));
        assertEquals("纳税人识别码必须填写", latestToast());

        type(root, R.id.nsrsbm, "91310000MA1FL00001");
        type(root, R.id.register_address, "上海市福州路1号");
        type(root, R.id.khyh, "工商银行福州路支行");
        type(root, R.id.yhzh, "6222000011112222");
        tap(form.findViewById(R.id.dw_sure));
        waitFor("the form to close", form::isFinishing);
        assertEquals("保存成功", latestToast());
        // The register address field is stored under get_address.
        assertEquals("上海市福州路1号", stub.store().find("company_invoices", "user_id", "1").s("get_address"));

        ElectronicInvoiceUnitInformationActivity again = openCompanyInfo();
        waitFor("the saved information", () -> "6222000011112222".equals(text(again.getWindow().getDecorView(), R.id.yhzh)));
        assertEquals("星光文化有限公司", text(again.getWindow().getDecorView(), R.id.dw_name));
    }

    @Test
    public void submitsTheVatQualificationOnceTheConfirmationIsAccepted() {
        loginAs(DEMO_MOBILE);
        InvoiceActivity activity = launch(InvoiceActivity.class);
        View root = activity.getWindow().getDecorView();
        fillVat(root);
        tap(activity.findViewById(R.id.next));
        // With rb_sm unchecked, next is refused and nothing is stored.
        waitFor("the refusal", () -> "请阅读并同意增值税专用发票确认书".equals(latestToast()));
        assertNull(savedVat());

        tap(activity.findViewById(R.id.rb_sm));
        tap(activity.findViewById(R.id.next));
        // A successful submit locks the form: r_b becomes visible, the fields are disabled and
        // l_next is hidden.
        waitFor("the form to lock", () -> activity.findViewById(R.id.r_b).getVisibility() == View.VISIBLE);
        assertFalse(activity.findViewById(R.id.dw).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.l_next).getVisibility());
        assertEquals("91310000MA1FL00001", savedVat().s("identify_number"));

        // content opens InvoiceDesActivity, whose text must equal the content of the articles row
        // with id invoice.
        tap(activity.findViewById(R.id.content));
        InvoiceDesActivity des = launchStarted(InvoiceDesActivity.class);
        String content = stub.store().find("articles", "id", "invoice").s("content");
        waitFor("the confirmation text", () -> content.equals(text(des.getWindow().getDecorView(), R.id.content)));

        tap(activity.findViewById(R.id.delete));
        waitFor("the screen to close", activity::isFinishing);
        assertEquals("删除成功", latestToast());
    }

    @Test
    public void aSubmittedQualificationShowsWhenTheScreenReopens() {
        loginAs(DEMO_MOBILE);
        // A row already in vat_invoices is enough for the screen to open in its locked, submitted
        // state.
        stub.store().table("vat_invoices").add(new Row().with("user_id", "1").with("company_name", "星光文化有限公司"));
        InvoiceActivity activity = launch(InvoiceActivity.class);
        waitFor("the submitted view", () -> activity.findViewById(R.id.r_b).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.l_next).getVisibility());
    }

    @Test
    public void changeUnlocksTheFormAndResubmitsIt() {
        loginAs(DEMO_MOBILE);
        InvoiceActivity activity = launch(InvoiceActivity.class);
        View root = activity.getWindow().getDecorView();
        fillVat(root);
        tap(activity.findViewById(R.id.rb_sm));
        tap(activity.findViewById(R.id.next));
        waitFor("the form to lock", () -> !activity.findViewById(R.id.dh).isEnabled());

        // change toggles: the first tap unlocks the fields and relabels the button, the second
        // resubmits the form and locks it again.
        tap(activity.findViewById(R.id.change));
        assertTrue(activity.findViewById(R.id.dh).isEnabled());
        assertEquals("完成", text(root, R.id.change));
        type(root, R.id.dh, "021-87654321");
        tap(activity.findViewById(R.id.change));
        waitFor("the new phone", () -> "021-87654321".equals(savedVat().s("phone")));
        waitFor("the form to lock again", () -> !activity.findViewById(R.id.dh).isEnabled());
    }
}
