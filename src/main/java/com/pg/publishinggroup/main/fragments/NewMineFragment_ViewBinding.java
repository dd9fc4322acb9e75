/*
 * Connects NewMineFragment to the views of its inflated layout and later disconnects them. The
 * constructor looks up each view by id, casts it to the declared type and assigns it to the
 * fragment's field. The five clickable containers also get a debouncing listener that forwards to
 * the fragment's onClick, and those views are kept here so the listeners can be removed. unbind
 * clears the target, the fragment's fields and the listeners, and it throws if called twice.
 */
package com.pg.publishinggroup.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.views.CircleImageView;

public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private NewMineFragment target;

  private View mineMessageView;
  private View mineSettingView;
  private View mineMemberCardView;
  private View mineIntegralView;
  private View mineShoppingCartView;

  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mine_message, "field 'mineMessage' and method 'onClick'");
    target.mineMessage = Utils.castView(view, R.id.mine_message, "field 'mineMessage'", RelativeLayout.class);
    mineMessageView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "field 'mineSetting' and method 'onClick'");
    target.mineSetting = Utils.castView(view, R.id.mine_setting, "field 'mineSetting'", RelativeLayout.class);
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Header, nickname, counters and list have no click handler, so a typed lookup is enough for
    // them.
    target.mineHeader = Utils.findRequiredViewAsType(source, R.id.mine_header, "field 'mineHeader'", CircleImageView.class);
    target.mineNick = Utils.findRequiredViewAsType(source, R.id.mine_nick, "field 'mineNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_member_card, "field 'mineMemberCard' and method 'onClick'");
    target.mineMemberCard = Utils.castView(view, R.id.mine_member_card, "field 'mineMemberCard'", LinearLayout.class);
    mineMemberCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgNum = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_integral, "field 'mineIntegral' and method 'onClick'");
    target.mineIntegral = Utils.castView(view, R.id.mine_integral, "field 'mineIntegral'", LinearLayout.class);
    mineIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scNum = Utils.findRequiredViewAsType(source, R.id.sc_num, "field 'scNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_shopping_cart, "field 'mineShoppingCart' and method 'onClick'");
    target.mineShoppingCart = Utils.castView(view, R.id.mine_shopping_cart, "field 'mineShoppingCart'", RelativeLayout.class);
    mineShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineMessage = null;
    target.mineSetting = null;
    target.mineHeader = null;
    target.mineNick = null;
    target.mineMemberCard = null;
    target.msgNum = null;
    target.mineIntegral = null;
    target.scNum = null;
    target.mineShoppingCart = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from calling the fragment's onClick after unbinding,
    // and dropping the references frees the views.
    mineMessageView.setOnClickListener(null);
    mineMessageView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    mineMemberCardView.setOnClickListener(null);
    mineMemberCardView = null;
    mineIntegralView.setOnClickListener(null);
    mineIntegralView = null;
    mineShoppingCartView.setOnClickListener(null);
    mineShoppingCartView = null;
  }
}
