/*
 * Binds the t and readView fields of ReadTestActivity by view id on construction and sets them to
 * null on unbind. A second unbind throws IllegalStateException.
 */
package com.pg.publishinggroup.test;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;
import com.pg.publishinggroup.read.p1.ReadView;

public class ReadTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReadTestActivity target;

  @UiThread
  public ReadTestActivity_ViewBinding(ReadTestActivity target) {
    // The window's decor view is the search root, so both ids must exist in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTestActivity_ViewBinding(ReadTestActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name only appears in that error.
    target.t = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
    target.readView = Utils.findRequiredViewAsType(source, R.id.readView, "field 'readView'", ReadView.class);
  }

  @Override
  public void unbind() {
    ReadTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind fails at the check above.
    this.target = null;

    target.t = null;
    target.readView = null;

    super.unbind();
  }
}
