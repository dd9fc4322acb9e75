/*
 * Finds the two RecyclerViews of SortActivity by id and assigns them to its fields, then releases
 * them again. The one-argument constructor searches the window's decor view, so the layout must
 * already be set, or the required lookups throw. unbind nulls the fields before the base class
 * unbinds, and a second call throws IllegalStateException.
 */
package com.pg.publishinggroup.main.ui.sort;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class SortActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SortActivity target;

  @UiThread
  public SortActivity_ViewBinding(SortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortActivity_ViewBinding(SortActivity target, View source) {
    super(target, source);

    this.target = target;

    target.leftRecyclerView = Utils.findRequiredViewAsType(source, R.id.l, "field 'l'", RecyclerView.class);
    target.rightRecyclerView = Utils.findRequiredViewAsType(source, R.id.r, "field 'r'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerView = null;
    target.rightRecyclerView = null;

    super.unbind();
  }
}
