/*
 * Shows the paged comments for one book id in a list that loads more as the user scrolls.
 * newInstance stores the id in the arguments, and initDatas reads it, builds the list and loads
 * page 1. Each load-more advances page and either requests that page or ends paging once page
 * passes the server's total. Every response goes through setData, which replaces the rows on a
 * refresh and appends them otherwise. onResume rebuilds the list and reloads from page 1, the same
 * reload that onRefresh performs.
 */
package com.pg.publishinggroup.main.ui.book;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.adapter.RecycleViewDivider;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookCommentBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.main.adapter.BookDetailCommentAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

public class EBookCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private static String TAG = "== EBookCommentFragment ";
    @BindView(R.id.tip_no)
    TextView tipNo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BookDetailCommentAdapter adapter;
    private List<BookCommentBean.DataBean.ListBean> allData = new ArrayList<>();
    private String id = "";
    /**
     * Next page to request, counted from 1; onRefresh resets it to 1, and a failed later page is
     * counted back.
     */
    private int page = 1;
    private int cPageSize = 0;
    /**
     * Page size and total pages from the latest successful response; cTotalPage stays 0 until
     * then, so a load-more before any answer ends paging at once.
     */
    private int cTotalPage = 0;


    public static EBookCommentFragment newInstance(String id) {
        EBookCommentFragment fragment = new EBookCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDatas() {
        getBundle();
        initRecyclerView();
        getComment(true);
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_ebook_comment;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        id = bundle.getString("id");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BookDetailCommentAdapter(allData);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with cTotalPage 3, load-more requests pages 2 and 3, then moves page to
                // 4, finds it past the total and ends paging without a request.
                page++;
                if (page > cTotalPage) {
                    adapter.loadMoreEnd();
                } else {
                    getComment(false);
                }
            }
        }, recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        initRecyclerView();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getComment(true);
    }

    private void getComment(final boolean isRefresh) {
        // id must be a decimal integer string, or Integer.parseInt throws before any request is
        // sent.
        ApiRetrofit.getApiService()
                .comment(Integer.parseInt(id), page)
                .compose(setThread())
                .subscribe(new SimpleObserver<BookCommentBean>() {
                    @Override
                    public void onNext(BookCommentBean bean) {
                        if (bean.getStatus() == 1) {
                            BookCommentBean.DataBean data = bean.getData();
                            cPageSize = data.getPageSize();
                            cTotalPage = data.getTotalPage();
                            List<BookCommentBean.DataBean.ListBean> list = data.getList();
                            if (list != null) {
                                setData(isRefresh, list, cPageSize);

                            } else {
                                // A status-1 reply with no list, like any other status, closes
                                // paging for this load, with isRefresh passed through to the
                                // adapter.
                                adapter.loadMoreEnd(isRefresh);
                            }
                        } else {
                            adapter.loadMoreEnd(isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Marks the load more as failed so the footer can retry. A failed later
                        // page is counted back, so the retry asks for it again.
                        if (!isRefresh) page--;
                        adapter.loadMoreFail();
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    private void setData(boolean isRefresh, List<BookCommentBean.DataBean.ListBean> datas, int pageSize) {
        // A null list counts as 0 rows: a refresh then hands null to setNewData, and a later page
        // adds nothing.
        int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }

        // Fewer rows than the page size marks the last page; with pageSize 10, 7 rows end paging
        // while exactly 10 keep load-more on. A pageSize of 0 never ends paging here, leaving that
        // to the total-page check.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }


}
