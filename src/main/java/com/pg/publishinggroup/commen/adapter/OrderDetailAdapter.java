/*
 * Binds each book of an order to a row. The cover is loaded through GlideImageLoader, and the
 * name, count and price are written as text. BaseQuickAdapter keeps the list passed to the
 * constructor and draws its rows from it.
 */
package com.pg.publishinggroup.commen.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.OrderDetailBean;

import java.util.List;

/**
 * The books of an order on the order detail screen: cover, name, count and price. It shows the
 * host's list itself, which the host refills.
 */
public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.OrderBookBean, OrderDetailAdapter.ViewHolder> {

    public OrderDetailAdapter(@Nullable List<OrderDetailBean.DataBean.OrderBookBean> data) {
        super(R.layout.adapter_order_detail, data);
    }

    @Override
    protected void convert(ViewHolder helper, OrderDetailBean.DataBean.OrderBookBean item) {
        // The image request is built on each bind from this row's ImageView and the item's cover
        // value, so a recycled row loads the cover of the item it now shows.
        GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(helper.cover, item.getCover()).build());
        helper.name.setText(item.getBook_name());
        // Count and price get fixed prefixes: book_num 2 and price 39.8 show as "x 2" and "¥
        // 39.8".
        helper.num.setText("x " + item.getBook_num());
        helper.price.setText("¥ " + item.getPrice());
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.price)
        TextView price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
