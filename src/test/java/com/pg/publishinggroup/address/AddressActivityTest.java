/*
 * Drives the address book screens against the stub server's store: adding through the region
 * picker, setting the default and deleting from the long-press menu, editing, returning a picked
 * address to the caller, the five-address cap and form validation. Each test logs in, seeds rows
 * in the addresses table through address(), opens the list and then checks both the screen and the
 * stored rows, so server state is verified and not only what is displayed.
 */
package com.pg.publishinggroup.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.AddressBean;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.ui.setting.AddressActivity;
import com.pg.publishinggroup.mine.ui.setting.EditAddressActivity;
import com.pg.publishinggroup.mine.ui.setting.MineSettingActivity;
import com.pg.publishinggroup.mine.ui.setting.NewAddressActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Row;

public class AddressActivityTest extends AppTest {

    /** Mine -> settings -> row 1, once the list has this many rows. */
    private AddressActivity openAddresses(int rows) {
        MineSettingActivity settings = launch(MineSettingActivity.class);
        tap(row(settings.findViewById(R.id.recyclerView), 1));
        AddressActivity activity = launchStarted(AddressActivity.class);
        // The list fills only after its request returns, so waiting on the adapter count keeps
        // later row lookups from seeing an empty adapter.
        waitFor(rows + " addresses", () -> list(activity).getAdapter().getItemCount() == rows);
        return activity;
    }

    private static RecyclerView list(AddressActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Inserts a row for the user, always in the same region; address2 is the region text and the
     * street joined by one space, the form the later assertions expect, and isDefault is the
     * string "1" or "0".
     */
    private Row address(Row user, String consignee, String isDefault) {
        return stub.store().insert("addresses", new Row().with("user_id", user.s("id"))
                .with("consignee", consignee).with("mobile", "13900000001")
                .with("province", "320000").with("city", "320100").with("area", "320102")
                .with("address", "中山路1号").with("address2", "江苏省南京市玄武区 中山路1号")
                .with("is_default", isDefault));
    }

    private List<Row> stored() {
        return stub.store().table("addresses");
    }

    /**
     * The picker's three region levels are lists tagged options1 to options3; performItemClick
     * with a null view selects by position alone.
     */
    private static void pick(Dialog picker, int level, int position) {
        ListView options = picker.getWindow().getDecorView().findViewWithTag("options" + level);
        options.performItemClick(null, position, position);
    }

    @Test
    public void addsAnAddressPickedThroughTheRegionPicker() {
        loginAs(DEMO_MOBILE);
        AddressActivity addresses = openAddresses(0);
        tap(addresses.findViewById(R.id.add));
        NewAddressActivity form = launchStarted(NewAddressActivity.class);
        type(form.getWindow().getDecorView(), R.id.man, "张三");
        type(form.getWindow().getDecorView(), R.id.phone, "13900000001");
        type(form.getWindow().getDecorView(), R.id.detail, "文三路1号");
        tap(form.findViewById(R.id.area));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Positions 1, 0 and 1 on the three levels give the region text asserted below and the
        // area code 330106 stored on save.
        pick(picker, 1, 1);
        pick(picker, 2, 0);
        pick(picker, 3, 1);
        tap(picker.findViewById(android.R.id.button1));
        assertEquals("浙江省杭州市西湖区", ((TextView) form.findViewById(R.id.area)).getText().toString());

        tap(form.findViewById(R.id.save));
        waitFor("the form to close", form::isFinishing);
        assertEquals("地址添加成功", latestToast());
        Row saved = stored().get(0);
        assertEquals("330106", saved.s("area"));
        assertEquals("浙江省杭州市西湖区 文三路1号", saved.s("address2"));
        assertEquals("1", saved.s("is_default"));

        AddressActivity again = openAddresses(1);
        TextView shown = row(list(again), 0).findViewById(R.id.address);
        assertEquals("浙江省杭州市西湖区 文三路1号", shown.getText().toString());
    }

    @Test
    public void setsTheDefaultAndDeletesFromTheLongPressMenu() {
        Row user = loginAs(DEMO_MOBILE);
        Row home = address(user, "张三", "1");
        Row office = address(user, "李四", "0");
        AddressActivity activity = openAddresses(2);

        // Tapping the default label on row 1 moves the default from the first seeded row to the
        // second; both stored rows are checked, so the old default must be cleared as well as the
        // new one set.
        tap(row(list(activity), 1).findViewById(R.id.moren));
        waitFor("the new default", () -> "修改成功".equals(latestToast()));
        // These read the Row objects returned by insert, which the test expects to reflect the
        // server's update.
        assertEquals("0", home.s("is_default"));
        assertEquals("1", office.s("is_default"));
        waitFor("the list to show it", () -> "默认地址".equals(
                ((TextView) row(list(activity), 1).findViewById(R.id.moren)).getText().toString()));

        // The long press on row 0 comes before the delete item is passed straight to
        // onContextItemSelected, which then acts on that row.
        row(list(activity), 0).performLongClick();
        activity.onContextItemSelected(new RoboMenuItem(R.id.delete));
        waitFor("the list to reload", () -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals(1, stored().size());
        assertEquals("李四", stored().get(0).s("consignee"));
    }

    @Test
    public void editsAnAddressKeepingItsRegionAndItsDefaultState() {
        Row user = loginAs(DEMO_MOBILE);
        address(user, "张三", "1");
        Row other = address(user, "李四", "0");
        AddressActivity activity = openAddresses(2);
        // Only the name and street are changed, so the saved address2 must keep the seeded region
        // text and is_default must stay 0.
        tap(row(list(activity), 1).findViewById(R.id.edit));
        EditAddressActivity form = launchStarted(EditAddressActivity.class);
        assertEquals("李四", ((TextView) form.findViewById(R.id.man)).getText().toString());

        type(form.getWindow().getDecorView(), R.id.man, "李四光");
        type(form.getWindow().getDecorView(), R.id.detail, "北京东路9号");
        tap(form.findViewById(R.id.save));
        waitFor("the form to close", form::isFinishing);
        assertEquals("地址修改成功", latestToast());
        assertEquals("李四光", other.s("consignee"));
        assertEquals("江苏省南京市玄武区 北京东路9号", other.s("address2"));
        assertEquals("0", other.s("is_default"));
    }

    @Test
    public void pickerModeReturnsTheTappedAddressToCheckout() {
        Row user = loginAs(DEMO_MOBILE);
        address(user, "张三", "1");
        Row second = address(user, "李四", "0");
        // ADDRESS_TYPE set to ADDRESS_CHANGE opens the list in picker mode; the class name gives
        // the intent a full component.
        Intent intent = new Intent().putExtra(Constant.ADDRESS_TYPE, Constant.ADDRESS_CHANGE);
        intent.setClassName("com.pg.publishinggroup", AddressActivity.class.getName());
        AddressActivity activity = launch(AddressActivity.class, intent);
        waitFor("the list", () -> list(activity).getAdapter().getItemCount() == 2);

        // In picker mode a row tap finishes the activity with ADDRESS_RESULT and returns both the
        // id and the parcelled bean of that row.
        tap(row(list(activity), 1));
        assertTrue(activity.isFinishing());
        assertEquals(Constant.ADDRESS_RESULT, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(second.s("id"), result.getStringExtra(Constant.ADDRESS_ID));
        AddressBean.DataBean bean = result.getParcelableExtra(Constant.ADDRESS_BEAN);
        assertEquals("李四", bean.getConsignee());
    }

    @Test
    public void atMostFiveAddresses() {
        Row user = loginAs(DEMO_MOBILE);
        for (int i = 0; i < 5; i++) {
            address(user, "收货人" + i, i == 0 ? "1" : "0");
        }
        AddressActivity activity = openAddresses(5);
        // With five stored addresses the add button only shows a toast, and a null nextStarted
        // shows that no form was opened.
        tap(activity.findViewById(R.id.add));
        assertEquals("最多添加五条地址", latestToast());
        assertNull(nextStarted());
    }

    @Test
    public void incompleteAddressesAreRefusedAndTheFormCloses() {
        loginAs(DEMO_MOBILE);
        // The form is launched on its own; a save with a missing field shows a refusal toast and
        // the form closes, so the store must stay empty after both cases.
        NewAddressActivity form = launch(NewAddressActivity.class);
        type(form.getWindow().getDecorView(), R.id.phone, "13900000001");
        type(form.getWindow().getDecorView(), R.id.detail, "文三路1号");
        tap(form.findViewById(R.id.save));
        waitFor("the refusal", form::isFinishing);
        assertEquals("请填写收货人姓名", latestToast());

        NewAddressActivity noRegion = launch(NewAddressActivity.class);
        type(noRegion.getWindow().getDecorView(), R.id.man, "张三");
        type(noRegion.getWindow().getDecorView(), R.id.phone, "13900000001");
        type(noRegion.getWindow().getDecorView(), R.id.detail, "文三路1号");
        tap(noRegion.findViewById(R.id.save));
        waitFor("the refusal", noRegion::isFinishing);
        assertEquals("请选择所在地区", latestToast());
        assertTrue(stored().isEmpty());
    }
}
