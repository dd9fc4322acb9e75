/*
 * A BaseQuickAdapter over 读后感 rows. convert loads the avatar, fills the nickname, time and text,
 * and shows the reply line only when a reply exists.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookReViewBean;
import com.pg.publishinggroup.views.CircleImageView;

import java.util.List;

/**
 * 读后感 rows of a book: the reader's avatar and nickname, the time, the text and, once given, the
 * reviewer's reply. Shares adapter_book_comment with BookDetailCommentAdapter.
 */
public class BookDetailReViewAdapter extends BaseQuickAdapter<BookReViewBean.DataBean.ListBean, BookDetailReViewAdapter.ViewHolder> {

    public BookDetailReViewAdapter(@Nullable List<BookReViewBean.DataBean.ListBean> data) {
        // The shared layout must also contain bc_reply, which this holder binds even though the
        // comment adapter never touches it.
        super(R.layout.adapter_book_comment, data);
    }

    @Override
    protected void convert(ViewHolder helper, BookReViewBean.DataBean.ListBean item) {
        GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(helper.avatar, item.getAvatar()).build());
        helper.nick.setText(item.getNickname());
        helper.time.setText(item.getAdd_time());
        helper.content.setText(item.getContent());
        String reply = item.getReply();
        // TextUtils.isEmpty treats both null and "" as no reply. This hides the line on recycled
        // rows that showed a reply before.
        helper.reply.setVisibility(TextUtils.isEmpty(reply) ? View.GONE : View.VISIBLE);
        // The text is set on every bind, including when the line is hidden, so a recycled row
        // never shows the previous item's reply.
        helper.reply.setText("批阅：" + reply);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.bc_avatar)
        CircleImageView avatar;
        @BindView(R.id.bc_nick)
        TextView nick;
        @BindView(R.id.bc_time)
        TextView time;
        @BindView(R.id.bc_content)
        TextView content;
        @BindView(R.id.bc_reply)
        TextView reply;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
