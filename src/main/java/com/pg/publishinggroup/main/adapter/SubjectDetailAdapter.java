/*
 * Binds a subject's book beans into the same item_main_top_3578 rows that search results use. Here
 * the author view gets the plain author field and the type view gets the price alone. convert sets
 * the texts and loads the cover through the shared Glide loader.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SubjectDetailBean;

import java.util.List;

/**
 * Book rows of a subject in the item_main_top_3578 layout: cover, name, author, description and
 * price.
 */
public class SubjectDetailAdapter extends BaseQuickAdapter<SubjectDetailBean.DataBean.BookBean, SubjectDetailAdapter.ViewHolder> {

    public SubjectDetailAdapter(@Nullable List<SubjectDetailBean.DataBean.BookBean> data) {
        super(R.layout.item_main_top_3578, data);
    }

    @Override
    protected void convert(ViewHolder helper, SubjectDetailBean.DataBean.BookBean item) {
        helper.bookName.setText(item.getName());
        // Unlike the search rows, there is no editor or translator part. Only the author field is
        // shown, as it stands.
        helper.author.setText(item.getAuthor());
        helper.bookDes.setText(item.getDescribe());
        // Price only, for example "¥39" for a price of "39". This list has no 纸书 or 电子书 label.
        helper.bookType.setText("¥" + item.getPrice());
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(helper.i, item.getCover()).build();
        // The load targets the holder's ImageView, so a recycled row shows the cover of the item
        // it is bound to now.
        GlideImageLoader.getInstance().showImage(ops);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.i)
        ImageView i;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.book_des)
        TextView bookDes;
        @BindView(R.id.book_type)
        TextView bookType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
