/*
 * Shows one row per book of a single order. The bean given to setDataBean supplies both the book
 * list, whose size getItemCount reports, and the order-level status strings. onBindViewHolder
 * turns those status strings into the same progress text on every row. Each row's cover goes
 * through GlideImageLoader into the holder's ImageView, with the book name beside it.
 */
package com.pg.publishinggroup.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.OrderBean;

/**
 * Lists the books of one order of OrderAdapter, the twin of OrderPayListAdapter for OrderBean:
 * one row per book, with the order's progress text.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    /**
     * Null until setDataBean is called; while it or its book list is null, getItemCount returns 0,
     * so onBindViewHolder is not reached with a null bean.
     */
    private OrderBean.DataBeanX.DataBean dataBean = null;
    private LayoutInflater inflater;

    public OrderListAdapter(Context mContext) {
        // Taken once from the given Context and reused for every inflated row.
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Does not notify: the bean is read on the next layout pass.
     */
    public void setDataBean(OrderBean.DataBeanX.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it here; RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.adapter_order_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Position i indexes the same list whose size getItemCount returned, so it is in range as
        // long as the list has not changed since that count.
        OrderBean.DataBeanX.DataBean.OrderBookBean book = dataBean.getOrder_book().get(i);
        // A new options object on each bind points the loader at this holder's ImageView, so a
        // recycled row gets the current book's cover.
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(viewHolder.orderPic, book.getCover()).build();
        GlideImageLoader.getInstance().showImage(ops);
        viewHolder.orderHead.setText(book.getBook_name());

        // By order status, then pay status, then shipping status; other combinations leave the
        // text unchanged.
        String order_status = dataBean.getOrder_status();
        String pay_status = dataBean.getPay_status();
        String shipping_status = dataBean.getShipping_status();
        // Example: order status "1" with pay "1" and shipping "1" skips this branch, reaches the
        // inner second test and shows 等待买家收货.
        if ("0".equals(order_status)) {
            viewHolder.orderDes.setText("等待买家付款");
        } else if ("1".equals(order_status) && "1".equals(pay_status)) {
            if ("0".equals(shipping_status)) {
                viewHolder.orderDes.setText("等待卖家发货");
            } else if ("1".equals(shipping_status)) {
                viewHolder.orderDes.setText("等待买家收货");
            }
        } else if ("2".equals(order_status) && "1".equals(pay_status) && "1".equals(shipping_status)) {
            // Order status "2" with pay and shipping both "1" sets an empty text, so the row shows
            // no progress line.
            viewHolder.orderDes.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Both the bean and its book list are checked, so a bean without books gives an empty list
        // rather than an exception.
        return dataBean != null && dataBean.getOrder_book() != null ? dataBean.getOrder_book().size() : 0;
    }

    /**
     * Non-static inner holder whose three views ButterKnife fills from the ids of
     * adapter_order_list.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_pic)
        ImageView orderPic;
        @BindView(R.id.order_head)
        TextView orderHead;
        @BindView(R.id.order_des)
        TextView orderDes;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor sets the fields once per inflated row; every later rebind
            // reuses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
