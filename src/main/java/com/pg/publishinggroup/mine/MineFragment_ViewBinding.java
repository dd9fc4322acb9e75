/*
 * Connects MineFragment's view fields to views in the fragment's layout and routes taps on the
 * message, member card, integral and cart views to MineFragment.onClick. The constructor looks up
 * each id, requires it to exist and to have the expected type, and stores the four clickable views
 * in its own fields. unbind clears the target's fields, removes those click listeners and then
 * calls the base class unbind. A second unbind throws.
 */
package com.pg.publishinggroup.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.base.BaseFragment_ViewBinding;
import com.pg.publishinggroup.views.CircleImageView;

/**
 * @function butter knife injection entity
 */
public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MineFragment target;
    private View mineMessageView;
    private View mineMemberCardView;
    private View mineIntegralView;
    private View mineShoppingCartView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.mine_message, "field 'mineMessage' and method 'onClick'");
        target.mineMessage = Utils.castView(view, R.id.mine_message, "field 'mineMessage'", RelativeLayout.class);
        mineMessageView = view;
        // DebouncingOnClickListener drops another tap that arrives before its posted reset runs,
        // so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are just looked up and cast.
        target.mineSetting = Utils.findRequiredViewAsType(source, R.id.mine_setting, "field 'mineSetting'", RelativeLayout.class);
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
        view = Utils.findRequiredView(source, R.id.mine_integral, "field 'mineIntegral' and method 'onClick'");
        target.mineIntegral = Utils.castView(view, R.id.mine_integral, "field 'mineIntegral'", LinearLayout.class);
        mineIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        target.msgNum = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msgNum'", TextView.class);
        target.scNum = Utils.findRequiredViewAsType(source, R.id.sc_num, "field 'scNum'", TextView.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) {
            // Guards against unbinding twice.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mineMessage = null;
            target.mineSetting = null;
            target.mineHeader = null;
            target.mineNick = null;
            target.mineMemberCard = null;
            target.mineIntegral = null;
            target.mineShoppingCart = null;
            target.recyclerView = null;
            target.msgNum = null;
            target.scNum = null;
            // Removing the listeners stops the views from keeping a reference to the fragment.
            mineMessageView.setOnClickListener(null);
            mineMessageView = null;
            mineMemberCardView.setOnClickListener(null);
            mineMemberCardView = null;
            mineIntegralView.setOnClickListener(null);
            mineIntegralView = null;
            mineShoppingCartView.setOnClickListener(null);
            mineShoppingCartView = null;
            super.unbind();
        }
    }
}
