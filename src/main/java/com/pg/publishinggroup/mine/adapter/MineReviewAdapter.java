/*
 * Lists the user's reviews using the same row layout and view ids as the comment list, showing
 * review text, book name and time. The base adapter hands each recycled holder and its item to
 * convert; the holder's text views are bound by ButterKnife when it is built.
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
import com.pg.publishinggroup.apiservices.model.MineReViewBean;

import java.util.List;

public class MineReviewAdapter extends BaseQuickAdapter<MineReViewBean.DataBean.ListBean, MineReviewAdapter.ViewHolder> {

    public MineReviewAdapter(@Nullable List<MineReViewBean.DataBean.ListBean> data) {
        super(R.layout.adapter_comment, data);
    }


    @Override
    protected void convert(ViewHolder helper, MineReViewBean.DataBean.ListBean item) {
        helper.coContent.setText(item.getContent());
        // The book name comes from getBookname here, unlike getBook_name in the comment list's
        // bean.
        helper.coBook.setText(item.getBookname());
        helper.coTime.setText(item.getAdd_time());
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.co_content)
        TextView coContent;
        @BindView(R.id.co_book)
        TextView coBook;
        @BindView(R.id.co_time)
        TextView coTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
