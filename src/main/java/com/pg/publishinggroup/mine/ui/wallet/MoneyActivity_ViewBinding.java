/*
 * Connects MoneyActivity's annotated view fields to the views with matching ids in the layout.
 * Clicks on the money button are routed to MoneyActivity.onClick. The constructor must run after
 * the content view is set, because it looks up each id under the source view. unbind reverses this
 * by nulling every field and removing the click listener, and the base binding handles the base
 * class's views.
 */
package com.pg.publishinggroup.mine.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class MoneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings cleared.
   */
  private MoneyActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View moneyView;

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target) {
    // Uses the window's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyActivity_ViewBinding(MoneyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, if the id is absent or
    // the view has another type.
    target.eNum = Utils.findRequiredViewAsType(source, R.id.e_num, "field 'eNum'", EditText.class);
    target.tChoice = Utils.findRequiredViewAsType(source, R.id.t_choice, "field 'tChoice'", TextView.class);
    // Looked up once as a plain view because it serves both as the money field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.money, "field 'money' and method 'onClick'");
    target.money = Utils.castView(view, R.id.money, "field 'money'", Button.class);
    moneyView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.cWeChat = Utils.findRequiredViewAsType(source, R.id.c_wechat, "field 'cWeChat'", LinearLayout.class);
    target.wName = Utils.findRequiredViewAsType(source, R.id.w_name, "field 'wName'", EditText.class);
    target.wAccount = Utils.findRequiredViewAsType(source, R.id.w_account, "field 'wAccount'", EditText.class);
    target.cAli = Utils.findRequiredViewAsType(source, R.id.c_ali, "field 'cAli'", LinearLayout.class);
    target.aName = Utils.findRequiredViewAsType(source, R.id.a_name, "field 'aName'", EditText.class);
    target.aAccount = Utils.findRequiredViewAsType(source, R.id.a_account, "field 'aAccount'", EditText.class);
    target.cUnion = Utils.findRequiredViewAsType(source, R.id.c_union, "field 'cUnion'", LinearLayout.class);
    target.uName = Utils.findRequiredViewAsType(source, R.id.u_name, "field 'uName'", EditText.class);
    target.uAccount = Utils.findRequiredViewAsType(source, R.id.u_account, "field 'uAccount'", EditText.class);
    target.uBank = Utils.findRequiredViewAsType(source, R.id.u_bank, "field 'uBank'", EditText.class);
  }

  @Override
  public void unbind() {
    MoneyActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eNum = null;
    target.tChoice = null;
    target.money = null;
    target.rg = null;
    target.cWeChat = null;
    target.wName = null;
    target.wAccount = null;
    target.cAli = null;
    target.aName = null;
    target.aAccount = null;
    target.cUnion = null;
    target.uName = null;
    target.uAccount = null;
    target.uBank = null;

    // Removes the listener so the button no longer holds a path back to the activity.
    moneyView.setOnClickListener(null);
    moneyView = null;

    super.unbind();
  }
}
