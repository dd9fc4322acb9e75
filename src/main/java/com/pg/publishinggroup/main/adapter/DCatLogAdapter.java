/*
 * Binds e-book chapter beans to catalog rows: BaseQuickAdapter builds a ViewHolder for each row
 * from adapter_j_catlog and calls convert for each item. convert sets the chapter title and shows
 * or hides the paid mark.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookContentBean;

import java.util.List;

/**
 * Full e-book catalog: one chapter title per row, marked 付费 when the chapter must be bought
 * (is_need_buy "1"). Uses the reader catalog's row layout.
 */
public class DCatLogAdapter extends BaseQuickAdapter<BookContentBean.DataBean, DCatLogAdapter.ViewHolder> {

    public DCatLogAdapter(@Nullable List<BookContentBean.DataBean> data) {
        super(R.layout.adapter_j_catlog, data);
    }

    @Override
    protected void convert(ViewHolder helper, BookContentBean.DataBean item) {
        helper.title.setText(item.getTitle());
        // Only the exact string "1" shows the mark. Null, "0" or any other value hides it with
        // GONE, so the mark takes no space. Comparing from the literal side keeps a null field
        // from throwing.
        helper.paid.setVisibility("1".equals(item.getIs_need_buy()) ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.t)
        TextView title;
        @BindView(R.id.p)
        TextView paid;

        public ViewHolder(View view) {
            super(view);
            // Binding once per holder lets convert reach title and paid as fields on every bind.
            ButterKnife.bind(this, view);
        }
    }
}
