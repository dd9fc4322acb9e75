/*
 * Checks the book and category lists reached from the home page against the stub server's store.
 * Expected titles are computed from the store's rows in the order each screen should use: newest
 * add_time first for new arrivals, highest sale_num first for weekly picks. They are compared with
 * the names read from the RecyclerViews after scrolling has loaded every page. home waits for the
 * home list to render, withText finds a header by its label, tab picks a result tab, and names
 * scrolls until the expected row count arrives. Some tests change the store first, by clearing
 * categories or dropping a field, to check that the screens cope.
 */
package com.pg.publishinggroup.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.main.ui.sort.SortActivity;
import com.pg.publishinggroup.main.ui.sort.SortDetailActivity;
import com.pg.publishinggroup.main.ui.sort.SortMoreActivity;
import com.pg.publishinggroup.main.ui.sort.ThreeSortActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

import stubserver.Row;

/** Jobs 14-15: new arrivals, weekly picks and the categories. */
public class SortTest extends AppTest {

    private RecyclerView home() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.recyclerView);
        // Requires both the static header label and a non-empty name in row 2. Together these show
        // that server data has arrived, not just the layout.
        waitFor("the home page", () -> withText(row(list, 2), "一周好书 >") != null && list.getAdapter() != null
                && ((TextView) row(list, 2).findViewById(R.id.name)).length() > 0);
        return list;
    }

    private static View withText(View v, String text) {
        // A depth-first search that returns the first TextView whose text equals the label
        // exactly, or null. contentEquals compares any CharSequence, so styled text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The names shown by a list of books or categories, scrolled through to its end (which loads the next pages). */
    private static List<String> names(RecyclerView list, int id, int expected) {
        waitFor(expected + " rows", () -> {
            int n = list.getAdapter().getItemCount();
            // Touching the last row on each poll scrolls to it, which makes the list ask for its
            // next page.
            if (n > 0) row(list, n - 1);
            // The wait ends only on an exact count, so a list that loads more rows than expected
            // times out instead of passing.
            return n == expected;
        });
        List<String> out = new ArrayList<>();
        // The id selects which text is read from each row: book_name, title or num.
        for (int i = 0; i < expected; i++) out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        return out;
    }

    private static RecyclerView tab(Activity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Unlike the search tab helper, this one does not wait for rows; the caller's names does
        // the waiting.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    private List<String> storeNames(List<Row> books, Comparator<Row> order) {
        List<String> out = new ArrayList<>();
        // Sorts a stream, so the store's table keeps its own order, and returns each row's name
        // field.
        books.stream().sorted(order).forEach(b -> out.add(b.s("name")));
        return out;
    }

    @Test
    public void newArrivalsAndWeeklyPicksPageThroughTheCatalogue() {
        RecyclerView list = home();
        tap(withText(row(list, 3), "更多 >"));
        SortMoreActivity arrivals = launchStarted(SortMoreActivity.class);
        assertEquals("新书上架", ((TextView) arrivals.findViewById(R.id.title)).getText().toString());
        // add_time is compared as text, newest first. Because the whole books table is expected,
        // 16 is the number of rows in that table.
        assertEquals(storeNames(stub.store().table("books"), Comparator.comparing((Row b) -> b.s("add_time")).reversed()),
                names(arrivals.findViewById(R.id.recyclerView), R.id.book_name, 16));

        tap(withText(row(list, 2), "一周好书 >"));
        SortMoreActivity weekly = launchStarted(SortMoreActivity.class);
        assertEquals("一周好书", ((TextView) weekly.findViewById(R.id.title)).getText().toString());
        // Only rows whose weekly field is "1" are kept, and sale_num is negated for a descending
        // order; 7 of them are expected.
        assertEquals(storeNames(stub.store().where("books", b -> b.is("weekly", "1")), Comparator.comparingInt((Row b) -> -b.i("sale_num"))),
                names(weekly.findViewById(R.id.recyclerView), R.id.book_name, 7));
    }

    @Test
    public void aFailedPageOfNewArrivalsComesOnRetry() throws IOException, InterruptedException {
        SortMoreActivity arrivals = launch(SortMoreActivity.class);
        RecyclerView list = arrivals.findViewById(R.id.recyclerView);
        failNextPage(list);
        // 10 is the first page of 5 plus the page that was retried after the failure.
        assertEquals(storeNames(stub.store().table("books"), Comparator.comparing((Row b) -> b.s("add_time")).reversed()).subList(0, 10),
                names(list, R.id.book_name, 10));
    }

    @Test
    public void aFailedPageOfACategoryComesOnRetry() throws IOException, InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("title", "全部");
        // The expected names are the entire books table, so a "全部" category with an empty cat_id
        // is expected to list every book.
        extras.putString("cat_id", "");
        RecyclerView list = tab(launch(SortDetailActivity.class, extras), 0);
        failNextPage(list);
        assertEquals(storeNames(stub.store().table("books"), Comparator.comparing((Row b) -> b.s("add_time")).reversed()).subList(0, 10),
                names(list, R.id.book_name, 10));
    }

    /** Waits for the first page, then asks for the next one while the network is down, and scrolls again once it is back. */
    private void failNextPage(RecyclerView list) throws IOException, InterruptedException {
        // The first page holds exactly 5 rows; the failure is set up only after it.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 5);
        loseNextPageThenRetry(list);
    }

    @Test
    public void noCategoriesLeaveTheScreenEmpty() throws Exception {
        stub.store().table("categories").clear();
        // A one-element array lets the lambda hand back the screen it launches.
        SortActivity[] sort = new SortActivity[1];
        assertEquals(List.of(), crashesDuring(() -> {
            sort[0] = launch(SortActivity.class);
            // The "loading" fragment being gone is taken as the server's answer having been
            // handled.
            waitFor("the answer", () -> sort[0].getSupportFragmentManager().findFragmentByTag("loading") == null);
        }));
        // The list on the left stays empty and nothing crashed.
        assertEquals(0, ((RecyclerView) sort[0].findViewById(R.id.l)).getAdapter().getItemCount());
    }

    @Test
    public void aBookWithoutItsKindIsStillListed() {
        Row book = stub.store().find("books", "id", "1");
        // Book 1 loses its is_virtual field, but it must still be among the 16 listed names.
        book.remove("is_virtual");
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        RecyclerView list = launch(SortMoreActivity.class, extras).findViewById(R.id.recyclerView);
        assertTrue(names(list, R.id.book_name, 16).contains(book.s("name")));
    }

    @Test
    public void categoriesLeadThroughThreeLevelsToTheirBooks() {
        // Row 0 of the home list holds a nested list of tiles, and its first tile opens the
        // categories.
        tap(row((RecyclerView) row(home(), 0).findViewById(R.id.recyclerView), 0));
        SortActivity sort = launchStarted(SortActivity.class);
        RecyclerView right = sort.findViewById(R.id.r);
        assertEquals(List.of("名家名作", "译文好书", "人文社科", "经管励志", "儿童读物", "亲子教育"),
                names(sort.findViewById(R.id.l), R.id.title, 6));
        // a category counts the books of its sub-categories
        assertEquals(List.of("共4本", "共1本"), names(right, R.id.num, 2));
        assertEquals(List.of("现代小说", "散文随笔"), names(right, R.id.title, 2));

        tap(row(right, 0));
        ThreeSortActivity three = launchStarted(ThreeSortActivity.class);
        RecyclerView third = three.findViewById(R.id.recyclerView);
        assertEquals(List.of("长篇小说", "短篇小说"), names(third, R.id.title, 2));
        tap(row(third, 0));
        SortDetailActivity leaf = launchStarted(SortDetailActivity.class);
        assertEquals("长篇小说", ((TextView) leaf.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("北方的雪", "山城往事", "长河落日"), names(tab(leaf, 0), R.id.book_name, 3));
        assertEquals(List.of("长河落日"), names(tab(leaf, 1), R.id.book_name, 1));

        // Tapping row 4 on the left picks the fifth category. The right list is then refilled, so
        // the next line waits until its first title changes.
        tap(row(sort.findViewById(R.id.l), 4));
        waitFor("the children of 儿童读物", () -> "绘本".contentEquals(((TextView) row(right, 0).findViewById(R.id.title)).getText()));
        tap(row(right, 1));
        SortDetailActivity tales = launchStarted(SortDetailActivity.class);
        assertEquals(List.of("月亮上的兔子"), names(tab(tales, 0), R.id.book_name, 1));
    }
}
