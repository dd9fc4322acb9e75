/*
 * Attaches ResetPsdActivity's annotated fields to views in its layout and forwards clicks on the
 * code label and the confirm button to the activity's onClick. Every lookup is required, so a
 * missing id or a view of another type throws during construction. unbind clears all six fields,
 * detaches both listeners and then lets the base binding release its own state.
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

public class ResetPsdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ResetPsdActivity target;

  /**
   * These views are retained only so that unbind can detach their listeners.
   */
  private View tCodeView;
  private View sureView;

  @UiThread
  public ResetPsdActivity_ViewBinding(ResetPsdActivity target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPsdActivity_ViewBinding(final ResetPsdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.eCode = Utils.findRequiredViewAsType(source, R.id.e_code, "field 'eCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.t_code, "field 'tCode' and method 'onClick'");
    target.tCode = Utils.castView(view, R.id.t_code, "field 'tCode'", TextView.class);
    tCodeView = view;
    // Debouncing ignores rapid repeat taps, so a quick double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newPsd = Utils.findRequiredViewAsType(source, R.id.new_psd, "field 'newPsd'", EditText.class);
    target.surePsd = Utils.findRequiredViewAsType(source, R.id.sure_psd, "field 'surePsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPsdActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.eCode = null;
    target.tCode = null;
    target.newPsd = null;
    target.surePsd = null;
    target.sure = null;

    tCodeView.setOnClickListener(null);
    tCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    super.unbind();
  }
}
