/*
 * Shows the child categories of one category, whose id arrives in the intent, in a list with
 * dividers. Start-up reads the extras, builds the list, then requests the children using the
 * parsed id. A successful response fills or clears the list. Tapping a child with no children of
 * its own opens SortDetailActivity for it, and tapping any other child does nothing.
 */
package com.pg.publishinggroup.main.ui.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.example.ibaselib.adapter.RecycleViewDivider;
import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ChildBookTypeBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.adapter.SortRightAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.util.List;

public class ThreeSortActivity extends BaseActivity {
    private static String TAG = "== ThreeSortActivity";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    SortRightAdapter adapter;
    /**
     * Filled from the intent extras "title" and "cat_id" in getBundle.
     */
    private String title = "";
    private String cat_id = "";

    @Override
    protected int getResId() {
        return R.layout.activity_three_sort_activity;
    }

    @Override
    protected void initDatas() {
        // Extras are read before the request because cat_id must parse as an int. A missing or
        // non-numeric extra makes parseInt throw NumberFormatException.
        getBundle();
        initRecyclerView();

        childBookType(Integer.parseInt(cat_id));
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        adapter = new SortRightAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemOnClick(int position) {
                //获取数据
                List<ChildBookTypeBean.DataBean> datas = adapter.getDatas();
                ChildBookTypeBean.DataBean dataBean = datas.get(position);
                Bundle bundle = new Bundle();

                int hasChild = dataBean.getHas_chlid();
                // Only a flag of 0 leads anywhere, so rows that still have children are not opened
                // from this page.
                switch (hasChild) {
                    case 0:// 如果没有下级，点击跳转到书籍列表
                        bundle.putString("title", dataBean.getName());
                        // The same title and cat_id keys that SortActivity uses are passed on to
                        // SortDetailActivity.
                        bundle.putString("cat_id", dataBean.getId());
                        toGo(SortDetailActivity.class, bundle);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void getBundle() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        cat_id = intent.getStringExtra("cat_id");
    }

    private void childBookType(int id) {
        ApiRetrofit.getApiService().childBookType(id)
                .compose(setThread())
                .subscribe(new SimpleObserver<ChildBookTypeBean>() {
                    @Override
                    public void onNext(ChildBookTypeBean bean) {
                        String JSON = GsonUtil.format(bean);
                        Log.e(TAG, "三级分类 = " + JSON);
                        // Status 1 with rows replaces the list, and status 1 with no rows clears
                        // it. Any other status keeps the current rows.
                        if (bean.getStatus() == 1) {
                            //正确
                            List<ChildBookTypeBean.DataBean> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                adapter.setDatas(data);
                            } else {
                                adapter.clear();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the list stays as it was.
                        Log.e(TAG, "onError: " + e.getMessage());
                    }
                });
    }
}
