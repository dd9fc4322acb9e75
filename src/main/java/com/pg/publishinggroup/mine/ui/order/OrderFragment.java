/*
 * Shows one tab of the user's order list, chosen by the integer given to newInstance, with
 * pull-to-refresh, paged load-more and actions on each row. Rows live in allData, which is handed
 * to OrderAdapter. mineOrder requests the current page for the current type, and setData either
 * replaces the rows on refresh or appends them on load-more, then tells the adapter whether more
 * pages remain. Row buttons either open another screen with the row's order id or call delete,
 * cancel or confirm, and each of these reloads from page 1 after a status-1 reply. Every
 * subscription goes into one CompositeDisposable that is cleared in onDestroyView.
 */
package com.pg.publishinggroup.mine.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.ibaselib.utils.GsonUtil;
import com.example.ibaselib.utils.eventbus.Event;
import com.example.ibaselib.utils.eventbus.EventBusUtil;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.OrderBean;
import com.pg.publishinggroup.base.BaseFragment;
import com.pg.publishinggroup.commen.pay.ChoicePayActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.adapter.OrderAdapter;
import com.pg.publishinggroup.utils.ApiRetrofit;
import com.pg.publishinggroup.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */

public class OrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag prefix for this fragment's Log.e calls.
     */
    private static String TAG = "== OrderFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Replaced by every initRecyclerView call, which also attaches all listeners to the new
     * instance.
     */
    private OrderAdapter adapter;

    /**
     * Set from MINE_ORDER_TAB in getBundle, defaulting to 1. It selects the list requested from
     * the server.
     */
    private int type = 1;
    /**
     * Starts at 1. onRefresh resets it, load-more increments it before requesting, and a failed
     * load-more steps it back.
     */
    private int page = 1; //  当前加载的页数
    /**
     * Holds the server's pageSize from the last successful reply; setData uses it to decide
     * whether a page was full.
     */
    private int pageSize = 0; //页总数
    /**
     * Updated by each successful reply. While it is still 0, any load-more request ends loading
     * without a request, because page 2 > 0.
     */
    private int totalPage = 0; //总页数
    private List<OrderBean.DataBeanX.DataBean> allData = new ArrayList<>();
    /**
     * Gathers the Disposable of every request so pending calls can be dropped when the view is
     * destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Copied from the row whose child button was tapped last; only the logistics branch reads it,
     * together with invoice_no.
     */
    private String shipping_name_PINYEN;
    private String invoice_no;


    @Override
    protected void initDatas() {
        // Must run before initRecyclerView, because the adapter is built with type.
        getBundle();
        swipe.setOnRefreshListener(this);
        initRecyclerView(); // 初始化recyclerView
        mineOrder(true);
    }

    /**
     * Stores tag under MINE_ORDER_TAB. getBundle reads the arguments without a null check, so the
     * fragment needs to be created through this method.
     */
    public static OrderFragment newInstance(int tag) {

        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.MINE_ORDER_TAB, tag);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // Both lists share one ArrayList, allData, which keeps the rows already shown when the
        // adapter is rebuilt.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OrderAdapter(allData, type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // order_id arrives as a String and is parsed to the int the detail screen expects;
                // a non-numeric id throws NumberFormatException here.
                OrderBean.DataBeanX.DataBean item = (OrderBean.DataBeanX.DataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", Integer.parseInt(item.getOrder_id()));
                toGo(OrderDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The price and id come from the tapped row, not from a reload, so they are as
                // fresh as the last list reply.
                OrderBean.DataBeanX.DataBean item = (OrderBean.DataBeanX.DataBean) adapter.getItem(position);
                String orderId = item.getOrder_id();
                String orderPrice = item.getOrder_amount();
                shipping_name_PINYEN = item.getShipping_name_PINYEN();
                invoice_no = item.getInvoice_no();
                Bundle bundle = new Bundle();
                // Each branch matches one child view id; taps on ids not listed here do nothing.
                switch (view.getId()) {
                    case R.id.order_take_over: // 确认收货
                        confirm(orderId);
                        break;
                    case R.id.order_pay: // 立即支付
                        bundle.putInt(Constant.SOURCE_PAY, 2); // 来自订单界面的支付
                        bundle.putString(Constant.ORDER_ID, orderId);
                        bundle.putString(Constant.ORDER_PRICE, orderPrice);
                        toGo(ChoicePayActivity.class, bundle);
                        break;
                    case R.id.order_fh: // 查看订单详情 发货
                        // Same hand-off as a whole-row tap: an int extra under "orderId", as
                        // OrderDetailActivity reads it.
                        bundle.putInt("orderId", Integer.parseInt(item.getOrder_id()));
                        toGo(OrderDetailActivity.class, bundle);
                        break;
                    case R.id.order_cancel: // 取消订单
                        // Cancel takes an int id, while delete and confirm pass the String
                        // unchanged.
                        cancelOrder(Integer.parseInt(orderId));
                        break;
                    case R.id.order_delete: // 删除订单
                        deleteOrder(orderId);
                        break;
                    case R.id.fp_look: // 查看发票
                        // Unlike the detail screen, the invoice screen gets the id as a String
                        // under "orderId".
                        bundle.putString("orderId", orderId);
                        toGo(LookInvoiceActivity.class, bundle);
                        break;
                    case R.id.order_wuliu: // 查看物流
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // Builds a web tracking address from the carrier's pinyin name and the
                        // invoice number, plus a callback into the app's own scheme; ACTION_VIEW
                        // lets whichever app handles the address open it.
                        Uri content_url = Uri.parse("https://m.kuaidi100.com/index_all.html?type=" + shipping_name_PINYEN + "&postid=" + invoice_no + "&callbackurl=myorder://com.pg.publishinggroup/");
                        intent.setData(content_url);
                        startActivity(intent);
                        break;
                    case R.id.order_comment:
                        bundle.putString(Constant.ORDER_ID,orderId);
                        toGo(OrderCommentActivity.class,bundle);
                        break;
                }
            }
        });

        //订单列表  上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalPage 3 and page 3, page becomes 4, which is > 3, so loading
                // ends with no request. page stays past totalPage until onRefresh resets it.
                page++;
                if (page > totalPage) { //判断是否超过总页数
                    adapter.loadMoreEnd();
                } else {
                    mineOrder(false); // isRefresh
                }
            }
        }, recyclerView);
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // A missing key falls back to 1.
        type = bundle.getInt(Constant.MINE_ORDER_TAB, 1); // 类型
    }

    @Override
    public void onResume() {
        // Each return to the fragment rebuilds the adapter and reloads page 1, so changes made on
        // the detail, pay or comment screens show up.
        super.onResume();
        swipe.setOnRefreshListener(this);
        initRecyclerView(); // 初始化recyclerView
        onRefresh();
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_order;
    }

    /**
     * pageCount is the page size, not a number of pages. Example: pageSize 10 with 7 rows calls
     * loadMoreEnd, while 10 rows calls loadMoreComplete so another page can be requested.
     */
    private void setData(boolean isRefresh, List<OrderBean.DataBeanX.DataBean> data, int pageCount) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces every row, even with an empty list, while a load-more with no
            // rows adds nothing.
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size < pageCount) { // pageCount 页总数
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }


    @Override
    public void onRefresh() {
        // Reset before the request so the refresh and any later load-more count from the first
        // page.
        page = 1;
        mineOrder(true);
    }

    /**
     * 我的订单列表
     */
    private void mineOrder(final boolean isRefresh) {
        ApiRetrofit.getApiService()
                .mineOrder(SPUtils.getInstance().getString(Constant.TOKEN), type, page)
                .compose(setThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The spinner stops on any reply, before parsing, whatever the result.
                        swipe.setRefreshing(false);
                        try {
                            String json = value.string();
                            // The full response is logged only for type 4.
                            if (type == 4) {
                            Log.e(TAG, "我的待评论订单  = " + type+json);
                            }
                            OrderBean orderBean = GsonUtil.json2Bean(json, OrderBean.class);
                            // Only status 1 touches the list; any other status shows "暂无数据" and
                            // leaves rows and load-more state unchanged.
                            if (orderBean.getStatus() == 1) {
                                OrderBean.DataBeanX data = orderBean.getData();
                                if (data != null) {
                                    // Both values are refreshed from every successful page,
                                    // including load-more pages.
                                    pageSize = data.getPageSize();
                                    totalPage = data.getTotalPage();
                                    List<OrderBean.DataBeanX.DataBean> dataBeanList = data.getData();
                                    if (dataBeanList != null) {
                                        setData(isRefresh, dataBeanList, pageSize);
                                    } else {
                                        // setData is skipped, so the rows and the load-more footer
                                        // keep their previous state.
                                        Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            // Only a body read failure is caught here; the spinner has already
                            // been stopped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        swipe.setRefreshing(false);
                        // Load-more is marked failed and re-enabled so the footer offers a retry.
                        // A failed later page steps page back, so the retry asks for it again.
                        if (!isRefresh) {
                            page--;
                        }
                        adapter.loadMoreFail();
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderId) {
        // Deletes by the row's String id with the stored token.
        ApiRetrofit.getApiService()
                .delOrder(SPUtils.getInstance().getString(Constant.TOKEN), orderId)
                .compose(setThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        dismissLoading();
                        try {
                            String json = value.string();
                            dismissLoading();
                            // The reply is parsed only for "status" and "msg"; a missing key lands
                            // in the JSONException branch with no user message.
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                Toast.makeText(activity, "订单删除成功", Toast.LENGTH_SHORT).show();
                                // Reloading page 1 removes the deleted row and resets paging.
                                onRefresh();
                            } else {
                                Toast.makeText(activity, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, " 删除订单 onError = " + e.getMessage());
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(int orderId) {
        ApiRetrofit.getApiService()
                .cancelOrder(SPUtils.getInstance().getString(Constant.TOKEN), orderId)
                .compose(setThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        dismissLoading();
                        try {
                            String json = value.string();
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                Toast.makeText(activity, "您已取消订单", Toast.LENGTH_SHORT).show();
                                // Posts the same refresh event as the detail screen's cancel, then
                                // reloads the list here.
                                EventBusUtil.sendEvent(new Event(Constant.REFRESH_ORDER,"刷新订单数量"));
                                onRefresh();
                            } else {
                                Toast.makeText(activity, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        Log.e(TAG, "取消订单 onError  = " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 确认收货
     */
    private void confirm(String orderId) {
        ApiRetrofit.getApiService()
                .confirmOrder(SPUtils.getInstance().getString(Constant.TOKEN), orderId)
                .compose(setThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        dismissLoading();
                        try {
                            String json = value.string();
                            Log.e(TAG, "确认收货 onNext: " + json);
                            JSONObject j = new JSONObject(json);
                            if (j.getInt("status") == 1) {
                                Toast.makeText(activity, "您已确认收货", Toast.LENGTH_SHORT).show();
                                // After a confirm the list is reloaded, but no REFRESH_ORDER event
                                // is posted.
                                onRefresh();
                            } else {
                                Toast.makeText(activity, j.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        Log.e(TAG, "确认收货 onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending requests so their callbacks no longer reach swipe or the adapter,
        // and leaves the container usable for the next view.
        disposables.clear();
    }

}
