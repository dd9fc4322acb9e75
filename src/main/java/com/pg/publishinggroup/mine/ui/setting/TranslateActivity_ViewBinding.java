/*
 * Binds TranslateActivity's single text field to the view with id t and clears it again on unbind.
 * The lookup throws if the view is missing or is not a TextView, and a second unbind throws
 * because target is already null.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class TranslateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TranslateActivity target;

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target) {
    // The whole window decor view is searched for the id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranslateActivity_ViewBinding(TranslateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.t = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
  }

  @Override
  public void unbind() {
    TranslateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.t = null;

    super.unbind();
  }
}
