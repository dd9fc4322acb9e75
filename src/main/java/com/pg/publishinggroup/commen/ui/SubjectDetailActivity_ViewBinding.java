/*
 * Binds four views of the SubjectDetailActivity layout to fields on the activity and clears them
 * again. The one-argument constructor uses the window's decor view as the root for the lookups.
 * The two-argument constructor looks up each id, and ButterKnife throws if a view is missing or
 * has the wrong type. unbind nulls the stored target before anything else, so a second call throws
 * instead of clearing the fields twice. The superclass unbinds last.
 */
package com.pg.publishinggroup.commen.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class SubjectDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubjectDetailActivity target;

  @UiThread
  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.coverImage = Utils.findRequiredViewAsType(source, R.id.i_title, "field 'coverImage'", ImageView.class);
    target.secondImage = Utils.findRequiredViewAsType(source, R.id.i2, "field 'secondImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.t, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubjectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImage = null;
    target.secondImage = null;
    target.titleText = null;
    target.recyclerView = null;

    super.unbind();
  }
}
