/*
 * Shows a pull-to-refresh, paged list of books for one category and sort type taken from the
 * fragment arguments. Setup reads the arguments, wires refresh and load-more, then requests page
 * 1. The fields page, totalPage and pageSize are shared by the load-more listener, the request
 * callbacks and onRefresh. Load-more advances page before asking, a failure steps it back, and
 * refresh resets it to 1. Each response either replaces the rows (on refresh) or appends to them,
 * then tells the adapter whether more pages may follow.
 */
package com.pg.publishinggroup.main.ui.sort;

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
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.commen.adapter.SortThreeAdapter;
import com.pg.publishinggroup.commen.ui.BookDetailActivity2;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static String TAG = "== SortFragment";

    private SortThreeAdapter adapter;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int type = 1;

    private String catId = "";

    private List<SortThreeBean.DataBean.ListBean> allData = new ArrayList<>();

    /**
     * Create the fragment through this factory, since getBundle reads both keys back. Without it
     * getArguments returns null and initDatas throws.
     */
    public static SortFragment newInstance(int type, String id) {
        SortFragment fragment = new SortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.BOOKLIST_TAB, type);
        bundle.putString("cat_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        type = bundle.getInt(Constant.BOOKLIST_TAB);
        catId = bundle.getString("cat_id");
    }

    private int page = 1;
    private int pageSize = 0;//每页条数
    private int totalPage = 0;//总页数

    @Override
    protected void initDatas() {
        // Arguments are read first because the request below uses catId and type.
        getBundle();
        swipe.setOnRefreshListener(this);
        initRecyclerView();

        bookList(true, type);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SortThreeAdapter(allData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                SortThreeBean.DataBean.ListBean item = (SortThreeBean.DataBean.ListBean) adapter.getItem(position);
                bundle.putString("id", item.getId());
                // Tapping a row opens BookDetailActivity2 with that item's id under the key "id".
                toGo(BookDetailActivity2.class, bundle);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the check. With totalPage 3 and page 3 loaded, page
                // becomes 4 and load-more ends without a request.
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
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_sort;
    }

    /**
     * Requests page number page for catId, with sort passed as the sort parameter. isRefresh
     * chooses between replacing and appending the rows.
     */
    public void bookList(final boolean isRefresh, int sort) {
        Log.e(TAG, "请求图书列表 bookList: id = " + catId + ",page = " + page);
        ApiRetrofit.getApiService().bookList(catId, sort, page)
                .compose(setThread())
                .subscribe(new SimpleObserver<SortThreeBean>() {
                    @Override
                    public void onNext(SortThreeBean bean) {
                        String JSON = GsonUtil.format(bean);
                        Log.e(TAG, "图书列表 = onNext: " + JSON);
                        // The spinner is stopped on every response, including ones with a failing
                        // status.
                        swipe.setRefreshing(false);
                        if (bean.getStatus() == 1) {
                            SortThreeBean.DataBean data = bean.getData();
                            // pageSize and totalPage are taken from each response, so the
                            // load-more check and setData use the latest server values.
                            pageSize = data.getPageSize();
                            totalPage = data.getTotalPage();
                            List<SortThreeBean.DataBean.ListBean> list = data.getList();
                            // A null list skips setData, so the items stay and load-more just
                            // ends.
                            if (list != null) {
                                setData(isRefresh, list, pageSize);
                            } else {
                                adapter.loadMoreEnd(isRefresh);
                            }
                        } else {
                            // A status other than 1 ends load-more and leaves the rows unchanged.
                            adapter.loadMoreEnd(isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        swipe.setRefreshing(false);
                        // A failed later page is counted back, so the retry asks for it again.
                        if (!isRefresh) page--;
                        adapter.loadMoreFail();
                        // Load-more is turned back on after a failure, since onRefresh may have
                        // disabled it.
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * A refresh swaps in the new list, and a later page is appended when it is non-empty. A page
     * shorter than pageSize marks the end. For example, with pageSize 10, 6 rows call loadMoreEnd,
     * while 10 rows call loadMoreComplete and allow another load.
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
        // Reset to the first page before the request, so bookList fetches page 1 and the result
        // replaces the rows.
        page = 1;
        adapter.setEnableLoadMore(false);
        swipe.setRefreshing(true);
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        bookList(true, type);
    }
}
