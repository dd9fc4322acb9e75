/*
 * Binds UseRuleActivity's rule text view on top of the bindings made by BaseActivity_ViewBinding
 * and clears it again on unbind.
 */
package com.pg.publishinggroup.commen.ui.membercard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class UseRuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UseRuleActivity target;

  @UiThread
  public UseRuleActivity_ViewBinding(UseRuleActivity target) {
    // When no root is given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseRuleActivity_ViewBinding(UseRuleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
  }

  @Override
  public void unbind() {
    UseRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rule = null;

    // This class clears its own field before the base class clears its bindings; a second unbind()
    // throws because target is already null.
    super.unbind();
  }
}
