/*
 * Binds the views of one order row to the fields of its holder and later clears them. The
 * constructor looks up eleven views in the row by id and stores each in the matching holder field.
 * unbind hands them back by nulling those same fields. Calls must go constructor first, then
 * unbind at most once.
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

public class OrderPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is set to null in unbind, and that null is how a second
   * unbind call is detected.
   */
  private OrderPayAdapter.ViewHolder target;

  @UiThread
  public OrderPayAdapter$ViewHolder_ViewBinding(OrderPayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup needs a view with that id and of the given class inside source; the text
    // argument names the field in the error raised when the lookup fails.
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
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
    OrderPayAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding lands here and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder no
    // longer keeps them alive.
    target.orderNum = null;
    target.orderState = null;
    target.recyclerView = null;
    target.price = null;
    target.orderDelete = null;
    target.orderCancel = null;
    target.order_wuliu = null;
    target.orderPay = null;
    target.orderTakeOver = null;
    target.orderComment = null;
    target.orderFH = null;
  }
}
