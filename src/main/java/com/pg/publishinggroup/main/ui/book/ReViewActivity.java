/*
 * Shows a paged list of reviewers for the rule id passed in the intent, with pull-to-refresh and
 * load-more. initDatas reads the id, hooks up refresh, builds the adapter around allData and asks
 * for page 1. reviewList fetches the current page and stores totalPage, pageSize and amount from
 * the reply. setData then either replaces or appends rows and tells the adapter whether more pages
 * remain. The field page is shared by all of these: load-more raises it before fetching, refresh
 * resets it to 1, and a failed later page lowers it again.
 */
package com.pg.publishinggroup.main.ui.book;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ReviewListBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.main.adapter.ReViewDetailActivity;
import com.pg.publishinggroup.main.adapter.ReviewListAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

public class ReViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Log tag used by the error log in reviewList.
     */
    private static String TAG = "== ReviewActivity =";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    // 请求所需参数
    private String ruleId;
    /**
     * Page number sent with the next request; it is 1 on the first load and after every refresh.
     */
    private int page = 1;

    // 接受后台数据
    private int totalPage = 0,pageSize = 0; // 总页数，每页显示个数
    /**
     * Price from the latest successful reply; it is put into the bundles for both row buttons and
     * passed to the adapter.
     */
    private String amount = ""; // 批阅价格
    private ReviewListAdapter adapter;
    /**
     * The adapter is built around this list, so the rows it shows start from these entries.
     */
    private List<ReviewListBean.DataBean.ListBean> allData = new ArrayList<>();

    @Override
    protected void initDatas() {
        setTitle("编辑批阅");

        getBundle();
        swipe.setOnRefreshListener(this);
        initRecyclerView();
        // The first load runs in refresh mode so the first page replaces the rows instead of being
        // appended.
        reviewList(true);
    }


    /**
     * 读取传入参数
     * */
    private void getBundle(){
        Intent intent = getIntent();
        ruleId = intent.getStringExtra(Constant.REVIEW_ID);
        // ruleId is later passed to Integer.parseInt in reviewList, so it must be a numeric
        // string; switching on a String also needs it to be non-null.
        switch (ruleId){
            case "1":

                break;
            case "2":

                break;
            case "3":

                break;
        }
    }

    @Override
    protected int getResId() {
        return R.layout.activity_re_view;
    }


    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReviewListAdapter(allData);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle(); // 传值对象

                // getItem on the raw adapter type returns Object, hence the cast to the row bean.
                ReviewListBean.DataBean.ListBean reviewList = (ReviewListBean.DataBean.ListBean)adapter.getItem(position);
                switch (view.getId()){
                    case R.id.find: // 写读后感
                        // The value "review_list" selects the branch in
                        // WriteReViewActivity.getBundle that reads the reviewer id, price and
                        // name.
                        bundle.putString(Constant.TYPE_REVIEW,"review_list");
                        bundle.putString(Constant.REVIEW_LIST_ID,reviewList.getId()); // 审核老师id
                        bundle.putString(Constant.REVIEW_PRICE,amount); // 批阅价格
                        bundle.putString(Constant.REVIEW_LIST_NAME,reviewList.getUsername());

                        toGoThenKill(WriteReViewActivity.class,bundle);

                        break;
                    case R.id.r:  // 查看书评
                        bundle.putString(Constant.REVIEW_LIST_ID,reviewList.getId()); // 书评列表id
                        bundle.putString(Constant.REVIEW_PRICE,amount); // 批阅价格
                        // The detail screen gets the row id and price but no reviewer name.
                        toGoThenKill(ReViewDetailActivity.class,bundle);

                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the check, e.g. with totalPage 3 and page 3, page
                // becomes 4, 4 > 3, so load-more ends with no request; the next refresh sets page
                // back to 1.
                page++;
                if (page > totalPage){
                    adapter.loadMoreEnd();
                }else{
                    reviewList(false);
                }
            }
        },recyclerView);
    }


    // 批阅列表
    private void reviewList(final boolean isRefresh){
        ApiRetrofit.getApiService()
                .reviewList(Integer.parseInt(ruleId),page, SPUtils.getInstance().getString(Constant.TOKEN))
                .compose(this.<ReviewListBean>setThread())
                .subscribe(new SimpleObserver<ReviewListBean>(){
                    @Override
                    public void onNext(ReviewListBean bean) {
                        swipe.setRefreshing(false);
                        // Only status 1 counts as success; any other status ends load-more and
                        // leaves the rows as they were.
                        if (bean.getStatus() == 1){
                            ReviewListBean.DataBean data = bean.getData();
                            // 得到总页数，每页显示个数
                            totalPage = data.getTotalPage();
                            pageSize = data.getPageSize();
                            // The price is updated even when the list that follows turns out to be
                            // empty.
                            amount  = data.getAmount();

                            List<ReviewListBean.DataBean.ListBean>  datas= data.getList();
                            // Only a non-empty page reaches the adapter. An empty or missing list
                            // leaves the rows and the price as they were, and ends load-more.
                            if (datas != null && datas.size() > 0){
                                setData(isRefresh,datas,pageSize);
                                // 设置价格
                                adapter.setPrice(amount);
                            }else{
                                adapter.loadMoreEnd(isRefresh);
                            }
                        }else{
                            adapter.loadMoreEnd(isRefresh);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,"批阅列表 onError: " + e.getMessage());
                        swipe.setRefreshing(false);
                        // A failed later page is counted back, so the retry asks for it again.
                        if (!isRefresh) page--;
                        adapter.loadMoreFail();
                        // Load-more is turned back on here because onRefresh turns it off before
                        // reloading.
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is turned off while page 1 reloads, so a scroll cannot raise page in the
        // middle of the refresh.
        adapter.setEnableLoadMore(false);
        reviewList(true);
    }

    /**
     * For example, with pageSize 10, a page of 7 rows is shorter than a full page and ends
     * load-more, while 10 rows completes it and lets the next scroll ask for another page.
     */
    private void setData(boolean isRefresh, List<ReviewListBean.DataBean.ListBean> datas, int pageSize) {
        int size = datas == null ? 0 :datas.size();
        if (isRefresh){
            // In refresh mode the fetched page replaces every row; otherwise it is appended below
            // the existing rows.
            adapter.setNewData(datas);
        }else{
            if (size > 0){
                adapter.addData(datas);
            }
        }
        if (size < pageSize){
            adapter.loadMoreEnd(isRefresh);
        }else {
            adapter.loadMoreComplete();
        }
    }
}
