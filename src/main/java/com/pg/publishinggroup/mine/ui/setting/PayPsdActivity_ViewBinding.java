/*
 * Connects PayPsdActivity's annotated fields to views in its layout and sends clicks on the
 * confirm button and the code label to the activity's onClick. Construction looks up each view by
 * id and throws if one is missing or of the wrong type. unbind reverses this by clearing the
 * fields and detaching both listeners, and it can succeed only once.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class PayPsdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayPsdActivity target;

  /**
   * These views are kept so that unbind can remove the click listeners from the same views.
   */
  private View sureView;
  private View tCodeView;

  @UiThread
  public PayPsdActivity_ViewBinding(PayPsdActivity target) {
    // With no explicit root given, every lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPsdActivity_ViewBinding(final PayPsdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.psd1 = Utils.findRequiredViewAsType(source, R.id.psd1, "field 'psd1'", EditText.class);
    target.psd2 = Utils.findRequiredViewAsType(source, R.id.psd2, "field 'psd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    sureView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on confirm does
    // not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.eCode = Utils.findRequiredViewAsType(source, R.id.e_code, "field 'eCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.t_code, "field 'tCode' and method 'onClick'");
    target.tCode = Utils.castView(view, R.id.t_code, "field 'tCode'", TextView.class);
    tCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
  }

  @Override
  public void unbind() {
    PayPsdActivity target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psd1 = null;
    target.psd2 = null;
    target.sure = null;
    target.eCode = null;
    target.tCode = null;
    target.phone = null;

    sureView.setOnClickListener(null);
    sureView = null;
    tCodeView.setOnClickListener(null);
    tCodeView = null;

    super.unbind();
  }
}
