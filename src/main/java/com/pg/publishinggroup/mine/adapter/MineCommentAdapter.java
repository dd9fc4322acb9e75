/*
 * Lists the user's comments, each row showing the comment text, the book it belongs to and when it
 * was added. The base adapter inflates the comment row layout and hands each holder and item to
 * convert, which copies the three fields into views bound by ButterKnife in the holder's
 * constructor.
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
import com.pg.publishinggroup.apiservices.model.MineCommentBean;

import java.util.List;

public class MineCommentAdapter extends BaseQuickAdapter<MineCommentBean.DataBean.ListBean, MineCommentAdapter.ViewHolder> {

    public MineCommentAdapter(@Nullable List<MineCommentBean.DataBean.ListBean> data) {
        super(R.layout.adapter_comment, data);
    }


    @Override
    protected void convert(ViewHolder helper, MineCommentBean.DataBean.ListBean item) {
        // Every bind overwrites all three texts, so recycled rows keep nothing from earlier items.
        helper.coContent.setText(item.getContent());
        helper.coBook.setText(item.getBook_name());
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
