/*
 * Binds coupon beans for one 我的积分 tab. The type fixed at construction decides how every row looks.
 * Each convert fills the money, name, 满…元可用 condition and validity range. Type 1 then shows the
 * point cost and registers R.id.b as a child click, while other types hide the credit text and
 * button and show a state label. The grey colour is read once from the activity's resources in the
 * constructor.
 */
package com.pg.publishinggroup.mine.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.CouponsBean;

import java.util.List;

/**
 * Coupons of one tab of 我的积分: type 1 exchangeable ones with their point price and the
 * exchange button R.id.b (a child click), 2 usable ones, 3 expired or used ones (greyed).
 */
public class IntegralListAdapter extends BaseQuickAdapter<CouponsBean.DataBean.CouponBean, IntegralListAdapter.ViewHolder> {

    private int type;
    /**
     * Resolved colour int of R.color.Grey, kept so that convert never touches resources.
     */
    private int grey;

    public IntegralListAdapter(@Nullable List<CouponsBean.DataBean.CouponBean> data, Activity activity, int type) {
        super(R.layout.adapter_integral_list, data);
        this.type = type;
        this.grey = activity.getResources().getColor(R.color.Grey);
    }

    @Override
    protected void convert(ViewHolder helper, CouponsBean.DataBean.CouponBean item) {
        helper.money.setText("¥" + item.getMoney());
        helper.name.setText(item.getName());
        // For a condition of 100 this reads "满100元可用".
        helper.condition.setText("满" + item.getCondition() + "元可用");
        // Start and end are shown exactly as the bean holds them, joined by " 至 ".
        helper.time.setText(item.getStart_time() + " 至 " + item.getEnd_time());
        if (type == 1) {
            helper.credit.setText(item.getCredit() + "积分");
            helper.state.setVisibility(View.GONE);
            // Registered on every bind, so the host's child-click listener sees taps on the
            // exchange button with view id R.id.b.
            helper.addOnClickListener(R.id.b);
        } else {
            helper.credit.setVisibility(View.GONE);
            helper.b.setVisibility(View.GONE);
            // Any type other than 2, not only 3, is labelled 已失效.
            helper.state.setText(type == 2 ? "可使用" : "已失效");
            // Only type 3 greys the amount and name. Type 2 keeps the colours of the layout.
            if (type == 3) {
                helper.money.setTextColor(grey);
                helper.name.setTextColor(grey);
            }
        }
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.condition)
        TextView condition;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.credit)
        TextView credit;
        @BindView(R.id.b)
        Button b;
        @BindView(R.id.state)
        TextView state;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
