/*
 * Shows a pull-to-refresh, paged list of books, sending an empty category id and a list type taken
 * from the intent. The type also picks the title and is sent as the sort parameter of each
 * request. Paging works as in SortFragment: load-more advances page and stops past totalPage, a
 * failure steps page back, and refresh resets it to 1. Each response then replaces or appends
 * rows. Requests go through LoadingObserver, and tapping a book opens BookDetailActivity2 with its
 * id.
 */
package com.pg.publishinggroup.main.ui.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SortThreeBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.SortThreeAdapter;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;

import java.util.ArrayList;
import java.util.List;

public class SortMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static String TAG = "== SortMoreActivity";

    private SortThreeAdapter adapter;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read from the intent extra "type" in getBundle, defaulting to 1 when the extra is absent.
     */
    private int type;

    private List<SortThreeBean.DataBean.ListBean> allData = new ArrayList<>();

    private int page = 1;
    private int pageSize = 0;//每页条数
    private int totalPage = 0;//总页数

    @Override
    protected void initDatas() {
        initRecyclerView();
        swipe.setOnRefreshListener(this);
        // getBundle only has to run before bookList, since type is read each time a request is
        // made and the recycler setup does not use it.
        getBundle();
        bookList(true, type);
    }

    private void getBundle() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        // Values other than 1 and 2 set no title here.
        switch (type) {
            case 1:
                setTitle("新书上架");
                break;
            case 2:
                setTitle("一周好书");
                break;
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SortThreeAdapter(allData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                SortThreeBean.DataBean.ListBean item = (SortThreeBean.DataBean.ListBean) adapter.getItem(position);
                bundle.putString("id", item.getId());
                toGo(BookDetailActivity2.class, bundle);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with totalPage 2 and page 2 loaded, the next load-more raises page
                // to 3 and ends without a request.
                page++;
                if (page > totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    bookList(false, type);
                }
            }
        }, recyclerView);
    }


    @Override
    protected int getResId() {
        return R.layout.activity_sort_more;
    }

    public void bookList(final boolean isRefresh, int sort) {
        // The category argument is an empty string, so only sort and page vary between calls.
        ApiRetrofit.getApiService().bookList("", sort, page)
                .compose(setThread())
                .subscribe(new LoadingObserver<SortThreeBean>(this) {
                    @Override
                    public void onSuccess(SortThreeBean bean) {
                        String JSON = GsonUtil.format(bean);
                        Log.e(TAG, "图书列表 = onNext: " + JSON);
                        // The spinner stops on each successful response, whatever its status.
                        swipe.setRefreshing(false);
                        if (bean.getStatus() == 1) {
                            SortThreeBean.DataBean data = bean.getData();
                            // The latest pageSize and totalPage replace the stored ones, so
                            // load-more checks follow the newest counts.
                            pageSize = data.getPageSize();
                            totalPage = data.getTotalPage();
                            List<SortThreeBean.DataBean.ListBean> list = data.getList();
                            // Unlike SortFragment, an empty list also skips setData, so the
                            // adapter keeps its rows and load-more just ends.
                            if (list != null && list.size() > 0) {
                                setData(isRefresh, list, pageSize);
                            } else {
                                adapter.loadMoreEnd(isRefresh);
                            }
                        } else {
                            adapter.loadMoreEnd(isRefresh);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        swipe.setRefreshing(false);
                        // A failed later page is counted back, so the retry asks for it again.
                        if (!isRefresh) page--;
                        adapter.loadMoreFail();
                        // Load-more is re-enabled after a failure, since onRefresh turns it off
                        // while refreshing.
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * A refresh replaces the rows, and a later page is appended. Fewer rows than pageSize end
     * paging. For example, 4 rows with pageSize 10 call loadMoreEnd, while a full page calls
     * loadMoreComplete.
     */
    private void setData(boolean isRefresh, List<SortThreeBean.DataBean.ListBean> datas, int pageSize) {
        int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        if (size < pageSize) {
            adapter.loadMoreEnd(isRefresh);//第一页如果不够一页就不显示没有更多数据布局
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // page goes back to 1, so the request reloads the first page and replaces the rows.
        page = 1;
        adapter.setEnableLoadMore(false);
        swipe.setRefreshing(true);
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        bookList(true, type);
    }
}
