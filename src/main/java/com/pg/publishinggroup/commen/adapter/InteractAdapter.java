/*
 * Binds the rows of an interaction list. The type given to the constructor is fixed for the
 * adapter's life; it picks which time field a row shows and whether the voted label can appear.
 */
package com.pg.publishinggroup.commen.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractBean;

import java.util.List;

/**
 * Rows of the interaction tabs: type 1 messages and 2 news (title and time), 3 votes (title,
 * end time and 已投票 once the user has voted).
 */
public class InteractAdapter extends BaseQuickAdapter<InteractBean.DataBean.ListBean, InteractAdapter.ViewHolder> {

    private int type;

    public InteractAdapter(@Nullable List<InteractBean.DataBean.ListBean> data, int type) {
        super(R.layout.adapter_interact, data);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder helper, InteractBean.DataBean.ListBean item) {
        helper.t.setText(item.getTitle());
        // Type 3 puts the 截止时间 prefix before the end time and shows the state label only when
        // user_record is 1.
        if (type == 3) {
            helper.time.setText("截止时间：" + item.getEnd_time());
            helper.state.setVisibility(item.getUser_record() == 1 ? View.VISIBLE : View.GONE);
        } else {
            helper.time.setText(item.getCreate_time());
            // Every other type hides the label whatever the layout's default is, and shows the
            // creation time without a prefix.
            helper.state.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.t)
        TextView t;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.state)
        TextView state;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
