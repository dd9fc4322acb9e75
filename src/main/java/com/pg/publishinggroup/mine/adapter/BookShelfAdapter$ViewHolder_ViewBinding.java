/*
 * Wires the three view fields of a BookShelfAdapter row holder to views found in the row, and
 * clears them again on unbind; ButterKnife.bind in the holder's constructor reaches this class by
 * its name and runs the constructor below.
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

public class BookShelfAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookShelfAdapter.ViewHolder target;

  @UiThread
  public BookShelfAdapter$ViewHolder_ViewBinding(BookShelfAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing or of another type, naming the quoted
    // description in the message.
    target.cover = Utils.findRequiredViewAsType(source, R.id.i, "field 'i'", ImageView.class);
    target.tryRead = Utils.findRequiredViewAsType(source, R.id.try_read, "field 'tryRead'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapter.ViewHolder target = this.target;
    // A second unbind fails here, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.tryRead = null;
    target.bookName = null;
  }
}
