/*
 * Fills rows of the item_main_top_3578 layout from BookChoiceBean.DataBean items. BaseQuickAdapter
 * creates a ViewHolder for each row, whose constructor binds its views through ButterKnife, then
 * calls convert for each item. convert sets the text fields, picks an e-book or paper-book label
 * and hands the cover to the Glide-backed image loader.
 */
package com.pg.publishinggroup.commen.adapter;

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
import com.pg.publishinggroup.apiservices.model.BookChoiceBean;

import java.util.List;

public class BookListAdapter extends BaseQuickAdapter<BookChoiceBean.DataBean, BookListAdapter.ViewHolder> {

    public BookListAdapter(@Nullable List<BookChoiceBean.DataBean> data) {
        super(R.layout.item_main_top_3578, data);
    }

    @Override
    protected void convert(ViewHolder helper, BookChoiceBean.DataBean item) {
        helper.bookName.setText(item.getName());
        helper.bookDes.setText(item.getDescribe());
        // Editor "A", author "B" and translator "C" give "   编:A\著:B\译: C", since each "\\" is one
        // backslash; a null value prints as "null".
        helper.author.setText("   编:" + item.getEditor() + "\\著:" + item.getAuthor() + "\\译: " + item.getTranslator());
        String is_virtual = item.getIs_virtual();
        // Calling equals on the literal copes with a null flag; anything but "1", null included,
        // gets the paper-book label.
        if ("1".equals(is_virtual)) {
            helper.bookType.setText("电子书");
        } else {
            helper.bookType.setText("纸书");
        }
        // The options tie the row's ImageView to the item's cover value, so a recycled row gets
        // the new book's image.
        ImageLoaderOptions ops = new ImageLoaderOptions
                .Builder(helper.i, item.getCover())
                .build();
        GlideImageLoader.getInstance().showImage(ops);

    }

    /**
     * Views are bound by ButterKnife in the constructor, so every field is set before convert
     * runs.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.i)
        ImageView i;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.book_des)
        TextView bookDes;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.book_type)
        TextView bookType;
        @BindView(R.id.bill_top)
        TextView billTop;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
