/*
 * Loads the book's reviews page by page into a scrolling list and appends later pages as the user
 * reaches the end. initDatas reads the id, builds the list and asks for page 1. The load-more
 * listener advances page and either requests it or ends paging once page passes totalPage. Each
 * reply goes through setData, which replaces rows on a refresh and appends them otherwise. Every
 * subscription is kept in disposable, which onDestroyView clears so that no pending reply is
 * delivered to the released views.
 */
package com.pg.publishinggroup.main.ui.book;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.adapter.RecycleViewDivider;
import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookReViewBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.adapter.BookDetailReViewAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of reader reviews for one book id, requested with the stored login token. tipNo shows
 * when the server status is not 1 or the request fails.
 */
public class EBookReViewFragment extends BaseFragment {
    private static String TAG = "== EBookReViewFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tip_no)
    TextView tipNo;

    private BookDetailReViewAdapter adapter;
    private String id = "";
    private int page = 1;
    private int pageSize = 0;
    /**
     * Page size and total pages from the latest successful reply; totalPage stays 0 until then, so
     * a load-more before the first reply ends paging without a request.
     */
    private int totalPage = 0;
    private List<BookReViewBean.DataBean.ListBean> allData = new ArrayList<>();
    /**
     * Collects each request's Disposable from onSubscribe; clear disposes them but leaves the
     * container usable, so requests from a rebuilt view can be added again.
     */
    private CompositeDisposable disposable = new CompositeDisposable();


    @Override
    protected void initDatas() {
        getBundle();
        initRecyclerView();
        review(true);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    public static EBookReViewFragment newInstance(String id) {
        EBookReViewFragment fragment = new EBookReViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_ebook_re_view;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        id = bundle.getString("id");
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL));
        adapter = new BookDetailReViewAdapter(allData);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 2, the first load-more requests page 2; the next one
                // moves page to 3, which is past the total, so paging ends and no request is sent.
                page++;
                if (page > totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    review(false);
                }
            }
        }, recyclerView);

    }

    private void review(final boolean isRefresh) {
        // The token is read from SPUtils on every call, so a newly stored token applies to the
        // next page; id must parse as a decimal int, or the call throws before subscribing.
        ApiRetrofit.getApiService()
                .review(SPUtils.getInstance().getString(Constant.TOKEN), Integer.parseInt(id), page)
                .compose(setThread())
                .subscribe(new Observer<BookReViewBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BookReViewBean bean) {
                        Log.e(TAG, "获取图书读后感 = " + GsonUtil.format(bean));
                        if (bean.getStatus() == 1) {
                            // tipNo is hidden on any status-1 reply, even when its list is empty
                            // or null.
                            tipNo.setVisibility(View.GONE);
                            BookReViewBean.DataBean data = bean.getData();
                            pageSize = data.getPageSize();
                            totalPage = data.getTotalPage();
                            List<BookReViewBean.DataBean.ListBean> list = data.getList();
                            setData(isRefresh, list);
                        } else {
                            tipNo.setVisibility(View.VISIBLE);
                            adapter.loadMoreEnd(isRefresh);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure is shown as a failed status is, and load-more can retry: a
                        // failed later page is counted back, so the retry asks for it again.
                        Log.e(TAG, "onError: " + e.getMessage());
                        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        tipNo.setVisibility(View.VISIBLE);
                        if (!isRefresh) page--;
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setData(boolean isRefresh, List<BookReViewBean.DataBean.ListBean> datas) {
        // A null list counts as 0 rows: a refresh passes it to setNewData, and a later page adds
        // nothing.
        int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }

        // Compares against the pageSize field from the reply just handled; with pageSize 20, a
        // page of 12 rows ends paging, while 20 rows leave load-more on for the next page.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending requests so their callbacks do not touch tipNo or adapter after the
        // views are gone.
        disposable.clear();
    }
}
