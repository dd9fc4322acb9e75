/*
 * Shows the signed-in user's comments as a paged vertical list. initDatas builds the list and
 * requests the current page as a refresh. When the adapter reaches the end of the list, its
 * load-more listener increments the shared page counter and either ends loading or requests that
 * page as an append. Each successful response stores pageSize and totalPage, which the listener
 * and setData read on later pages. A failed append steps page back so that the next load-more asks
 * for the same page again.
 */
package com.pg.publishinggroup.mine.ui.comment;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MineCommentBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.adapter.MineCommentAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MineCommentActivity extends BaseActivity {
    private static String TAG = "== " + MineCommentActivity.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<MineCommentBean.DataBean.ListBean> allData = new ArrayList<>();
    private MineCommentAdapter adapter;
    /**
     * One-based page number, shared by the load-more listener and getMineComment; totalPage stays
     * 0 until the first successful response.
     */
    private int page = 1;
    private int pageSize = 0;
    private int totalPage = 0;

    @Override
    protected int getResId() {
        return R.layout.activity_mine_comment;
    }

    @Override
    protected void initDatas() {
        setTitle("我的评论");
        initRecyclerView();
        getMineComment(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, OrientationHelper.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new MineCommentAdapter(allData);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {  //加载更多
            @Override
            public void onLoadMoreRequested() {
                // Increments before checking: with totalPage 3 and page 3 shown, the next trigger
                // makes page 4, which is greater than 3, so loading ends without a request.
                page++;
                if (page > totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    getMineComment(false);
                }
            }
        }, recyclerView);
    }

    /**
     * With isRefresh true, setData replaces the adapter's rows; with false, it appends them.
     */
    private void getMineComment(final boolean isRefresh) {
        ApiRetrofit.getApiService().mineComment(SPUtils.getInstance().getString(Constant.TOKEN), page)
                .compose(setThread())
                .subscribe(new LoadingObserver<MineCommentBean>(this) {
                    @Override
                    public void onSuccess(MineCommentBean bean) {
                        if (bean.getStatus() == 1) {
                            MineCommentBean.DataBean data = bean.getData();
                            pageSize = data.getPageSize();
                            totalPage = data.getTotalPage();
                            List<MineCommentBean.DataBean.ListBean> list = data.getList();
                            // Returns before setData, so the adapter's rows and its load-more
                            // state stay as they were.
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            setData(isRefresh, list, pageSize);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        // Reverses the listener's increment, so a retry asks for the same page; a
                        // refresh did no increment, so page is left alone.
                        if (!isRefresh) {
                            page--;
                        }
                        // Reports the failed load to the adapter and turns load-more back on, so
                        // the end of the list can trigger another attempt.
                        adapter.loadMoreFail();
                        adapter.setEnableLoadMore(true);
                    }
                });

    }

    private void setData(boolean isRefresh, List<MineCommentBean.DataBean.ListBean> datas, int pageSize) {
        // Counts null as zero rows, so the comparison with pageSize below still works.
        final int size = datas == null ? 0 : datas.size();
        if (isRefresh) {
            adapter.setNewData(datas);
        } else {
            if (size > 0) {
                adapter.addData(datas);
            }
        }
        // A short page is taken as the last one: with pageSize 10, seven rows end loading, while
        // exactly ten call loadMoreComplete and leave the next trigger to the totalPage check.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
