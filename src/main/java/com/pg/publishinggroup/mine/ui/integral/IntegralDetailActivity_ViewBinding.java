/*
 * Binds the views of IntegralDetailActivity for Butter Knife. The constructor looks up three views
 * under the source view and assigns them to the activity's fields after the base class binds its
 * own. unbind clears those fields and the stored target, then lets the base class release its
 * bindings.
 */
package com.pg.publishinggroup.mine.ui.integral;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

/**
 * 积分明细
 */
public class IntegralDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralDetailActivity target;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // error message names the field.
    target.integralNo = Utils.findRequiredViewAsType(source, R.id.integral_no, "field 'integralNo'", ConstraintLayout.class);
    target.integralList = Utils.findRequiredViewAsType(source, R.id.integral_list, "field 'integralList'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralDetailActivity target = this.target;
    // A second call to unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralNo = null;
    target.integralList = null;
    target.recyclerView = null;

    super.unbind();
  }
}
