/*
 * Shows a book's full chapter list from data handed in by the launching screen, with no network
 * request. initDatas sets the title and then calls getBundle, which pulls the parcelled
 * BookContentBean out of the intent. Only after that does initRecyclerView build a divided
 * vertical list, whose adapter is backed by allData, and copy the bean's entries into that list.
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
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.main.adapter.DCatLogAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookCatalogActivity extends BaseActivity {
    private static String TAG = "== BookCatalogActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BookContentBean bean;
    private DCatLogAdapter adapter;
    /**
     * Backing list handed to DCatLogAdapter; it starts empty and receives the parcelled entries
     * only after the adapter exists.
     */
    private List<BookContentBean.DataBean> allData = new ArrayList<>();

    @Override
    protected void initDatas() {
        setTitle("全部目录");
        // Must run before initRecyclerView, which reads bean to fill the list.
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
        adapter = new DCatLogAdapter(allData);
        recyclerView.setAdapter(adapter);
        // A null bean, a null entry list or an empty entry list leaves allData as it was, so the
        // catalogue shows no rows.
        if (bean != null) {
            List<BookContentBean.DataBean> data = bean.getData();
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
     * Expects the intent to carry a Bundle extra under "bundle" holding a parcelable under
     * "catlog"; without that extra getBundleExtra returns null and the next line throws.
     */
    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        bean = bundle.getParcelable("catlog");
    }
}
