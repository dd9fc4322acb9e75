/*
 * Shows a paged list for one of three kinds, chosen by type: 1 calls the message endpoint, 2 calls
 * news and 3 calls vote. The page field is shared by pull-to-refresh and load-more. A refresh
 * resets it to 1. Load-more increments it before fetching and decrements it if the fetch fails.
 * Each response records the page size and total page count for its type, and setData either
 * replaces or appends the rows and updates the load-more footer. onResume builds the adapter again
 * and refreshes, so the list reloads every time the fragment becomes visible.
 */
package com.pg.publishinggroup.commen.ui.interact;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.commen.adapter.InteractAdapter;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class InteractFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static String TAG = "= InteractFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Decides both the endpoint and the detail screen opened on a tap. A value other than 1, 2 or
     * 3 fetches nothing and opens nothing.
     */
    private int type = 1;
    /**
     * The 1-based page to request next.
     */
    private int page = 1;
    /**
     * The page size and total page count for type 1. Only the pair that belongs to the current
     * type is ever updated.
     */
    private int mPageSize = 0;
    private int mTotalPage = 0;

    /**
     * The same pair for type 3.
     */
    private int vPageSize = 0;
    private int vTotalPage = 0;

    /**
     * The same pair for type 2.
     */
    private int nPageSize = 0;
    private int nTotalPage = 0;


    private List<InteractBean.DataBean.ListBean> allData = new ArrayList<>();
    private InteractAdapter adapter;
    private CompositeDisposable disposable = new CompositeDisposable();


    @Override
    protected void initDatas() {
        Bundle bundle = getArguments();
        // Read without a default, so a missing key yields 0 and no case in getData matches.
        type = bundle.getInt(Constant.INTERACT_TAB);
        swipe.setOnRefreshListener(this);
        initRecyclerView();
        getData();
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    public static InteractFragment newInstance(int type) {
        InteractFragment instance = new InteractFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.INTERACT_TAB, type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // This guard keeps repeated calls from onResume from stacking up dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        }

        // type must be read before this, since the adapter receives it here. A rebuilt adapter
        // keeps the rows already shown.
        adapter = new InteractAdapter(adapter == null ? allData : adapter.getData(), type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                InteractBean.DataBean.ListBean item = (InteractBean.DataBean.ListBean) adapter.getItem(position);
                String id = item.getId();
                // The detail screens take the id as an int, and parseInt throws if the string is
                // not numeric.
                bundle.putInt("id", Integer.parseInt(id));

                switch (type) {
                    case 1:
                        toGo(MessageDetailActivity.class, bundle);
                        break;
                    case 2:
                        toGo(NewsDetailActivity.class, bundle);
                        break;
                    case 3:
                        Log.e(TAG, "投票详情 id = "+id +",状态 = "+item.getUser_record());
                        // Only the vote screen also receives the user's record value, under
                        // "status".
                        bundle.putInt("status", item.getUser_record());
                        toGo(VoteActivity.class, bundle);
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the check. For example, with mTotalPage 3 and page 3,
                // page becomes 4, 4 > 3 ends loading, and page stays at 4 until the next refresh
                // sets it back to 1.
                page++;
                switch (type) {
                    case 1:
                        // Before the first response mTotalPage is 0, so any load-more request is
                        // ended at once.
                        if (page > mTotalPage) {
                            adapter.loadMoreEnd();
                        } else {
                            getMessage(false);
                        }
                        break;
                    case 2:
                        if (page > nTotalPage) {
                            adapter.loadMoreEnd();
                        } else {
                            getNews(false);
                        }
                        break;
                    case 3:
                        if (page > vTotalPage) {
                            adapter.loadMoreEnd();
                        } else {
                            getVote(false);
                        }
                        break;
                }
            }
        }, recyclerView);
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_interact;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a new adapter over the shown rows and reloads page 1, so coming back
        // from a detail screen refetches the list.
        initRecyclerView();
        onRefresh();
    }

    private void getData() {

        // Starts the first load as a refresh, using whatever page currently holds (1 at creation).
        switch (type) {
            case 1:
                getMessage(true);
                break;
            case 2:
                getNews(true);
                break;
            case 3:
                getVote(true);
                break;
        }
    }

    private void getMessage(final boolean isRefresh) {
        ApiRetrofit.getApiService().message(page, SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new LoadingObserver<InteractBean>(activity) {
                    @Override
                    public void onSuccess(InteractBean bean) {
                        // The spinner stops on every response, whatever the status.
                        swipe.setRefreshing(false);
                        if (bean.getStatus() == 1) {
                            InteractBean.DataBean data = bean.getData();
                            // The page size is stored so that setData can tell a short last page
                            // apart from a full one.
                            mPageSize = data.getPageSize();
                            mTotalPage = data.getTotalPage();
                            List<InteractBean.DataBean.ListBean> list = data.getList();
                            // Only null is skipped here, so an empty list reaches setData and
                            // clears the rows on refresh.
                            if (list != null) {
                                setData(isRefresh, list,mPageSize);
                            }
                        } else {
                            // A non-1 status is handled exactly like a network error: retry
                            // footer, load-more enabled again, and the page stepped back.
                            onFail(new Throwable(bean.getMsg()));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        swipe.setRefreshing(false);
                        // Load-more must be turned on again because onRefresh turned it off;
                        // otherwise the retry footer would not respond. A failed next page is
                        // stepped back so the retry asks for it again.
                        adapter.loadMoreFail();
                        adapter.setEnableLoadMore(true);
                        if (!isRefresh) {
                            page--;
                        }
                    }
                });
    }

    private void getNews(final boolean isRefresh) {
        // Unlike the message and vote requests, news sends no token.
        ApiRetrofit.getApiService().news(page)
                .compose(setThread())
                .subscribe(new LoadingObserver<InteractBean>(activity) {
                    @Override
                    public void onSuccess(InteractBean bean) {
                        swipe.setRefreshing(false);
                        if (bean.getStatus() == 1) {
                            InteractBean.DataBean data = bean.getData();
                            nPageSize = data.getPageSize();
                            nTotalPage = data.getTotalPage();
                            List<InteractBean.DataBean.ListBean> list = data.getList();
                            if (list != null) {
                                setData(isRefresh, list,nPageSize);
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
                        adapter.setEnableLoadMore(true);
                        if (!isRefresh) {
                            page--;
                        }
                    }
                });
    }

    private void getVote(final boolean isRefresh) {
        ApiRetrofit.getApiService().vote(page, SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(setThread())
                .subscribe(new LoadingObserver<InteractBean>(activity) {
                    @Override
                    public void onSuccess(InteractBean bean) {
                        Log.e(TAG, "投票 = onNext: =" + GsonUtil.format(bean));
                        swipe.setRefreshing(false);
                        if (bean.getStatus() == 1) {
                            InteractBean.DataBean data = bean.getData();
                            vPageSize = data.getPageSize();
                            vTotalPage = data.getTotalPage();
                            List<InteractBean.DataBean.ListBean> list = data.getList();
                            if (list != null) {
                                setData(isRefresh, list,vPageSize);
                            }
                        }else {
                            // Only the vote tab shows the server message to the user before
                            // treating the response as a failure.
                            Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            onFail(new Throwable(bean.getMsg()));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        swipe.setRefreshing(false);
                        adapter.loadMoreFail();
                        // 加上这行代码，这样才能出现加载失败时点击重试
                        adapter.setEnableLoadMore(true);
                        if (!isRefresh) {
                            page--;
                        }
                    }
                });
    }

    private void setData(boolean isRefresh, List<InteractBean.DataBean.ListBean> datas,  int pageSize) {
        // A null list counts as size 0, although the callers already skip null lists.
        int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            // On refresh the new page replaces all rows, even when it is empty.
            adapter.setNewData(datas);
        } else {
            // On load-more an empty page adds nothing; only the footer state below changes.
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        // A page shorter than pageSize is treated as the last one. For example, 7 rows with
        // pageSize 10 ends loading, while 10 of 10 completes normally and allows another load.
        // isRefresh is passed as loadMoreEnd's gone flag, so a short first page hides the end
        // footer and a short later page shows it.
        if (size < pageSize) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page here means the refresh always fetches the first page and setData replaces
        // the rows.
        page = 1;
        // 这里的作用是防止下拉刷新的时候还可以上拉加载
        adapter.setEnableLoadMore(false);
        switch (type) {
            case 1:
                getMessage(true);
                break;
            case 2:
                getNews(true);
                break;
            case 3:
                getVote(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
