/*
 * Hosts three InteractFragment pages, of types 1, 2 and 3, in a ViewPager under a TabLayout.
 * initTab pairs each title with the fragment at the same index, and setupWithViewPager links the
 * tabs to the pages.
 */
package com.pg.publishinggroup.commen.ui.interact;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.NormalTabAdapter;

import java.util.ArrayList;

/**
 * 互动专区
 */
public class InteractActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void initDatas() {
        setTitle("互动专区");
        initTab();
    }

    private void initTab() {
        // The order of the titles must match the order of the fragments below: the title at index
        // i labels fragment i.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("站内信");
        tabs.add("快讯");
        tabs.add("投票区");
        ArrayList<Fragment> fragments  =new ArrayList<>();
        fragments .add(InteractFragment.newInstance(1));
        fragments .add(InteractFragment.newInstance(2));
        fragments .add(InteractFragment.newInstance(3));
        NormalTabAdapter adapter =new NormalTabAdapter(getSupportFragmentManager(),fragments);
        adapter.setTabs(tabs);
        viewpager .setAdapter(adapter);
        // setupWithViewPager takes its tab titles from the adapter, so setTabs has to be called
        // before this line.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager .setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The two-argument variant is overridden with an empty body and does not call super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected int getResId() {
        return R.layout.activity_interact;
    }
}
