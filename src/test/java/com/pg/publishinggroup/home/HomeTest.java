/*
 * Tests the home tab of MainActivity and the screens reached from it: the news marquee, the
 * featured books, the rankings and the subjects. Each test waits until the home list shows known
 * seeded content, then reads rows by position. It flattens a row's texts into one '|'-separated
 * string to compare whole sections, or finds the view showing a given text and taps it. Every
 * navigation is checked through the intent that was started: its target class and its extras.
 */
package com.pg.publishinggroup.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ibaselib.views.marquee.MarqueeView;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.commen.ui.ChoiceActivity;
import com.pg.publishinggroup.commen.ui.SubjectActivity;
import com.pg.publishinggroup.commen.ui.SubjectDetailActivity;
import com.pg.publishinggroup.commen.ui.billboard.BillboardActivity;
import com.pg.publishinggroup.commen.ui.interact.NewsDetailActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.MainActivity;
import com.pg.publishinggroup.main.ui.sort.SortDetailActivity;
import com.pg.publishinggroup.testing.AppTest;

import stubserver.Row;

import org.junit.Test;

/** Jobs 9-13: the home page, news flashes, featured books, rankings and subjects. */
public class HomeTest extends AppTest {

    /** The home list of MainActivity's Home tab, once Index/index and the news have arrived. */
    private RecyclerView home() {
        MainActivity main = launch(MainActivity.class);
        // The home fragment is found by its tag "首页" and its list by the recyclerView id.
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.recyclerView);
        // Row 0 must show the first news title and row 2 the featured book. This ensures both the
        // index data and the news have been bound.
        waitFor("the home page", () -> texts(row(list, 0)).contains("出版集团年度好书榜揭晓") && texts(row(list, 2)).contains("远方的灯塔"));
        return list;
    }

    /** The texts of the TextViews under v, each followed by '|'. */
    private static String texts(View v) {
        // Collects text depth-first in layout order. For example, a row holding a title "新书" and a
        // TextView "更多 >" yields "新书|更多 >|".
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static View withText(View v, String text) {
        // contentEquals compares against the displayed CharSequence, so styled text still matches
        // its plain form. The first match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list of the tab-th page of a tabbed screen, that tab chosen. */
    private static RecyclerView tab(Activity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Reads the list from the fragment the adapter returns for that position. That fragment's
        // view must already have been created.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    /** The book name shown in row i of a book list. */
    private static String name(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.book_name)).getText().toString();
    }

    private static RecyclerView listOf(View row) {
        return row.findViewById(R.id.recyclerView);
    }

    private Intent opened(Class<?> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsTheSeededSections() {
        RecyclerView list = home();
        View meet = row(list, 2);
        assertTrue(texts(meet).contains("《远方的灯塔》|A. 哈德森  著|"));
        // Row 3 is the new-books section, whose first book is "小熊去旅行".
        assertTrue(texts(row(list, 3)).startsWith("新书|新鲜出炉的好书|更多 >|小熊去旅行|"));
        String[] sections = {"名家名作", "儿童读物", "人文社科", "经管励志", "译文好书", "亲子教育"};
        for (int i = 0; i < sections.length; i++) {
            // Rows 4 to 9 hold the six category sections in this order, each starting with its
            // title.
            assertTrue(texts(row(list, 4 + i)).startsWith(sections[i] + "|"));
        }
        // a section holds the books of its sub-categories: 长河落日 is in 名家名作 > 现代小说 > 长篇小说
        assertTrue(texts(row(list, 4)).contains("|长河落日|"));
        // Row 10 lists books in this order, and its inner list's second item (index 1) opens book
        // 11 below.
        assertTrue(texts(row(list, 10)).endsWith("|小熊去旅行|每天进步一点点|古城千年|山城往事|"));

        tap(withText(row(list, 2), "查看详情"));
        Intent detail = opened(BookDetailActivity2.class);
        // The "查看详情" link in row 2 opens book 5 as a paper book.
        assertEquals("5", detail.getStringExtra("id"));
        assertEquals("page", detail.getStringExtra(Constant.BOOK_TYPE));
        tap(withText(row(list, 4), "更多 >"));
        Intent more = opened(SortDetailActivity.class);
        // "更多 >" in the first section opens its category by cat_id together with the section
        // title.
        assertEquals("1", more.getStringExtra("cat_id"));
        assertEquals("名家名作", more.getStringExtra("title"));
        tap(row(listOf(row(list, 10)), 1));
        assertEquals("11", opened(BookDetailActivity2.class).getStringExtra("id"));
    }

    @Test
    public void aMarqueeNewsFlashOpensItsDetail() {
        RecyclerView list = home();
        MarqueeView marquee = row(list, 0).findViewById(R.id.marquee);
        // The marquee's children are in news order, so child 0 is news 1 and child 1 is news 2.
        tap(marquee.getChildAt(0));
        NewsDetailActivity detail = launchStarted(NewsDetailActivity.class);
        waitFor("the news", () -> "出版集团年度好书榜揭晓".contentEquals(((TextView) detail.findViewById(R.id.titles)).getText()));
        assertEquals("2024-06-19 09:00:00", ((TextView) detail.findViewById(R.id.time)).getText().toString());
        assertEquals(stub.store().find("news", "id", "1").s("content"), ((TextView) detail.findViewById(R.id.content)).getText().toString());

        tap(marquee.getChildAt(1));
        // The news id is passed as an int extra, unlike the string ids passed to book screens.
        assertEquals(2, opened(NewsDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void featuredTileListsTheSelectedBooks() {
        tap(row(listOf(row(home(), 1)), 0));
        ChoiceActivity choice = launchStarted(ChoiceActivity.class);
        RecyclerView books = choice.findViewById(R.id.recyclerView);
        waitFor("the featured books", () -> books.getAdapter().getItemCount() > 0);
        // Every book whose selected flag is "1" is listed, neither more nor fewer.
        assertEquals(stub.store().where("books", b -> b.is("selected", "1")).size(), books.getAdapter().getItemCount());
        assertEquals("山城往事", name(books, 1));
        tap(row(books, 1));
        Intent detail = opened(BookDetailActivity2.class);
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("ebook", detail.getStringExtra(Constant.BOOK_TYPE));
    }

    @Test
    public void rankingsTabsRankBySalesNewestAndComments() {
        // Two extra comments on book 16 lift it to the top of the comments ranking, above "长河落日".
        for (int i = 0; i < 2; i++) stub.store().table("book_comments").add(new Row().with("bid", "16"));
        tap(row(listOf(row(home(), 1)), 1));
        BillboardActivity board = launchStarted(BillboardActivity.class);
        RecyclerView sales = tab(board, 0);
        // Each ranking tab shows 10 books. Row 0 of the sales tab is labelled "1".
        waitFor("the sales ranking", () -> sales.getAdapter().getItemCount() == 10);
        assertEquals("1", ((TextView) row(sales, 0).findViewById(R.id.bill_top)).getText().toString());
        assertEquals("每天进步一点点", name(sales, 0));
        assertEquals("远方的灯塔", name(sales, 1));

        RecyclerView newest = tab(board, 1);
        waitFor("the new books ranking", () -> newest.getAdapter().getItemCount() == 10);
        assertEquals("小熊去旅行", name(newest, 0));
        RecyclerView liked = tab(board, 2);
        waitFor("the comments ranking", () -> liked.getAdapter().getItemCount() == 10);
        assertEquals("北方的雪", name(liked, 0));
        assertEquals("长河落日", name(liked, 1));
        tap(row(liked, 0));
        assertEquals("16", opened(BookDetailActivity2.class).getStringExtra("id"));
    }

    @Test
    public void subjectsListTheirBooks() {
        RecyclerView list = home();
        // A sixth subject is added after home loads, so the subject list's first page of 5 is
        // followed by a second page holding it.
        stub.store().insert("specials", new Row().with("title", "第六个专题").with("cover", "/files/special1.png"));
        tap(row(listOf(row(list, 1)), 2));
        SubjectActivity subjects = launchStarted(SubjectActivity.class);
        RecyclerView rows = subjects.findViewById(R.id.recyclerView);
        waitFor("the subjects", () -> rows.getAdapter().getItemCount() >= 5);
        // Row 4 shows only its title as text.
        assertEquals("童年的书架|", texts(row(rows, 4)));
        waitFor("the next page", () -> rows.getAdapter().getItemCount() == 6);
        tap(row(rows, 0));
        SubjectDetailActivity detail = launchStarted(SubjectDetailActivity.class);
        RecyclerView books = detail.findViewById(R.id.recyclerView);
        waitFor("the subject's books", () -> books.getAdapter().getItemCount() == 4);
        assertEquals("春日读书季", ((TextView) detail.findViewById(R.id.t)).getText().toString());
        assertEquals("北方的雪", name(books, 3));
        tap(row(books, 3));
        assertEquals("16", opened(BookDetailActivity2.class).getStringExtra("id"));

        // the second banner page is a subject (data_type 1), the first a book (data_type 2)
        RecyclerView banner = (RecyclerView) ((ViewGroup) row(list, 0).findViewById(R.id.banner)).getChildAt(0);
        tap(row(banner, 1));
        assertEquals("1", opened(SubjectDetailActivity.class).getStringExtra("id"));
        tap(row(banner, 0));
        assertEquals("1", opened(BookDetailActivity2.class).getStringExtra("id"));
    }
}
