/*
 * Drives ShoppingCartActivity against the store behind `stub`: each test seeds carts and addresses
 * rows for the logged-in demo user, opens the cart (through the Mine tab or directly), taps its
 * views, then checks both the screen and the stored rows. The helpers return the inserted Row
 * objects, and tests poll them with waitFor because the store changes them only after the app's
 * requests are answered. An address is seeded before opening the cart, since the last test shows
 * the cart closes without one.
 */
package com.pg.publishinggroup.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.ui.ShoppingCartActivity;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.mine.ui.setting.NewAddressActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.util.Collections;

import org.junit.Test;

import stubserver.Row;

public class CartTest extends AppTest {

    /**
     * Stores book_num as a string and selected as an int, matching how tests later read them
     * (is("book_num", "2"), i("selected")); the returned row is the one a test watches change.
     */
    private Row cartRow(Row user, String bookId, int num, int selected) {
        return stub.store().insert("carts", new Row().with("user_id", user.s("id")).with("book_id", bookId)
                .with("book_num", String.valueOf(num)).with("selected", selected));
    }

    /**
     * Seeds one default address; without any address the cart refuses and sends the user to
     * NewAddressActivity.
     */
    private void address(Row user) {
        stub.store().insert("addresses", new Row().with("user_id", user.s("id")).with("consignee", "王小明")
                .with("mobile", DEMO_MOBILE).with("address2", "北京市 东城区 长安街1号").with("is_default", "1"));
    }

    /** Mine tab, then its cart icon. */
    private ShoppingCartActivity openCart() {
        MainActivity main = launch(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        // The cart icon may not exist right after the tab is selected, so tapping waits until it
        // does.
        waitFor("the Mine tab", () -> main.findViewById(R.id.mine_shopping_cart) != null);
        tap(main.findViewById(R.id.mine_shopping_cart));
        // Picks up the activity the tap started and runs it, rather than launching a fresh one.
        return launchStarted(ShoppingCartActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void selectingRowsAndChangingQuantitiesMovesTheTotal() {
        Row user = loginAs(DEMO_MOBILE);
        address(user);
        cartRow(user, "1", 1, 1);
        Row second = cartRow(user, "3", 1, 0);
        ShoppingCartActivity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        waitFor("the cart", () -> list.getAdapter().getItemCount() == 2);
        // Only book 1 is selected at start, so the total is 1 × 45.0 and one kind is counted.
        assertEquals("¥ 45.0", text(cart, R.id.total_price));
        assertEquals("共 1 种", text(cart, R.id.countstr));

        // Row 1 is book 3, seeded unselected; waiting for the store makes the selection land
        // before the quantity change is sent.
        tap(row(list, 1).findViewById(R.id.check));
        waitFor("the row selected on the stand-in", () -> second.i("selected") == 1);
        tap(row(list, 1).findViewById(R.id.add));
        waitFor("the new quantity on the stand-in", () -> second.is("book_num", "2"));
        assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.num)).getText().toString());
        // With both rows selected: 45 + 2 × 32 = 109, book 3 being 32 per copy as the totals
        // imply, and the select-all box turns checked.
        assertEquals("¥ 109.0", text(cart, R.id.total_price));
        assertEquals("共 2 种", text(cart, R.id.countstr));
        assertTrue(((CheckBox) cart.findViewById(R.id.c_all)).isChecked());
    }

    @Test
    public void removingTheSelectedRowsLeavesTheOthers() {
        Row user = loginAs(DEMO_MOBILE);
        address(user);
        cartRow(user, "1", 1, 1);
        cartRow(user, "3", 2, 1);
        Row kept = cartRow(user, "5", 1, 0);
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        waitFor("the cart", () -> list.getAdapter().getItemCount() == 3);
        // Books 1 and 3 are selected: 45 + 2 × 32 = 109; book 5 is unselected and adds nothing.
        assertEquals("¥ 109.0", text(cart, R.id.total_price));

        tap(cart.findViewById(R.id.delete));
        // Delete removes the selected rows in the store and reloads the list, hence waiting for
        // the count to drop to one.
        waitFor("the reloaded cart", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", latestToast());
        assertEquals(Collections.singletonList(kept), stub.store().table("carts"));
        assertEquals("远方的灯塔", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        // The remaining row is unselected, so the total falls to 0.0.
        assertEquals("¥ 0.0", text(cart, R.id.total_price));
    }

    @Test
    public void withNothingSelectedBuyAndDeleteAreRefused() {
        Row user = loginAs(DEMO_MOBILE);
        address(user);
        cartRow(user, "1", 1, 1);
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        waitFor("the cart", () -> list.getAdapter().getItemCount() == 1);
        // Unchecking select-all clears the only row's flag in the store; waiting keeps the buy and
        // delete taps from racing that request.
        tap(cart.findViewById(R.id.c_all));
        waitFor("the row unselected on the stand-in", () -> stub.store().table("carts").get(0).i("selected") == 0);

        tap(cart.findViewById(R.id.buy));
        assertEquals("请先选择商品", latestToast());
        // With nothing selected, buy starts no activity.
        assertNull(nextStarted());
        tap(cart.findViewById(R.id.delete));
        assertEquals("请先选择商品", latestToast());
        // Delete sends no removal, so the row is still stored.
        assertEquals(1, stub.store().table("carts").size());
    }

    @Test
    public void aUserWithoutAddressIsSentToAddOne() {
        Row user = loginAs(DEMO_MOBILE);
        cartRow(user, "1", 1, 1);
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        // The cart finishes itself, shows a toast and starts NewAddressActivity instead of showing
        // rows.
        waitFor("the refusal", () -> cart.isFinishing());
        assertEquals("请优先添加地址", latestToast());
        assertEquals(NewAddressActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
