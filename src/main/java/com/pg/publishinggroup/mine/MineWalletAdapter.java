/*
 * Lists wallet entries through BaseQuickAdapter, using the adapter_integral_detail layout for each
 * row. convert fills a row with the entry's note, signed amount and time. ViewHolder binds its
 * three text views with ButterKnife in its constructor.
 */
package com.pg.publishinggroup.mine;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MineWalletBean;

import java.util.List;

public class MineWalletAdapter extends BaseQuickAdapter<MineWalletBean.DataBean.ListBean, MineWalletAdapter.ViewHolder> {
    public MineWalletAdapter(@Nullable List<MineWalletBean.DataBean.ListBean> data) {
        super(R.layout.adapter_integral_detail, data);
    }

    @Override
    protected void convert(ViewHolder helper, MineWalletBean.DataBean.ListBean item) {
        String note = item.getNote();
        String amount = item.getAmount();
        String add_time = item.getAdd_time();
        String type_name = item.getType_name();
        // "支出" gives a "- " prefix and "收入" gives "+ ", so an amount of "20" shows as "+ 20".
        // Other values leave tNum with the recycled row's text, and a null type_name throws
        // NullPointerException.
        switch (type_name) {
            case "支出":
                helper.tNum.setText("- " + amount);
                break;
            case "收入":
                helper.tNum.setText("+ " + amount);
                break;
        }
        helper.title.setText(note);
        helper.tDate.setText(add_time);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.t)
        TextView title;
        @BindView(R.id.t_num)
        TextView tNum;
        @BindView(R.id.t_date)
        TextView tDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
