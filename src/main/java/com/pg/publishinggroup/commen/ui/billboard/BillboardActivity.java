/*
 * Builds three tab titles and a matching list of BillboardFragment pages. The adapter pairs them
 * by index and is handed to the ViewPager. The TabLayout is then tied to that pager.
 */
package com.pg.publishinggroup.commen.ui.billboard;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;

import java.util.ArrayList;

/**
 * 排行榜: one BillboardFragment tab per ranking type (1 畅销榜, 2 新书榜, 3 好评榜), sent to
 * Index/rank as type.
 */
public class BillboardActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void initDatas() {
        setTitle("排行榜");
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("畅销榜");
        // The order of these titles fixes each tab's position, and so the type its fragment asks
        // for.
        tabs.add("新书榜");
        tabs.add("好评榜");
        // Tab position i shows type i + 1.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(BillboardFragment.newInstance(i + 1));
        }
        NormalTabAdapter adapter = new NormalTabAdapter(getSupportFragmentManager(), fragments);
        // The titles and fragments must stay equal in length and in the same order, or tabs will
        // label the wrong pages.
        adapter.setTabs(tabs);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and keeps the tab selection and page
        // swiping in step. This is why it runs after setAdapter.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected int getResId() {
        // The layout is shared with another screen. It must contain tabLayout and viewpager, or
        // the @BindView fields cannot be bound.
        return R.layout.activity_interact;
    }
}
