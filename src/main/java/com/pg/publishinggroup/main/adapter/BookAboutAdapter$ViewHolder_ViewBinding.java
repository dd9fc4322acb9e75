/*
 * Assigns and clears the two view fields of BookAboutAdapter.ViewHolder. The constructor finds
 * each view by id in the item view, and a missing or wrongly typed view makes it throw. unbind
 * releases the holder and nulls both fields, and a second unbind throws IllegalStateException.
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

public class BookAboutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookAboutAdapter.ViewHolder target;

  @UiThread
  public BookAboutAdapter$ViewHolder_ViewBinding(BookAboutAdapter.ViewHolder target, View source) {
    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.i, "field 'i'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookAboutAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImage = null;
    target.titleText = null;
  }
}
