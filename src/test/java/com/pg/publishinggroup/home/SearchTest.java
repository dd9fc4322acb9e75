/*
 * Drives the search flow through the real screens. The home page's search button opens the search
 * screen, a typed keyword opens the result screen, and that screen's two tabs hold the paper-book
 * and e-book hits. The keyword is also stored in the history database. Each test checks the UI and
 * then reads that database through the history manager, so every assertion depends on the @Before
 * reset, which rebuilds the singleton before any screen runs. The helpers are used in screen
 * order: openSearch, then search, then tab, then name.
 */
package com.pg.publishinggroup.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.db.HistoryBean;
import com.pg.publishinggroup.db.HistoryDBManager;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.main.ui.search.SearchActivity;
import com.pg.publishinggroup.main.ui.search.SearchResultActivity;
import com.pg.publishinggroup.testing.AppTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 16: searching paper books and e-books, with the search history. */
public class SearchTest extends AppTest {

    /** The history manager is a process-wide singleton: each test starts with a new one on its own database. */
    @Before
    public void newHistory() throws Exception {
        // Reflection clears the static field that holds the cached manager; set(null, null) works
        // because the field is static. Without this, keywords stored by an earlier test would show
        // up in this test's history assertions.
        Field db = HistoryDBManager.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(null, null);
        // made here, before the screens' background threads ask for it at the same time
        HistoryDBManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static List<String> history() {
        List<String> out = new ArrayList<>();
        // Keeps the order that queryAll returns, because the last test compares that order (older
        // keyword first).
        for (HistoryBean h : HistoryDBManager.getInstance(RuntimeEnvironment.getApplication()).queryAll()) out.add(h.getContent());
        return out;
    }

    private SearchActivity openSearch() {
        MainActivity main = launch(MainActivity.class);
        // The home fragment is found by its tag "首页". If the tag differs from the one MainActivity
        // uses, findFragmentByTag returns null and getView throws.
        tap(main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.ss));
        return launchStarted(SearchActivity.class);
    }

    private SearchResultActivity search(SearchActivity search, String key) {
        // Types into the edit box through the window's root view, so the box is found wherever it
        // sits in the layout.
        type(search.getWindow().getDecorView(), R.id.edit, key);
        tap(search.findViewById(R.id.search));
        return launchStarted(SearchResultActivity.class);
    }

    /** The result tab (0 paper, 1 e-book) once its answer has arrived. */
    private static View tab(SearchResultActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ViewPager pager = a.findViewById(R.id.viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A tab may have no hits, so the wait ends on either rows or the visible no_result view.
        // Waiting only for rows would time out on an empty tab, such as the e-book tab in the
        // first test.
        waitFor("the results", () -> list.getAdapter().getItemCount() > 0 || page.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        return page;
    }

    private static String name(View page, int i) {
        return ((TextView) row(page.findViewById(R.id.recyclerView), i).findViewById(R.id.book_name)).getText().toString();
    }

    @Test
    public void aSearchListsTheTitleAndKeepsTheKeyword() {
        SearchResultActivity result = search(openSearch(), "长河");
        // The result screen's title echoes the keyword that was searched.
        assertEquals("长河", ((TextView) result.findViewById(R.id.title)).getText().toString());
        assertEquals("长河落日", name(tab(result, 0), 0));
        assertEquals(View.VISIBLE, tab(result, 1).findViewById(R.id.no_result).getVisibility());
        // The keyword is stored off the UI thread, so the test polls the database instead of
        // asserting at once.
        waitFor("the keyword stored", () -> history().size() == 1);

        tap(result.findViewById(R.id.i_right));
        SearchActivity again = launchStarted(SearchActivity.class);
        RecyclerView history = again.findViewById(R.id.history_recyclerView);
        // Tapping a history row copies its keyword back into the edit box.
        tap(row(history, 0));
        assertEquals("长河", ((TextView) again.findViewById(R.id.edit)).getText().toString());
        tap(again.findViewById(R.id.remove));
        // The remove button empties the on-screen list at once, while the database is emptied
        // later; this is why the next line waits.
        assertEquals(0, history.getAdapter().getItemCount());
        waitFor("the history cleared", () -> history().isEmpty());

        // the id-taking deleteAll removes that row alone
        HistoryDBManager manager = HistoryDBManager.getInstance(RuntimeEnvironment.getApplication());
        manager.insert(new HistoryBean(null, "长河"));
        manager.insert(new HistoryBean(null, "小"));
        // Inserting "长河" and then "小" and deleting by the first row's id must leave exactly ["小"],
        // so the int overload removes only the row with that id.
        manager.deleteAll(manager.queryAll().get(0).getId().intValue());
        assertEquals(List.of("小"), history());
    }

    @Test
    public void searchesMatchAuthorsWithinTheKindAndKeepAKeywordOnce() {
        SearchActivity search = openSearch();
        // Searching with an empty edit box must show a toast and start no screen.
        tap(search.findViewById(R.id.search));
        assertEquals("请输入关键字", latestToast());
        assertNull(nextStarted());

        SearchResultActivity result = search(search, "陈秋水");
        // Searching by an author's name finds nothing among paper books but does find the e-book.
        assertEquals(View.VISIBLE, tab(result, 0).findViewById(R.id.no_result).getVisibility());
        View ebooks = tab(result, 1);
        assertEquals("山城往事", name(ebooks, 0));
        // The kind label and the price are joined with two spaces.
        assertEquals("电子书  ¥19.90", ((TextView) row(ebooks.findViewById(R.id.recyclerView), 0).findViewById(R.id.book_type)).getText().toString());
        waitFor("the keyword stored", () -> history().size() == 1);

        tap(result.findViewById(R.id.i_right));
        SearchActivity again = launchStarted(SearchActivity.class);
        // Waits until the first keyword is listed before searching again, so the repeat search
        // runs against a stored history.
        waitFor("the history", () -> again.<RecyclerView>findViewById(R.id.history_recyclerView).getAdapter().getItemCount() == 1);
        tap(search(again, "陈秋水").findViewById(R.id.i_right));
        SearchActivity third = launchStarted(SearchActivity.class);
        // Searching the same keyword twice still leaves one history row.
        waitFor("the history", () -> third.<RecyclerView>findViewById(R.id.history_recyclerView).getAdapter().getItemCount() == 1);
        search(third, "小");
        waitFor("the new keyword stored", () -> history().contains("小"));
        // The new keyword is appended after the older one, and the repeated keyword is not stored
        // a second time.
        assertEquals(List.of("陈秋水", "小"), history());
    }
}
