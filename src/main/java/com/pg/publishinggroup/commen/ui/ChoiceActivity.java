/*
 * Shows a pull-to-refresh, paged list of featured books and opens the detail screen for a tapped
 * book. initDatas sets up the list and loads page 1. Pulling down resets to page 1 and replaces
 * the data, while scrolling to the end increments page and appends. Both paths go through choice.
 * Its success callback hands the page to setData, and its failure callback stops the spinner and
 * marks the load-more footer as failed.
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
import com.pg.publishinggroup.apiservices.model.BookChoiceBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.BookListAdapter;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

import java.util.ArrayList;
import java.util.List;

public class ChoiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String TAG = "== ChoiceActivity";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Backing list given to the adapter at construction; later updates go through the adapter's
     * setNewData and addData.
     */
    List<BookChoiceBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * One-based page number sent with each request; onRefresh resets it to 1, and each load-more
     * request increments it first.
     */
    private int page = 1;
    private int totalPage = 0;
    /**
     * Expected page length; setData treats a page shorter than this as the last one.
     */
    private  int pageSize = 0;
    private BookListAdapter adapter;

    @Override
    protected void initDatas() {
        setTitle("精选");
        swipe.setOnRefreshListener(this);
        initRecyclerView();
        choice(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookListAdapter(dataBeanList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, which after a refresh is the list passed
                // to setNewData rather than dataBeanList.
                List<BookChoiceBean.DataBean> list = adapter.getData();
                BookChoiceBean.DataBean dataBean = list.get(position);
                String id = dataBean.getId();
                String is_virtual = dataBean.getIs_virtual();
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                // String.valueOf turns a null flag into "null"; that and any value other than "0"
                // or "1" match no case, so the bundle then carries only the id and no book type.
                switch (String.valueOf(is_virtual)) {
                    case "0":
                        bundle.putString(Constant.BOOK_TYPE,"page");
                        break;
                    case "1":
                        bundle.putString(Constant.BOOK_TYPE,"ebook");
                        break;
                }
                toGo(BookDetailActivity2.class,bundle);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e(TAG," 上拉加载...");
                // The counter is advanced before the check. With totalPage 3, requests go out for
                // pages 2 and 3; the next pull sets page to 4 and ends loading without a request.
                page++;
                if(page > totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    choice(false);
                }
            }
        },recyclerView);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_recommend;
    }

    /**
     * isRefresh is carried through to setData, which uses it to choose between replacing and
     * appending the list.
     */
    private void choice(boolean isRefresh){
        ApiRetrofit.getApiService().bookSelected(page).
                compose(setThread())
                .subscribe(new LoadingObserver<BookChoiceBean>(ChoiceActivity.this) {
                    @Override
                    public void onSuccess(BookChoiceBean bean) {
                        // A status other than 1 is treated as an error and routed to onFail with
                        // the server's message, so both kinds of failure reset the UI the same
                        // way.
                        if (bean.getStatus() == 1){
                            swipe.setRefreshing(false);
                            List<BookChoiceBean.DataBean> data = bean.getData();
                            // A successful response with null data stops the spinner but leaves
                            // the list and the load-more state untouched.
                            if(data != null) {
                                setData(isRefresh,data);
                            }
                        } else {
                            onFail(new Throwable(bean.getMsg()));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        swipe.setRefreshing(false);
                        adapter.loadMoreFail();
                        // Turns load more back on after onRefresh switched it off, so a failed
                        // refresh does not leave paging disabled.
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load more is off while a refresh is in flight, so a pull-up cannot request the next page
        // of a list that is about to be replaced.
        adapter.setEnableLoadMore(false);
        choice(true);
    }
    private void setData(boolean isRefresh, List<BookChoiceBean.DataBean> datas) {
        final int size =  datas == null ? 0 : datas.size();
        if(isRefresh) {
            adapter.setNewData(datas);
        } else {
            if(size > 0) {
                adapter.addData(datas);
            }
        }
        // A page shorter than pageSize ends loading: loadMoreEnd(true) after a refresh hides the
        // end footer, while after an append it stays visible. Otherwise loadMoreComplete lets the
        // next scroll to the bottom request another page.
        if(size < pageSize) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
