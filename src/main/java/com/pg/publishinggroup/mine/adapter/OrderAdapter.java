/*
 * Renders the user's orders, one row per order with its number, status text, total and a nested
 * list of the order's items, plus action buttons chosen by the numeric status. The base adapter
 * calls convert for each row. convert sets the texts, picks which actions show, and builds a fresh
 * inner adapter for the nested list. It also registers the action ids so that taps reach the
 * adapter's child-click listener instead of being handled here.
 */
package com.pg.publishinggroup.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ibaselib.adapter.RecycleViewDivider;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.OrderBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.DataBeanX.DataBean, OrderAdapter.ViewHolder> {

    private int type;

    public OrderAdapter(@Nullable List<OrderBean.DataBeanX.DataBean> data,int type) {
        super(R.layout.adapter_mine_order, data);
        this.type=type;
    }


    @Override
    protected void convert(final ViewHolder helper, OrderBean.DataBeanX.DataBean item) {
        // The order number is shown after a fixed label prefix.
        helper.orderNum.setText("订单编号 ："+item.getOrder_sn());
        final int status=item.getStatus();
        final String statusName=item.getStatus_name();
        // Each handled status sets all eight action views explicitly, so a recycled row keeps no
        // buttons from its previous order; for example status 6 shows only cancel and pay.
        switch (status){
            // Status 1: delete and the invoice are shown.
            case 1:
                helper.fpLook.setVisibility(View.VISIBLE);
                helper.orderDelete.setVisibility(View.VISIBLE);
                helper.orderCancel.setVisibility(View.GONE);
                helper.orderPay.setVisibility(View.GONE);
                helper.orderTakeOver.setVisibility(View.GONE);
                helper.orderComment.setVisibility(View.GONE);
                helper.orderFH.setVisibility(View.GONE);
                helper.order_wuliu.setVisibility(View.GONE);
                break;
            // Status 3 shows the take-over action and the view bound to order_wuliu.
            case 3:
                helper.fpLook.setVisibility(View.GONE);
                helper.orderDelete.setVisibility(View.GONE);
                helper.orderCancel.setVisibility(View.GONE);
                helper.orderPay.setVisibility(View.GONE);
                helper.orderTakeOver.setVisibility(View.VISIBLE);
                helper.orderComment.setVisibility(View.GONE);
                helper.orderFH.setVisibility(View.GONE);
                helper.order_wuliu.setVisibility(View.VISIBLE);
                break;
            // Status 5 offers only delete.
            case 5:
                helper.fpLook.setVisibility(View.GONE);
                helper.orderDelete.setVisibility(View.VISIBLE);
                helper.orderCancel.setVisibility(View.GONE);
                helper.orderPay.setVisibility(View.GONE);
                helper.orderTakeOver.setVisibility(View.GONE);
                helper.orderComment.setVisibility(View.GONE);
                helper.orderFH.setVisibility(View.GONE);
                helper.order_wuliu.setVisibility(View.GONE);
                break;
            case 6:
                helper.fpLook.setVisibility(View.GONE);
                helper.orderDelete.setVisibility(View.GONE);
                helper.orderCancel.setVisibility(View.VISIBLE);
                helper.orderPay.setVisibility(View.VISIBLE);
                helper.orderTakeOver.setVisibility(View.GONE);
                helper.orderComment.setVisibility(View.GONE);
                helper.orderFH.setVisibility(View.GONE);
                helper.order_wuliu.setVisibility(View.GONE);
                break;
            // Status 7 shows only the view bound to order_fh.
            case 7:
                helper.fpLook.setVisibility(View.GONE);
                helper.orderDelete.setVisibility(View.GONE);
                helper.orderCancel.setVisibility(View.GONE);
                helper.orderPay.setVisibility(View.GONE);
                helper.orderTakeOver.setVisibility(View.GONE);
                helper.orderComment.setVisibility(View.GONE);
                helper.orderFH.setVisibility(View.VISIBLE);
                helper.order_wuliu.setVisibility(View.GONE);
                break;
        }
        // The status label is the server-supplied name, not derived from the numeric status used
        // above.
        helper.orderState.setText(statusName);
        helper.price.setText(item.getOrder_amount());
        // A new layout manager is set on every bind, replacing any left from the holder's previous
        // item.
        helper.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Decorations accumulate across binds, so the divider is added only when the list has
        // none; without this check a recycled row would draw one more divider each time it is
        // reused.
        if (helper.recyclerView.getItemDecorationCount() == 0) {
            helper.recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        }
        // A new inner adapter is built per bind and receives the whole order item after it is
        // attached to the list.
        OrderListAdapter adapter=new OrderListAdapter(mContext);
        helper.recyclerView.setAdapter(adapter);
        adapter.setDataBean(item);
        // Touches on the nested list are passed to the row's own view and its result returned, so
        // the row can still react to touches that land on the item list.
        helper.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return helper.itemView.onTouchEvent(event);
            }
        });
        // These ids are reported through the base adapter's child-click listener with the row
        // position; a button hidden above still has its id registered but cannot be tapped while
        // gone.
        helper.addOnClickListener(R.id.fp_look)
                .addOnClickListener(R.id.order_delete)
                .addOnClickListener(R.id.order_pay)
                .addOnClickListener(R.id.order_wuliu)
                .addOnClickListener(R.id.order_take_over)
                .addOnClickListener(R.id.order_cancel)
                .addOnClickListener(R.id.order_fh)
                .addOnClickListener(R.id.order_comment);

    }


    /**
     * Fields are filled by ButterKnife.bind when a holder is constructed for a row view.
     */
    class ViewHolder extends BaseViewHolder{

        @BindView(R.id.order_num)
        TextView orderNum;
        @BindView(R.id.order_state)
        TextView orderState;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.fp_look)
        TextView fpLook;
        @BindView(R.id.order_delete)
        TextView orderDelete;
        @BindView(R.id.order_cancel)
        TextView orderCancel;
        @BindView(R.id.order_wuliu)
        TextView order_wuliu;
        @BindView(R.id.order_pay)
        TextView orderPay;
        @BindView(R.id.order_take_over)
        TextView orderTakeOver;
        @BindView(R.id.order_comment)
        TextView orderComment;
        @BindView(R.id.order_fh)
        TextView orderFH;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
