/*
 * Wires the six views of a BookListAdapter row into its ViewHolder fields by id, and nulls them
 * again on unbind. The constructor fills the fields from the row's root view, and unbind can run
 * only once per binding.
 */
package com.pg.publishinggroup.commen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class BookListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookListAdapter.ViewHolder target;

  @UiThread
  public BookListAdapter$ViewHolder_ViewBinding(BookListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not the given type; the quoted field
    // name appears in that error.
    target.i = Utils.findRequiredViewAsType(source, R.id.i, "field 'i'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.bookDes = Utils.findRequiredViewAsType(source, R.id.book_des, "field 'bookDes'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.bookType = Utils.findRequiredViewAsType(source, R.id.book_type, "field 'bookType'", TextView.class);
    target.billTop = Utils.findRequiredViewAsType(source, R.id.bill_top, "field 'billTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields means a second unbind call fails here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.i = null;
    target.bookName = null;
    target.bookDes = null;
    target.author = null;
    target.bookType = null;
    target.billTop = null;
  }
}
