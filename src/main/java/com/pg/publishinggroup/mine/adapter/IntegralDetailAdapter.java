/*
 * Lists credit history entries, one row per entry with its note, credit amount and time. The base
 * adapter inflates the given layout per row and calls convert with the holder and that row's item;
 * the holder's fields are filled by ButterKnife when it is built.
 */
package com.pg.publishinggroup.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.CreditDetailBean;

import java.util.List;

public class IntegralDetailAdapter extends BaseQuickAdapter<CreditDetailBean.DataBean, IntegralDetailAdapter.ViewHolder> {

    public IntegralDetailAdapter(@Nullable List<CreditDetailBean.DataBean> data) {
        super(R.layout.adapter_integral_detail, data);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CreditDetailBean.DataBean item) {
        // All three texts are set on every bind, so a recycled row shows nothing from its earlier
        // item.
        viewHolder.note.setText(item.getNote());
        viewHolder.tNum.setText(item.getCredit());
        viewHolder.tDate.setText(item.getAdd_time());
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.t)
        TextView note;
        @BindView(R.id.t_num)
        TextView tNum;
        @BindView(R.id.t_date)
        TextView tDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
