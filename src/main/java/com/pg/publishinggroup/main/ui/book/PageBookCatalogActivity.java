/*
 * Shows a chapter list that the launching screen passes in as a parcelled PageChapterBean, reusing
 * the catalogue layout with PageCatLogAdapter and making no request of its own. getBundle must run
 * before initRecyclerView, which copies the bean's entries into allData, the list the adapter is
 * built on.
 */
package com.pg.publishinggroup.main.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.adapter.RecycleViewDivider;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookContentBean;
import com.pg.publishinggroup.apiservices.model.PageChapterBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.main.adapter.PageCatLogAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageBookCatalogActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PageChapterBean bean;
    private PageCatLogAdapter adapter;
    /**
     * Backing list for PageCatLogAdapter, filled once after the adapter is created and only from a
     * non-empty entry list.
     */
    private List<PageChapterBean.DataBean> allData = new ArrayList<>();

    @Override
    protected void initDatas() {
        setTitle("全部目录");
        getBundle();
        initRecyclerView();
    }

    @Override
    protected int getResId() {
        return R.layout.activity_book_catalog;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1,
                getResources().getColor(R.color.divider)));
        adapter = new PageCatLogAdapter(allData);
        recyclerView.setAdapter(adapter);
        // A null bean, a null entry list or an empty entry list leaves the catalogue with no rows.
        if (bean != null) {
            List<PageChapterBean.DataBean> data = bean.getData();
            if (data != null && data.size() != 0) {
                allData.clear();
                allData.addAll(data);
            }
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookContentBean.DataBean item = (BookContentBean.DataBean) adapter.getItem(position);
                String id = item.getId();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
            }
        });
    }

    /**
     * The intent must carry a Bundle extra named "bundle" holding a "catlog" parcelable; without
     * that extra getBundleExtra returns null and reading from it throws.
     */
    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        bean = bundle.getParcelable("catlog");
    }
}
