/*
 * Shows the results for one keyword in two tabs over a ViewPager: paper books with type 2 and
 * e-books with type 1, each a SearchFragment built with the same keyword. The keyword comes from
 * the "search" extra set by SearchActivity. It is also handed to the toolbar's right-side item,
 * whose click goes back to SearchActivity.
 */
package com.pg.publishinggroup.main.ui.search;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private String searchKey;

    @Override
    protected void initDatas() {
        // The keyword has to be read first, because initTabs passes it into each fragment.
        getBundle();
        initTabs();
    }

    private void initTabs() {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("  纸书  ");
        tabs.add("电子书");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The fragment order matches the title order: position 0 is paper books with type 2, and
        // position 1 is e-books with type 1.
        fragments.add(SearchFragment.newInstance(2, searchKey));
        fragments.add(SearchFragment.newInstance(1, searchKey));
        NormalTabAdapter adapter = new NormalTabAdapter(getSupportFragmentManager(), fragments);
        adapter.setTabs(tabs);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               // Moves the ViewPager to the page at the selected tab's position.
               viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    private void getBundle() {
        Intent intent = getIntent();
        searchKey = intent.getStringExtra("search");
        setRightImage(searchKey, R.drawable.search_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGoThenKill(SearchActivity.class);
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.activity_search_result;
    }
}
