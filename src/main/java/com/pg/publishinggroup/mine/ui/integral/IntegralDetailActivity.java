/*
 * Fetches the points history for the stored token and shows either the list layout or the
 * empty-state layout. initDatas starts the request before initRecyclerView creates the adapter, so
 * onNext depends on the response arriving after that setup has run. A response with status 1
 * copies the rows into allData, which the adapter holds, and then notifies the adapter. Any other
 * status, or an error, hides the list and shows integralNo.
 */
package com.pg.publishinggroup.mine.ui.integral;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.example.ibaselib.utils.GsonUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.CreditDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.adapter.IntegralDetailAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;
import com.pg.publishinggroup.utils.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailActivity extends BaseActivity {
    private static String TAG = "== " + IntegralDetailActivity.class.getSimpleName();
    @BindView(R.id.integral_no)
    ConstraintLayout integralNo;
    @BindView(R.id.integral_list)
    ConstraintLayout integralList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter wraps this same list, so onNext clears and refills it in place instead of
     * assigning a new list.
     */
    private List<CreditDetailBean.DataBean> allData = new ArrayList<>();
    private IntegralDetailAdapter adapter;
    /**
     * Never changes in this file, so only the first page is requested.
     */
    private int page = 1;

    @Override
    protected void initDatas() {
        setTitle("积分明细");
        getIntegralDetail();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new IntegralDetailAdapter(allData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, OrientationHelper.VERTICAL);
        // Uses a colour resource as the divider drawable in place of the default divider.
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.color.divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_integral_detail;
    }

    private void getIntegralDetail() {
        ApiRetrofit.getApiService().credit(SPUtils.getInstance().getString(Constant.TOKEN), page)
                .compose(setThread())
                .subscribe(new SimpleObserver<CreditDetailBean>() {
                    @Override
                    public void onNext(CreditDetailBean bean) {
                        Log.e(TAG, "积分明细 = " + GsonUtil.format(bean));
                        if (bean.getStatus() == 1) {
                            // Status 1 shows the list layout even if data is null or empty; in
                            // that case the rows stay as they were.
                            integralList.setVisibility(View.VISIBLE);
                            integralNo.setVisibility(View.GONE);
                            List<CreditDetailBean.DataBean> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                allData.clear();
                                allData.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            integralList.setVisibility(View.GONE);
                            integralNo.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        // A failed request shows the same empty-state layout as a response whose
                        // status is not 1.
                        integralList.setVisibility(View.GONE);
                        integralNo.setVisibility(View.VISIBLE);
                    }

                });
    }
}
