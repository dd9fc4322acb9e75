/*
 * Binds the six views of ElectronicInvoiceUnitInformationActivity for ButterKnife, on top of the
 * bindings done by BaseActivity_ViewBinding. The constructor looks up each id in the source view
 * and casts it to its field's type. unbind clears those fields and then the base bindings, and it
 * can be called only once.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class ElectronicInvoiceUnitInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ElectronicInvoiceUnitInformationActivity target;

  @UiThread
  public ElectronicInvoiceUnitInformationActivity_ViewBinding(
      ElectronicInvoiceUnitInformationActivity target) {
    // When only the activity is given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicInvoiceUnitInformationActivity_ViewBinding(
      ElectronicInvoiceUnitInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.dw_name = Utils.findRequiredViewAsType(source, R.id.dw_name, "field 'dw_name'", EditText.class);
    target.nsrsbm = Utils.findRequiredViewAsType(source, R.id.nsrsbm, "field 'nsrsbm'", EditText.class);
    target.register_address = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'register_address'", EditText.class);
    target.khyh = Utils.findRequiredViewAsType(source, R.id.khyh, "field 'khyh'", EditText.class);
    target.yhzh = Utils.findRequiredViewAsType(source, R.id.yhzh, "field 'yhzh'", EditText.class);
    target.dw_sure = Utils.findRequiredViewAsType(source, R.id.dw_sure, "field 'dw_sure'", Button.class);
  }

  @Override
  public void unbind() {
    ElectronicInvoiceUnitInformationActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dw_name = null;
    target.nsrsbm = null;
    target.register_address = null;
    target.khyh = null;
    target.yhzh = null;
    target.dw_sure = null;

    super.unbind();
  }
}
