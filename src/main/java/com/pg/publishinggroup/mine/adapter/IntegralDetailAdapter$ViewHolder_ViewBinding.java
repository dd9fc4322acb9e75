/*
 * Fills and clears the three text fields of a credit detail row holder; ButterKnife.bind in that
 * holder's constructor finds this class by its name and calls the constructor below.
 */
package com.pg.publishinggroup.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class IntegralDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralDetailAdapter.ViewHolder target;

  @UiThread
  public IntegralDetailAdapter$ViewHolder_ViewBinding(IntegralDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view is not a TextView.
    target.note = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", TextView.class);
    target.tNum = Utils.findRequiredViewAsType(source, R.id.t_num, "field 'tNum'", TextView.class);
    target.tDate = Utils.findRequiredViewAsType(source, R.id.t_date, "field 'tDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note = null;
    target.tNum = null;
    target.tDate = null;
  }
}
