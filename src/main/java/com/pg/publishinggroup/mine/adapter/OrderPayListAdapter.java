/*
 * Backs the nested list inside one order row and shows one row per book in that order. It holds a
 * single order item, set through setDataBean, and takes both the row count and every row's content
 * from it. Each row loads the book cover through the shared Glide loader and sets the book name.
 * It also picks a status line by reading the order, pay and shipping status strings in that order.
 * When no item is set, or its book list is null, the list shows no rows.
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
import com.pg.publishinggroup.apiservices.model.OrderPayBean;

import java.util.List;

public class OrderPayListAdapter extends RecyclerView.Adapter<OrderPayListAdapter.ViewHolder> {
    /**
     * Null until setDataBean is called, and while null the item count is 0 and binding does
     * nothing.
     */
    private OrderPayBean.DataBeanX.DataBean dataBean=null;
    private String status="";

    private Context mContext;
    private LayoutInflater inflater;

    public OrderPayListAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);

    }

    /**
     * Stores the item only and does not notify, so rows already on screen are not redrawn by this
     * call.
     */
    public void setDataBean(OrderPayBean.DataBeanX.DataBean dataBean) {
        this.dataBean = dataBean;
    }



    @NonNull
    @Override
    public OrderPayListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_order_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderPayListAdapter.ViewHolder viewHolder, int i) {
        if(dataBean!=null) {
            List<OrderPayBean.DataBeanX.DataBean.OrderBookBean> bookList= dataBean.getOrder_book();
            // i ranges below getItemCount, which is the size of this same list, so get(i) stays in
            // bounds.
            if(bookList!=null&&bookList.size()>0){

                OrderPayBean.DataBeanX.DataBean.OrderBookBean orderBookBean =bookList.get(i);

                ImageLoaderOptions ops = new ImageLoaderOptions.Builder(viewHolder.orderPic, orderBookBean.getCover()).build();
                GlideImageLoader.getInstance().showImage(ops);

                viewHolder.orderHead.setText(orderBookBean.getBook_name());

                // A switch on a null String throws NullPointerException, so order_status must be
                // non-null here, and pay_status and shipping_status must be non-null when the
                // switch reaches them.
                String order_status=dataBean.getOrder_status();
                String pay_status=dataBean.getPay_status();
                String shipping_status=dataBean.getShipping_status();

                //判断订单级联状态
                switch (order_status){
                    case "0":
                        viewHolder.orderDes.setText("等待买家付款");
                        break;
                    case "1":

                        switch (pay_status){
                            case "1":
                                switch (shipping_status){
                                    case "0":
                                        viewHolder.orderDes.setText("等待卖家发货");
                                        break;
                                    case "1"://已发货
                                        viewHolder.orderDes.setText("等待买家收货");
                                        break;
                                    default:
                                        break;
                                }


                                break;
                            default:

                                break;
                        }
                        break;
                    case "2":
                        switch (pay_status){
                            case "1":

                                switch (shipping_status){
                                    case "1":
                                        // Order "2" with pay "1" and shipping "1" clears the
                                        // status text.
                                        viewHolder.orderDes.setText("");
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:

                                break;
                        }
                        break;
                    default:
                        break;
                }



            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the book count, or 0 when either the item or its book list is null.
        return dataBean!=null&&dataBean.getOrder_book()!=null?dataBean.getOrder_book().size():0;
    }

    /**
     * Holds one book row's views, which ButterKnife fills by id in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.order_pic)
        ImageView orderPic;
        @BindView(R.id.order_head)
        TextView orderHead;
        @BindView(R.id.order_des)
        TextView orderDes;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
