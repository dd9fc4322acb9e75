/*
 * Lists the user's reviews page by page, fetching the next page when the adapter's load-more
 * footer asks for it. impress sends the current page with the stored token. Its success callback
 * stores totalPage and pageSize and passes the items to setData, which replaces or appends them
 * and tells the adapter whether more pages remain. The load-more listener advances page and stops
 * once it passes totalPage. A failed load rolls page back so the next attempt asks for the same
 * page.
 */
package com.pg.publishinggroup.mine.ui;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MineReViewBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.adapter.MineReviewAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MineReViewActivity extends BaseActivity {
    private static String TAG = "== MineReViewActivity";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<MineReViewBean.DataBean.ListBean> allData = new ArrayList<>();
    private MineReviewAdapter adapter;
    private int page = 1;
    /**
     * Stays 0 until a response arrives, so a load-more request before then ends loading at once.
     */
    private int totalPage = 0;
    private int pageSize = 0;

    @Override
    protected void initDatas() {
        setTitle("我的观后感");
        initRecyclerView();
        impress(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new MineReviewAdapter(allData);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3, the request after page 3 has loaded makes page 4.
                // That exceeds 3, so the footer shows its end state and no request is sent.
                page++;
                if (page > totalPage) {
                    adapter.loadMoreEnd();
                    return;
                }
                impress(false);
            }
        }, recyclerView);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_mine_feedback;
    }

    /**
     * isRefresh true means a first load that replaces the list. false appends a later page.
     */
    private void impress(boolean isRefresh) {
        ApiRetrofit.getApiService().impress(SPUtils.getInstance().getString(Constant.TOKEN), page)
                .compose(this.setThread())
                .subscribe(new LoadingObserver<MineReViewBean>(this) {
                    @Override
                    public void onSuccess(MineReViewBean response) {
                        if (response.getStatus() == 1) {
                            MineReViewBean.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                totalPage = dataBean.getTotalPage();
                                pageSize = dataBean.getPageSize();
                                List<MineReViewBean.DataBean.ListBean> mList = dataBean.getList();
                                // A null or empty list leaves the adapter and footer untouched.
                                if (mList != null && mList.size() != 0) {
                                    setData(isRefresh, mList, pageSize);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        if (!isRefresh) {
                            // Undoes the increment made by the load-more listener, so the retry
                            // requests the failed page again.
                            page--;
                        }
                        // Puts the footer into its failed state and re-enables load more so the
                        // user can retry.
                        adapter.loadMoreFail();
                        adapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * @param pageCount 每页展示的个数
     */
    private void setData(boolean isRefresh, List<MineReViewBean.DataBean.ListBean> newData, int pageCount) {
        int size = newData == null ? 0 : newData.size();
        if (isRefresh) {
            adapter.setNewData(newData);
        } else {
            if (size > 0) {
                adapter.addData(newData);
            }
        }
        // Fewer items than a full page means this is the last page. With pageSize 10, a page of 7
        // ends loading, while a page of 10 lets another request follow. On a refresh, loadMoreEnd
        // receives true, which hides the end footer.
        if (size < pageCount) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
