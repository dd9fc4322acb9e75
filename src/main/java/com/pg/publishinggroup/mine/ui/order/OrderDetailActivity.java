/*
 * Shows one order fetched by the integer "orderId" extra of the launching Intent and lets the user
 * act on it. initDatas reads the id, binds the item list to an adapter over allData, then requests
 * the detail. On a status-1 reply the DataBean is kept in data, and setUI fills the texts, refills
 * allData and shows or hides the pay, receive, comment and paid-amount views by order status.
 * Click handlers reuse the same orderId: comment and pay open other screens, pay only once data
 * has loaded, while confirm and cancel call the server and close this screen when the reply's
 * status is 1.
 */
package com.pg.publishinggroup.mine.ui.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.OrderDetailBean;
import com.pg.publishinggroup.base.BaseActivity;
import com.pg.publishinggroup.commen.adapter.OrderDetailAdapter;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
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
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Tag prefix shared by every Log.e call in this screen.
     */
    private static String TAG = "== OrderDetail";
    @BindView(R.id.order_pay)
    TextView orderPay;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_cancel1)
    TextView orderCancel;
    @BindView(R.id.order_cancel2)
    TextView orderCancel2;
    @BindView(R.id.order_sure)
    TextView orderSure;
    @BindView(R.id.b_pay)
    LinearLayout bPay;
    @BindView(R.id.b_sh)
    LinearLayout bSh;
    @BindView(R.id.order_comment)
    TextView orderComment;
    @BindView(R.id.real_money)
    TextView realMoney;

    /**
     * Built once over allData; setUI changes that list in place and notifies this adapter instead
     * of creating a new one.
     */
    private OrderDetailAdapter adapter;
    /**
     * Must stay the same list object the adapter was constructed with, which is why setUI clears
     * and refills it rather than reassigning it.
     */
    private List<OrderDetailBean.DataBean.OrderBookBean> allData = new ArrayList<>();
    /**
     * Is 0 when the Intent carries no int "orderId", and that 0 is still sent to the server and
     * forwarded to other screens.
     */
    private int orderId;
    /**
     * Stays null until a detail reply with status 1 arrives; the pay click reads it for the price.
     */
    private OrderDetailBean.DataBean data;

    @Override
    protected void initDatas() {
        setTitle("订单详情");
        // The key "orderId" must match the int extra OrderFragment puts; a missing or non-int
        // extra yields 0.
        orderId = getIntent().getIntExtra("orderId", 0);
        // The adapter has to exist before the detail reply reaches setUI, which calls
        // adapter.notifyDataSetChanged.
        initRecyclerView(); // 初始化recyclerView
        orderDetail(orderId);
    }

    @Override
    protected int getResId() {
        return R.layout.activity_order_detail;
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter(allData);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.order_cancel1, R.id.order_sure, R.id.order_cancel2, R.id.order_pay, R.id.order_comment})
    public void onClick(View view) {

        // One Bundle per click; only the comment and pay branches fill and use it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.order_comment:
                // The id is forwarded as a String here, although this screen received it as an
                // int.
                bundle.putString(Constant.ORDER_ID,String.valueOf(orderId));
                toGo(OrderCommentActivity.class, bundle);
                break;
            case R.id.order_sure: //确认收货
                confirm();
                break;
            case R.id.order_pay: // 立即支付
                // Before the detail reply arrives data is null, so a tap on pay does nothing.
                if (data != null) {
                    bundle.putInt(Constant.SOURCE_PAY, 2); // 来自订单界面的支付
                    bundle.putString(Constant.ORDER_ID, String.valueOf(orderId));
                    // The price handed to payment is total_amount, while setUI displays
                    // order_amount.
                    bundle.putString(Constant.ORDER_PRICE, data.getTotal_amount());
                    toGo(ChoicePayActivity.class, bundle);
                }
                break;
            case R.id.order_cancel1:
            case R.id.order_cancel2: //取消订单
                cancelOrder();
                break;
        }
    }


    /**
     * Sends the stored token and the id. A reply with any status other than 1 leaves the views as
     * the layout defines them, and onFail does nothing.
     */
    private void orderDetail(int orderId) {
        Log.e(TAG, " orderId = " + orderId);
        ApiRetrofit.getApiService()
                .orderDetail(SPUtils.getInstance().getString(Constant.TOKEN), orderId)
                .compose(setThread())
                .subscribe(new LoadingObserver<OrderDetailBean>(this) {

                    @Override
                    public void onSuccess(OrderDetailBean bean) {
                        Log.e(TAG, "获取订单 详情 onNext: " + GsonUtil.format(bean));
                        if (bean.getStatus() == 1) {
                            data = bean.getData();
                            setUI(data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }

                });
    }

    /**
     * 确认订单
     */
    private void confirm() {
        ApiRetrofit.getApiService()
                .confirmOrder(SPUtils.getInstance().getString(Constant.TOKEN), String.valueOf(orderId))
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {

                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            // The body can be read only once; the string is then parsed just for
                            // "status" and "msg".
                            String json = bean.string();
                            Log.e(TAG, "确认收货 onNext: " + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                Toast.makeText(OrderDetailActivity.this, "确认收货", Toast.LENGTH_SHORT).show();
                                // On success this screen closes without posting an event.
                                // Cancelling below does post REFRESH_ORDER.
                                finish();
                            } else {
                                // On a non-1 status the server's msg is shown and the screen stays
                                // open.
                                Toast.makeText(OrderDetailActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // A read failure or a reply without "status" or "msg" only prints a
                            // stack trace; the user sees no message.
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

    /**
     * 取消订单
     */
    private void cancelOrder() {
        ApiRetrofit.getApiService()
                .cancelOrder(SPUtils.getInstance().getString(Constant.TOKEN), orderId)
                .compose(setThread())
                .subscribe(new LoadingObserver<ResponseBody>(this) {

                    @Override
                    public void onSuccess(ResponseBody bean) {
                        try {
                            String json = bean.string();
                            Log.e(TAG, " 取消订单 = " + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                Toast.makeText(OrderDetailActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
                                // The event text says it is for refreshing order counts; it is
                                // posted before finish so subscribers get it while this screen
                                // still exists.
                                EventBusUtil.sendEvent(new Event(Constant.REFRESH_ORDER,"刷新订单数量"));
                                finish();
                            } else {
                                Toast.makeText(OrderDetailActivity.this, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Unlike confirm, a failed cancel request is at least logged.
                        Log.e(TAG, "取消订单 onError  = " + e.getMessage());
                    }

                });
    }


    /**
     * Fills the views from one DataBean; called only from the detail success path with non-null
     * data.
     */
    private void setUI(OrderDetailBean.DataBean data) {
        name.setText(data.getConsignee());
        phone.setText(data.getMobile());
        address.setText(data.getAddress2());
        List<OrderDetailBean.DataBean.OrderBookBean> orderBookList = data.getOrder_book();
        // A null or empty book list leaves allData and the list as they were, so nothing is
        // cleared.
        if (orderBookList != null && orderBookList.size() > 0) {
            allData.clear();
            allData.addAll(orderBookList);
            adapter.notifyDataSetChanged();
        }

        // For example an order_amount of "25.00" shows as "¥ 25.00"; the value is used as the
        // server sent it, without formatting.
        money.setText("¥ " + data.getOrder_amount());
        payType.setText("支付方式:   " + data.getPay_name());
        orderNo.setText("订单编号:   " + data.getOrder_sn());
        orderTime.setText("下单时间:   " + data.getAdd_time());

        // Status values follow the labels: 5 cancelled, 1 completed, 6 awaiting payment, 3
        // awaiting receipt; 7 hides every action. Any other value changes no visibility, so the
        // layout's defaults apply.
        switch (data.getStatus()) {
            case 5:    //已取消
                bPay.setVisibility(View.GONE);
                bSh.setVisibility(View.GONE);
                orderComment.setVisibility(View.GONE);
                // realMoney is hidden only for 5 and 6; for 1, 3 and 7 it only gets text, so it
                // shows only if the layout has it visible.
                realMoney.setVisibility(View.GONE);
                break;
            case 1:   //已完成
                bPay.setVisibility(View.GONE);
                bSh.setVisibility(View.GONE);
                orderComment.setVisibility(View.VISIBLE);
                Log.e(TAG,"订单已完成");
                realMoney.setText("实付款: ¥ " + data.getOrder_amount());
                break;
            case 6:    //待支付
                bPay.setVisibility(View.VISIBLE);
                bSh.setVisibility(View.GONE);
                orderComment.setVisibility(View.GONE);
                realMoney.setVisibility(View.GONE);
                break;
            case 3:    //待收货
                bPay.setVisibility(View.GONE);
                bSh.setVisibility(View.VISIBLE);
                orderComment.setVisibility(View.GONE);
                realMoney.setText("实付款: ¥ " + data.getOrder_amount());
                break;
            case 7:
                bPay.setVisibility(View.GONE);
                bSh.setVisibility(View.GONE);
                orderComment.setVisibility(View.GONE);
                realMoney.setText("实付款: ¥ " + data.getOrder_amount());
                break;
        }

    }


}
