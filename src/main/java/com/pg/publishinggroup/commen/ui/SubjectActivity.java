/*
 * Lists topics page by page, with pull-to-refresh and load-more, and opens SubjectDetailActivity
 * with a topic's id when a row is tapped. The fields page, pageSize and totalPage are shared
 * between the listeners and subject. Refresh resets page to 1 and load-more advances it. Each
 * response updates pageSize and totalPage before setData decides whether more pages remain. A
 * refreshed first page replaces the adapter's data, and later pages are appended.
 */
package com.pg.publishinggroup.commen.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SubjectBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.main.adapter.SubjectAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题
 */

public class SubjectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static String TAG = "== SubjectActivity";
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SubjectAdapter adapter;
    private List<SubjectBean.DataBean.ListBean> allData = new ArrayList<>();
    /**
     * The 1-based number of the last requested page. Load-more raises it before requesting, and a
     * failed load-more lowers it back.
     */
    private int page = 1;
    /**
     * Zero until the first successful response, which sets it before setData compares against it.
     */
    private int pageSize = 0;
    private int totalPage = 0;

    @Override
    protected void initDatas() {
        setTitle("专题");

        initRecyclerView();

        swipe.setOnRefreshListener(this);

        subject(true);
    }

    /**
     * 初始化 recycler
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectAdapter(allData);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectBean.DataBean.ListBean item = (SubjectBean.DataBean.ListBean) adapter.getItem(position);
                //跳转到 专题详情
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                toGo(SubjectDetailActivity.class, bundle);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With totalPage 3 and page 3 loaded, the next call makes page 4, which is greater
                // than 3. So loadMoreEnd is called and no request is sent.
                page++;
                if (page > totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    subject(false);
                }
            }
        }, recyclerView);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_subject;
    }

    /**
     * 请求专题列表
     */
    private void subject(boolean isRefresh) {
        ApiRetrofit.getApiService()
                .special(page)
                .compose(setThread())
                .subscribe(new LoadingObserver<SubjectBean>(this) {
                    @Override
                    public void onSuccess(SubjectBean bean) {

                        swipe.setRefreshing(false);
                        if (bean.getStatus() == 1) {
                            SubjectBean.DataBean data = bean.getData();
                            pageSize = data.getPageSize();
                            totalPage = data.getTotalPage();
                            List<SubjectBean.DataBean.ListBean> list = data.getList();
                            // A null list skips setData, so neither loadMoreEnd nor
                            // loadMoreComplete is called for it.
                            if (list != null) {
                                setData(isRefresh, list);
                            }
                        } else {
                            // A status other than 1 goes through the same path as a network
                            // failure, with the server message as the error text.
                            onFail(new Throwable(bean.getMsg()));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        swipe.setRefreshing(false);
                        adapter.loadMoreFail();
                        adapter.setEnableLoadMore(true);
                        // Undoing the increment from onLoadMoreRequested makes the next load-more
                        // retry the same page. A refresh keeps page at 1.
                        if (!isRefresh) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is switched off while the first page reloads, so its listener cannot raise
        // page during the refresh. onFail switches it back on.
        adapter.setEnableLoadMore(false);
        subject(true);
    }

    private void setData(boolean isRefresh, List<SubjectBean.DataBean.ListBean> datas) {
        int size = datas == null ? 0 : datas.size();
        if (isRefresh) {//刷新
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        // With pageSize 10, a page of 6 items ends loading: on a refresh, loadMoreEnd(true) hides
        // the footer, while a later short page shows the end footer. A full page of 10 calls
        // loadMoreComplete, so the next page can be requested.
        if (size < pageSize) {
            // 第一页如果不够pageSize,则隐藏footView
            adapter.loadMoreEnd(isRefresh);

        } else {
            adapter.loadMoreComplete();
        }
    }
}
