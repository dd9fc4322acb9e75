/*
 * A BaseQuickAdapter over comment rows built from the adapter_book_comment layout. convert fills
 * the text views and loads the avatar. It then rebuilds the GridLayout of pictures from scratch,
 * one fixed-size ImageView per image URL, each loaded through GlideImageLoader.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ibaselib.utils.ScreenUtil;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookCommentBean;
import com.pg.publishinggroup.views.CircleImageView;

import java.util.List;

/**
 * Comments on a book: the commenter's avatar and nickname, the time, the text and its pictures
 * (three to a row; the pictures take no clicks, so a tap on them is the row's item click).
 */
public class BookDetailCommentAdapter extends BaseQuickAdapter<BookCommentBean.DataBean.ListBean, BookDetailCommentAdapter.ViewHolder> {

    public BookDetailCommentAdapter(@Nullable List<BookCommentBean.DataBean.ListBean> data) {
        // data may be null, and it is passed straight to BaseQuickAdapter together with the row
        // layout.
        super(R.layout.adapter_book_comment, data);
    }

    @Override
    protected void convert(ViewHolder helper, BookCommentBean.DataBean.ListBean item) {
        GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(helper.avatar, item.getAvatar()).build());
        helper.nick.setText(item.getNickname());
        helper.time.setText(item.getAdd_time());
        helper.content.setText(item.getContent());
        List<String> images = item.getImages();
        // Recycled rows still hold the previous comment's pictures, so the grid is always emptied
        // first.
        helper.pics.removeAllViews();
        // The grid is hidden when the list is null or empty, so no blank space is left under the
        // text.
        helper.pics.setVisibility(images == null || images.isEmpty() ? View.GONE : View.VISIBLE);
        // An empty list falls through harmlessly because the loop does nothing. Only null needs
        // this early return.
        if (images == null) return;
        // Side and gap are converted once per row, before the loop, through ScreenUtil.dp2Px.
        int side = ScreenUtil.dp2Px(mContext, 80);
        int gap = ScreenUtil.dp2Px(mContext, 6);
        for (String url : images) {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = side;
            params.height = side;
            // Only right and bottom margins are set, so the spacing sits after each picture rather
            // than before it.
            params.setMargins(0, 0, gap, gap);
            helper.pics.addView(image, params);
            // The load is requested after the view is added. The image fills in asynchronously,
            // cropped to the square.
            GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(image, url).build());
        }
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
        @BindView(R.id.bc_pics)
        GridLayout pics;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
