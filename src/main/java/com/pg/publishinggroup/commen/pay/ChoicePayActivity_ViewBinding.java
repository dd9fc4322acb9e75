/*
 * Connects ChoicePayActivity's annotated fields to views in its layout, routes pay clicks to the
 * activity's onClick and undoes all of it on unbind. The base binding handles the inherited
 * fields: super is called before the lookups and after the clearing.
 */
package com.pg.publishinggroup.commen.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class ChoicePayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChoicePayActivity target;

  private View view2131296682;

  @UiThread
  public ChoicePayActivity_ViewBinding(ChoicePayActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoicePayActivity_ViewBinding(final ChoicePayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another view type; the quoted text names the
    // field in that error.
    target.bookPic = Utils.findRequiredViewAsType(source, R.id.book_pic, "field 'bookPic'", ImageView.class);
    target.bookPrice = Utils.findRequiredViewAsType(source, R.id.book_price, "field 'bookPrice'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", RadioButton.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", RadioButton.class);
    target.ali = Utils.findRequiredViewAsType(source, R.id.ali, "field 'ali'", RadioButton.class);
    target.union = Utils.findRequiredViewAsType(source, R.id.union, "field 'union'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    // The pay view is kept here so unbind can detach its listener after the field on the activity
    // is cleared.
    view2131296682 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tBalance = Utils.findRequiredViewAsType(source, R.id.t_balance, "field 'tBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoicePayActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookPic = null;
    target.bookPrice = null;
    target.rg = null;
    target.balance = null;
    target.wechat = null;
    target.ali = null;
    target.union = null;
    target.pay = null;
    target.tBalance = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    super.unbind();
  }
}
