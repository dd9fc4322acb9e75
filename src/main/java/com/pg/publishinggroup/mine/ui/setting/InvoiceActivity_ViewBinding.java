/*
 * Looks up InvoiceActivity's views by id, stores them in its fields, and routes clicks on next,
 * content, change and delete to its onClick; unbind undoes both. The constructor must run before
 * the activity touches any bound field. unbind may be called only once, since a second call
 * throws.
 */
package com.pg.publishinggroup.mine.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseActivity_ViewBinding;

public class InvoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private InvoiceActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners; this one
   * holds the next button.
   */
  private View view2131296629;

  /**
   * Holds the content view.
   */
  private View view2131296397;

  /**
   * Holds the change button.
   */
  private View view2131296370;

  /**
   * Holds the delete button.
   */
  private View view2131296418;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup must find a view of the stated type. The quoted text names the field in the
    // error raised when it does not.
    target.dw = Utils.findRequiredViewAsType(source, R.id.dw, "field 'dw'", EditText.class);
    target.sbm = Utils.findRequiredViewAsType(source, R.id.sbm, "field 'sbm'", EditText.class);
    target.dz = Utils.findRequiredViewAsType(source, R.id.dz, "field 'dz'", EditText.class);
    target.dh = Utils.findRequiredViewAsType(source, R.id.dh, "field 'dh'", EditText.class);
    target.yh = Utils.findRequiredViewAsType(source, R.id.yh, "field 'yh'", EditText.class);
    target.yhzh = Utils.findRequiredViewAsType(source, R.id.yhzh, "field 'yhzh'", EditText.class);
    // Found and cast in two steps because the raw view is also kept and given a listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131296629 = view;
    // The debouncing listener drops repeat clicks that come too soon after one is handled, then
    // forwards the rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.rbSm = Utils.findRequiredViewAsType(source, R.id.rb_sm, "field 'rbSm'", RadioButton.class);
    target.rs = Utils.findRequiredViewAsType(source, R.id.rs, "field 'rs'", RelativeLayout.class);
    target.tPs = Utils.findRequiredViewAsType(source, R.id.t_ps, "field 'tPs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lNext = Utils.findRequiredViewAsType(source, R.id.l_next, "field 'lNext'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onClick'");
    target.change = Utils.castView(view, R.id.change, "field 'change'", Button.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rB = Utils.findRequiredViewAsType(source, R.id.r_b, "field 'rB'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dw = null;
    target.sbm = null;
    target.dz = null;
    target.dh = null;
    target.yh = null;
    target.yhzh = null;
    target.next = null;
    target.seekBar = null;
    target.rbSm = null;
    target.rs = null;
    target.tPs = null;
    target.content = null;
    target.lNext = null;
    target.change = null;
    target.delete = null;
    target.rB = null;

    // Listeners are removed so these views no longer reference the activity through the callbacks.
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;

    // The superclass releases its own bindings after this class's are cleared.
    super.unbind();
  }
}
