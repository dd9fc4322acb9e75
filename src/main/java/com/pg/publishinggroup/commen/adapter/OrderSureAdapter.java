package com.pg.publishinggroup.commen.adapter;

import android.content.Context;

import com.pg.publishinggroup.apiservices.model.SureOrderBean;

import java.util.List;

/**
 * 确认订单 (cart mode): the books of the order, each shown and counted as BookBuyAdapter does.
 */
public class OrderSureAdapter extends BookBuyAdapter<SureOrderBean.DataBean.CartlistBean> {

    public OrderSureAdapter(Context context) {
        super(context);
    }

    public void setDatas(List<SureOrderBean.DataBean.CartlistBean> ds) {
        setData(ds);
    }
}
