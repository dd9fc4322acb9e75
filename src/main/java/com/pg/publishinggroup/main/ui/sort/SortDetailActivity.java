package com.pg.publishinggroup.main.ui.sort;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;

import java.util.ArrayList;

/**
 * Book list of one category (extras "title" and "cat_id", which may be "" for all books), in
 * SortFragment tabs by sort value: 1 新书 (newest), 2 推荐 (weekly picks).
 */
public class SortDetailActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        String catId = intent.getStringExtra("cat_id");
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("新书");
        tabs.add("推荐");
        // Tab position i requests sort i + 1.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(SortFragment.newInstance(i + 1, catId));
        }
        NormalTabAdapter adapter = new NormalTabAdapter(getSupportFragmentManager(), fragments);
        adapter.setTabs(tabs);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_interact;
    }
}
