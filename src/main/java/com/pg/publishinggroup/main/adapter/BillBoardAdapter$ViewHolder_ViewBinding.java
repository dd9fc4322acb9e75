/*
 * Wires and releases the view fields of BillBoardAdapter.ViewHolder. The constructor looks up each
 * view in the item layout by id and assigns it to the holder, and unbind drops the holder
 * reference and nulls those same six fields.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class BillBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillBoardAdapter.ViewHolder target;

  @UiThread
  public BillBoardAdapter$ViewHolder_ViewBinding(BillBoardAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is absent or the view
    // has another type. A layout that lacks any of these views therefore fails here, when the
    // holder is built, rather than later when the field is used.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.i, "field 'i'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.billTop = Utils.findRequiredViewAsType(source, R.id.bill_top, "field 'billTop'", TextView.class);
    target.bookDes = Utils.findRequiredViewAsType(source, R.id.book_des, "field 'bookDes'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.bookType = Utils.findRequiredViewAsType(source, R.id.book_type, "field 'bookType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillBoardAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImage = null;
    target.bookName = null;
    target.billTop = null;
    target.bookDes = null;
    target.author = null;
    target.bookType = null;
  }
}
