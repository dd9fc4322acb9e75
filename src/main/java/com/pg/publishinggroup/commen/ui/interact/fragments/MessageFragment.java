/*
 * Lists official messages in a pull-to-refresh list that loads further pages on scroll. Creating
 * the view binds the views, sets up the adapter and requests page 1; pulling down resets page to
 * 1, and scrolling to the end increments page and requests it unless it passes totalPage. Each
 * response updates pageSize and totalPage, then setData replaces or appends the items and tells
 * the adapter whether more pages remain. Subscriptions are collected in a CompositeDisposable that
 * is cleared in onDestroyView before the views are unbound. Tapping an item opens
 * MessageDetailActivity with that item's id.
 */
package com.pg.publishinggroup.commen.ui.interact.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractBean;
import com.pg.publishinggroup.commen.adapter.InteractAdapter;
import com.pg.publishinggroup.commen.ui.interact.MessageDetailActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方消息 fragment
 */
public class MessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static String TAG = "== MessageFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    Unbinder unbinder;
    private Context mContext;

    private List<InteractBean.DataBean.ListBean> allData = new ArrayList<>();
    private InteractAdapter adapter;
    // 分页
    private int page = 1;
    // 返回的分页大小
    private int pageSize = 0;
    // 总页
    private int totalPage = 0;
    // 进行中的请求，视图销毁时取消
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored context is the host activity, used for the layout manager, the dividers and
        // starting the detail activity.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inter_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        swipe.setOnRefreshListener(this);
        initWidget();
        //获取第一页数据
        getMessage(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first means no pending response can reach swipe or the adapter after unbind
        // releases the bound views.
        disposable.clear();
        unbinder.unbind();
    }

    //初始化
    private void initWidget() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        adapter = new InteractAdapter(allData,1);
        recyclerView.setAdapter(adapter);

        // item 点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                InteractBean.DataBean.ListBean listBean = (InteractBean.DataBean.ListBean) adapter.getItem(position);
                // The id arrives as a string; parseInt throws NumberFormatException on a
                // non-numeric value.
                String id = listBean.getId();
                bundle.putInt("id", Integer.parseInt(id));

                Intent intent = new Intent();
                intent.setClass(mContext, MessageDetailActivity.class);
                intent.putExtra("id", Integer.parseInt(id));
                startActivity(intent);

            }
        });

        // 加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the check: with totalPage 3 and page 3 it becomes 4, which
                // ends loading. If the request for page 3 fails, onError steps page back to 2, so
                // the next scroll asks for 3 again.
                page++;
                if (page > totalPage) {
                    //停止加载数据
                    adapter.loadMoreEnd();
                } else {
                    getMessage(false);
                }
            }
        }, recyclerView);


    }

    @Override
    public void onRefresh() {
        // totalPage keeps its old value until the new first-page response replaces it.
        page = 1;
        //刷新时为了防止与加载更多冲突  设置LoadMore为false
        adapter.setEnableLoadMore(false);
        getMessage(true);
    }

    /**
     * 获取官方消息
     *
     * @param isRefresh 是否刷新
     */
    private void getMessage(final boolean isRefresh) {

        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // views are touched.
        ApiRetrofit.getApiService().message(page, SPUtils.getInstance().getString(Constant.TOKEN)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<InteractBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription is tracked so onDestroyView can dispose it.
                disposable.add(d);
            }

            @Override
            public void onNext(InteractBean bean) {

                swipe.setRefreshing(false);
                if (bean.getStatus() == 1) {
                    InteractBean.DataBean data = bean.getData();
                    // pageSize is the server's page size, which setData compares against to find
                    // the last page; totalPage bounds the load-more counter.
                    pageSize = data.getPageSize();
                    totalPage = data.getTotalPage();

                    List<InteractBean.DataBean.ListBean> list = data.getList();
                    // A null page changes neither the list nor the load-more state.
                    if (list != null) {
                        setData(isRefresh, list);
                    }
                } else {
                    // A status other than 1 goes through the same error path, so it also stops
                    // refreshing, fails load-more and steps page back.
                    onError(new Throwable(bean.getMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {

                Log.e(TAG, "onError: " + e.getMessage());
                swipe.setRefreshing(false);
                // Load-more is marked failed and turned back on, since onRefresh may have disabled
                // it. A failed next page is stepped back so the retry asks for it again.
                adapter.loadMoreFail();
                adapter.setEnableLoadMore(true);
                if (!isRefresh) {
                    page--;
                }

            }
        });
    }

    private void setData(boolean isRefresh, List<InteractBean.DataBean.ListBean> datas) {
        // size is 0 only for a null list, which getMessage never passes in.
        int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            // A refresh replaces all items, even with an empty list; a later page is appended only
            // when it has items.
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }

        // With pageSize 10, a reply of 7 items ends loading, while a reply of 10 calls
        // loadMoreComplete so the next scroll can request another page.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }


    }
}
