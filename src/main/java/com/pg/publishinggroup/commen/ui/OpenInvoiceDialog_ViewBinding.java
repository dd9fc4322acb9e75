/*
 * Binds the invoice dialog's fields to views in the inflated layout, looked up by id, and sends
 * clicks on the confirm button, close area and info icon to the dialog's onClick. Views found with
 * findRequiredView fail with the given description when the id is missing. unbind nulls every
 * field and removes the three click listeners, and it can run once per binding.
 */
package com.pg.publishinggroup.commen.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class OpenInvoiceDialog_ViewBinding implements Unbinder {
  private OpenInvoiceDialog target;

  /**
   * These three views are kept so that unbind can remove their click listeners.
   */
  private View sureView;
  private View closeView;
  private View fpInfoView;

  @UiThread
  public OpenInvoiceDialog_ViewBinding(OpenInvoiceDialog target, View source) {
    this.target = target;

    View view;
    // The same found view both fills the field and gets the listener, so the lookup is done only
    // once.
    view = Utils.findRequiredView(source, R.id.b_sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.b_sure, "field 'sure'", Button.class);
    sureView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap on confirm runs save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field is declared as a plain View, so it needs no cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", LinearLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType looks up the view and casts it in one step, for fields that have no
    // click handler.
    target.fpP = Utils.findRequiredViewAsType(source, R.id.fp_p, "field 'fpP'", RadioButton.class);
    target.fpZ = Utils.findRequiredViewAsType(source, R.id.fp_z, "field 'fpZ'", RadioButton.class);
    target.fpGr = Utils.findRequiredViewAsType(source, R.id.fp_gr, "field 'fpGr'", RadioButton.class);
    target.fpDw = Utils.findRequiredViewAsType(source, R.id.fp_dw, "field 'fpDw'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.fp_info, "field 'fpInfo' and method 'onClick'");
    target.fpInfo = Utils.castView(view, R.id.fp_info, "field 'fpInfo'", ImageView.class);
    fpInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lDw = Utils.findRequiredViewAsType(source, R.id.l_dw, "field 'lDw'", LinearLayout.class);
    target.fpMail = Utils.findRequiredViewAsType(source, R.id.fp_mail, "field 'fpMail'", EditText.class);
    target.fpPhone = Utils.findRequiredViewAsType(source, R.id.fp_phone, "field 'fpPhone'", EditText.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rgHeader = Utils.findRequiredViewAsType(source, R.id.rg_header, "field 'rgHeader'", RadioGroup.class);
    target.p = Utils.findRequiredViewAsType(source, R.id.p, "field 'p'", LinearLayout.class);
    target.z = Utils.findRequiredViewAsType(source, R.id.z, "field 'z'", LinearLayout.class);
    target.dw = Utils.findRequiredViewAsType(source, R.id.dw, "field 'dw'", TextView.class);
    target.sbm = Utils.findRequiredViewAsType(source, R.id.sbm, "field 'sbm'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.bankAddress = Utils.findRequiredViewAsType(source, R.id.bank_address, "field 'bankAddress'", TextView.class);
    target.dwname = Utils.findRequiredViewAsType(source, R.id.dw_name, "field 'dwname'", TextView.class);
    target.dwnsrsbh = Utils.findRequiredViewAsType(source, R.id.dw_nsrsbh, "field 'dwnsrsbh'", TextView.class);
    target.dwaddress = Utils.findRequiredViewAsType(source, R.id.dw_address, "field 'dwaddress'", TextView.class);
    target.dwkhhxx = Utils.findRequiredViewAsType(source, R.id.dw_khhxx, "field 'dwkhhxx'", TextView.class);
    target.dwkhhzh = Utils.findRequiredViewAsType(source, R.id.dw_khhzh, "field 'dwkhhzh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenInvoiceDialog target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else so that any later call fails fast.
    this.target = null;

    target.sure = null;
    target.view = null;
    target.close = null;
    target.fpP = null;
    target.fpZ = null;
    target.fpGr = null;
    target.fpDw = null;
    target.fpInfo = null;
    target.lDw = null;
    target.fpMail = null;
    target.fpPhone = null;
    target.rgType = null;
    target.rgHeader = null;
    target.p = null;
    target.z = null;
    target.dw = null;
    target.sbm = null;
    target.address = null;
    target.phone = null;
    target.bank = null;
    target.bankAddress = null;
    target.dwname = null;
    target.dwnsrsbh = null;
    target.dwaddress = null;
    target.dwkhhxx = null;
    target.dwkhhzh = null;

    // Removing the listeners stops the views from holding the listener objects, each of which
    // refers to the dialog.
    sureView.setOnClickListener(null);
    sureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    fpInfoView.setOnClickListener(null);
    fpInfoView = null;
  }
}
