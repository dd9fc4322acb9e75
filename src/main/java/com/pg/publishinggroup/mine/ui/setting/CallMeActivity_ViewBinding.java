/*
 * ButterKnife binding for CallMeActivity: the constructors look up the three contact text views by
 * id and assign them to the activity. unbind clears them again and then hands over to the base
 * binding.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class CallMeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CallMeActivity target;

  @UiThread
  public CallMeActivity_ViewBinding(CallMeActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallMeActivity_ViewBinding(CallMeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is not a
    // TextView.
    target.callme_phone = Utils.findRequiredViewAsType(source, R.id.callme_phone, "field 'callme_phone'", TextView.class);
    target.callme_email = Utils.findRequiredViewAsType(source, R.id.callme_email, "field 'callme_email'", TextView.class);
    target.callme_qq = Utils.findRequiredViewAsType(source, R.id.callme_qq, "field 'callme_qq'", TextView.class);
  }

  @Override
  public void unbind() {
    CallMeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callme_phone = null;
    target.callme_email = null;
    target.callme_qq = null;

    // The base class clears its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
