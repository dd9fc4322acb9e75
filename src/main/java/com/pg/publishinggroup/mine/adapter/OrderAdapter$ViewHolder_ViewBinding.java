/*
 * Attaches the twelve view fields of an order row holder to views in the row, including the nested
 * item list and the action buttons, and detaches them on unbind. ButterKnife.bind in the
 * OrderAdapter holder constructor locates this class by its name and runs the constructor below.
 */
package com.pg.publishinggroup.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, with the quoted
    // description in the message.
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    // The nested list must be a RecyclerView in the layout, since OrderAdapter sets its layout
    // manager and adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.fpLook = Utils.findRequiredViewAsType(source, R.id.fp_look, "field 'fpLook'", TextView.class);
    target.orderDelete = Utils.findRequiredViewAsType(source, R.id.order_delete, "field 'orderDelete'", TextView.class);
    target.orderCancel = Utils.findRequiredViewAsType(source, R.id.order_cancel, "field 'orderCancel'", TextView.class);
    target.order_wuliu = Utils.findRequiredViewAsType(source, R.id.order_wuliu, "field 'order_wuliu'", TextView.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'orderPay'", TextView.class);
    target.orderTakeOver = Utils.findRequiredViewAsType(source, R.id.order_take_over, "field 'orderTakeOver'", TextView.class);
    target.orderComment = Utils.findRequiredViewAsType(source, R.id.order_comment, "field 'orderComment'", TextView.class);
    target.orderFH = Utils.findRequiredViewAsType(source, R.id.order_fh, "field 'orderFH'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNum = null;
    target.orderState = null;
    target.recyclerView = null;
    target.price = null;
    target.fpLook = null;
    target.orderDelete = null;
    target.orderCancel = null;
    target.order_wuliu = null;
    target.orderPay = null;
    target.orderTakeOver = null;
    target.orderComment = null;
    target.orderFH = null;
  }
}
