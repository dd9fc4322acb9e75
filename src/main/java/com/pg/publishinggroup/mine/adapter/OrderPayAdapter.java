/*
 * Renders one order per row in a list of orders filtered by a single state. The type given at
 * construction picks the state label and which action buttons show, and it is the same for every
 * row. Each row holds a nested list whose adapter gets the whole order and draws its books.
 * Touches on that nested list are passed on to the row view. The action buttons are registered so
 * the base adapter's child-click callback reports which one was tapped.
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
import com.pg.publishinggroup.apiservices.model.OrderPayBean;

import java.util.List;

public class OrderPayAdapter extends BaseQuickAdapter<OrderPayBean.DataBeanX.DataBean, OrderPayAdapter.ViewHolder> {

    /**
     * Read on every bind: 2, 3 and 4 each set a label and a fixed button set, and any other value
     * leaves the label and button visibility as the layout or an earlier binding left them.
     */
    private int type;

    public OrderPayAdapter(@Nullable List<OrderPayBean.DataBeanX.DataBean> data,int type) {
        // The base adapter inflates this row layout for each holder and keeps the list it is given
        // as its data.
        super(R.layout.adapter_mine_order, data);
        this.type=type;
    }

    @Override
    protected void convert(OrderPayAdapter.ViewHolder holder, OrderPayBean.DataBeanX.DataBean item) {


        holder.orderNum.setText("订单编号 ："+item.getOrder_sn());


        // Example: type 3 shows the take-over and logistics buttons and hides the rest; orderFH is
        // hidden in all three cases.
        switch (type){
            case 2:
                holder.orderState.setText("待支付");
                holder.orderDelete.setVisibility(View.GONE);
                holder.orderCancel.setVisibility(View.VISIBLE);
                holder.orderPay.setVisibility(View.VISIBLE);
                holder.orderTakeOver.setVisibility(View.GONE);
                holder.orderComment.setVisibility(View.GONE);
                holder.orderFH.setVisibility(View.GONE);
                holder.order_wuliu.setVisibility(View.GONE);
                break;
            case 3:
                holder.orderState.setText("待收货");
                holder.orderDelete.setVisibility(View.GONE);
                holder.orderCancel.setVisibility(View.GONE);
                holder.orderPay.setVisibility(View.GONE);
                holder.orderTakeOver.setVisibility(View.VISIBLE);
                holder.orderComment.setVisibility(View.GONE);
                holder.orderFH.setVisibility(View.GONE);
                holder.order_wuliu.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.orderState.setText("待评论");
                holder.orderDelete.setVisibility(View.VISIBLE);
                holder.orderCancel.setVisibility(View.GONE);
                holder.orderPay.setVisibility(View.GONE);
                holder.orderTakeOver.setVisibility(View.GONE);
                holder.orderComment.setVisibility(View.VISIBLE);
                holder.orderFH.setVisibility(View.GONE);
                holder.order_wuliu.setVisibility(View.GONE);
                break;
            default: break;
        }

        // The amount is shown exactly as the model returns it, with no formatting added.
        holder.price.setText(item.getOrder_amount());

        // A fresh layout manager is set on every bind, which replaces the one left by any earlier
        // binding of this recycled row.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Decorations build up across binds, so without this check each reuse of the row would add
        // one more divider.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        }

        // A new inner adapter is made per bind and gets the whole order item, and it reads the
        // book list from that item itself.
        OrderPayListAdapter adapter = new OrderPayListAdapter(mContext);
        holder.recyclerView.setAdapter(adapter);
        // setDataBean only stores the item and calls no notify method.
        adapter.setDataBean(item);

        // Forward touches on the inner list to the item so item clicks still work
        holder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // When this returns true, the inner list's own touch handling is skipped for
                    // that event.
                    return holder.itemView.onTouchEvent(event);
                }
            });

        // These ids are reported through the base adapter's child-click callback; order_fh is not
        // registered, so taps on it are not reported.
        holder.addOnClickListener(R.id.order_pay).addOnClickListener(R.id.order_cancel)
                .addOnClickListener(R.id.order_take_over)
                .addOnClickListener(R.id.order_delete)
                .addOnClickListener(R.id.order_wuliu)
                .addOnClickListener(R.id.order_comment);
    }

    /**
     * Holds one order row's views; ButterKnife fills the annotated fields by id when the
     * constructor runs.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.order_num)
        TextView orderNum;
        @BindView(R.id.order_state)
        TextView orderState;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.price)
        TextView price;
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
            // Runs after super so the item view is stored before the fields are bound from it.
            ButterKnife.bind(this, view);
        }
    }
}
