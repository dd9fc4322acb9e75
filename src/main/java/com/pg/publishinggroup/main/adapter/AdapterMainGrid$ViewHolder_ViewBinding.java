/*
 * Connects an AdapterMainGrid row holder's cover image and title fields to views in its row
 * layout. unbind releases them. Lookups throw if an id is missing or has the wrong type, and a
 * second unbind throws because the target is already cleared.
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

public class AdapterMainGrid$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMainGrid.ViewHolder target;

  @UiThread
  public AdapterMainGrid$ViewHolder_ViewBinding(AdapterMainGrid.ViewHolder target, View source) {
    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.i, "field 'i'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMainGrid.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImage = null;
    target.title = null;
  }
}
