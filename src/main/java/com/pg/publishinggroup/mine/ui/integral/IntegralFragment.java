package com.pg.publishinggroup.mine.ui.integral;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.CouponsBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.adapter.IntegralListAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.LoadingObserver;
import com.pg.publishinggroup.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换
 */
public class IntegralFragment extends BaseFragment {
    private String TAG = "= " + IntegralFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<CouponsBean.DataBean.CouponBean> allData = new ArrayList<>();
    /**
     * Placeholder until getBundle overwrites it with the argument stored by newInstance.
     */
    private int type = 1;
    private int page = 1;
    private IntegralListAdapter adapter;

    /**
     * The tag is stored under INTEGRAL_TAB; getBundle reads it back, and it then goes to the
     * adapter and to each coupon request.
     */
    public static IntegralFragment newInstance(int tag) {
        IntegralFragment fragment = new IntegralFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.INTEGRAL_TAB, tag);
        fragment.setArguments(bundle);
        return fragment;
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
        return R.layout.fragment_integral;
    }

    @Override
    protected void initDatas() {
        getBundle();
        initRecyclerView();
        coupon(type);
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // Requires the fragment to have been created through newInstance; without arguments,
        // getArguments returns null and this line throws.
        type = bundle.getInt(Constant.INTEGRAL_TAB);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives the tab type as well as the shared list.
        adapter = new IntegralListAdapter(allData, activity, type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only R.id.b is handled; clicks on any other child view do nothing.
                    case R.id.b:
                        CouponsBean.DataBean.CouponBean item = (CouponsBean.DataBean.CouponBean) adapter.getItem(position);
                        // The id arrives as a String; exChange parses it with Integer.parseInt,
                        // which throws NumberFormatException if the id is not numeric.
                        String id = item.getId();
                        exChange(id);
                        break;
                }
            }
        });
    }

    private void coupon(int type) {
        ApiRetrofit.getApiService().coupon(SPUtils.getInstance().getString(Constant.TOKEN), page, type)
                .compose(setThread())
                .subscribe(new LoadingObserver<CouponsBean>(activity) {
                    @Override
                    public void onSuccess(CouponsBean bean) {
                        if (bean.getStatus() == 1) {
                            CouponsBean.DataBean data = bean.getData();
                            List<CouponsBean.DataBean.CouponBean> coupon = data.getCoupon();
                            // A null coupon list leaves the old rows in place, while an empty list
                            // clears them.
                            if (coupon != null) {
                                allData.clear();
                                allData.addAll(coupon);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    private void exChange(String id) {
        // The coupon id is sent as an int, parsed from the row's String id.
        ApiRetrofit.getApiService().exChange(SPUtils.getInstance().getString(Constant.TOKEN), Integer.parseInt(id))
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(activity) {
                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            // The body can be read only once, so it is read into a string before
                            // the status and msg are parsed from it.
                            String json = bean.string();
                            Log.e(TAG, " 积分兑换优惠券 = " + json);
                            JSONObject j = new JSONObject(json);
                            int status = j.getInt("status");
                            // MineIntegralActivity.onEventBusCome reloads the credit total on COUPON_SUCCESS.
                            if (status == 1) {
                                Toast.makeText(activity, "优惠券领取成功", Toast.LENGTH_SHORT).show();
                                //通知我的积分更新
                                EventBusUtil.sendEvent(new Event<>(Constant.COUPON_SUCCESS, "积分兑换成功"));
                                //刷新列表
                                coupon(type);
                            } else {
                                // When status is not 1, the server's msg is shown as it stands.
                                Toast.makeText(activity, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a new adapter over the same allData and attaches a new click
        // listener, then reloads the list.
        initRecyclerView();
        coupon(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
