/*
 * Binds paper-book chapter beans to the same adapter_j_catlog rows: convert sets the title and
 * toggles the paid view from is_need_buy.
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
import com.pg.publishinggroup.apiservices.model.PageChapterBean;

import java.util.List;

/**
 * Full paper-book catalog: the twin of DCatLogAdapter for page chapters (chapter title, 付费 mark
 * when is_need_buy is "1").
 */
public class PageCatLogAdapter extends BaseQuickAdapter<PageChapterBean.DataBean, PageCatLogAdapter.ViewHolder> {

    public PageCatLogAdapter(@Nullable List<PageChapterBean.DataBean> data) {
        super(R.layout.adapter_j_catlog, data);
    }

    @Override
    protected void convert(ViewHolder helper, PageChapterBean.DataBean item) {
        helper.title.setText(item.getTitle());
        // Only "1" makes the mark visible. Null or any other value hides it with GONE. Calling
        // equals on the literal keeps a null field from throwing.
        helper.paid.setVisibility("1".equals(item.getIs_need_buy()) ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.t)
        TextView title;
        @BindView(R.id.p)
        TextView paid;

        public ViewHolder(View view) {
            super(view);
            // The views are bound once per holder and reused on every convert.
            ButterKnife.bind(this, view);
        }
    }
}
