/*
 * Binds the cover image, title and description views of one book row to its holder's fields and
 * clears them in unbind. The constructor must run first, and unbind may be called only once.
 */
package com.pg.publishinggroup.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class OrderPayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderPayListAdapter.ViewHolder target;

  @UiThread
  public OrderPayListAdapter$ViewHolder_ViewBinding(OrderPayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist in source with this id and type, or the lookup fails and names the
    // field.
    target.orderPic = Utils.findRequiredViewAsType(source, R.id.order_pic, "field 'orderPic'", ImageView.class);
    target.orderHead = Utils.findRequiredViewAsType(source, R.id.order_head, "field 'orderHead'", TextView.class);
    target.orderDes = Utils.findRequiredViewAsType(source, R.id.order_des, "field 'orderDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayListAdapter.ViewHolder target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderPic = null;
    target.orderHead = null;
    target.orderDes = null;
  }
}
