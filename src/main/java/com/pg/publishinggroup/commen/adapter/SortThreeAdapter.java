/*
 * Fills rows of the shared item_main_top_3578 layout from SortThreeBean.DataBean.ListBean items,
 * in the same way as BookListAdapter. Each ViewHolder binds its views through ButterKnife when it
 * is built. convert writes the name, description and credits line, sets a type label from the
 * is_virtual flag and loads the cover through the Glide-backed image loader.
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
import com.pg.publishinggroup.apiservices.model.SortThreeBean;

import java.util.List;

public class SortThreeAdapter extends BaseQuickAdapter<SortThreeBean.DataBean.ListBean, SortThreeAdapter.ViewHolder> {

    public SortThreeAdapter(@Nullable List<SortThreeBean.DataBean.ListBean> data) {
        super(R.layout.item_main_top_3578, data);

    }

    @Override
    protected void convert(ViewHolder helper, SortThreeBean.DataBean.ListBean item) {
        helper.bookName.setText(item.getName());
        helper.bookDes.setText(item.getDescribe());
        // For editor "E", author "W" and translator "T" the text is "   编:E\著:W\译: T"; each "\\"
        // yields one backslash, and null parts print as "null".
        helper.author.setText("   编:" + item.getEditor()+"\\著:"+item.getAuthor()+"\\译: "+item.getTranslator());
        String is_virtual = item.getIs_virtual();
        // A missing is_virtual is switched on as "null". Values other than "1" and "0" clear the
        // label, so a recycled row does not keep the previous book's type.
        switch (String.valueOf(is_virtual)){
            case "1":helper.bookType.setText("电子书");
                break;
            case "0":helper.bookType.setText("纸书");
                break;
            default:helper.bookType.setText("");
                break;
        }
        // Building the options with the row's ImageView and the item's cover lets the loader
        // replace the image a recycled row still shows.
        ImageLoaderOptions ops = new ImageLoaderOptions
                .Builder(helper.i, item.getCover())
                .build();
        GlideImageLoader.getInstance().showImage(ops);

    }

    /**
     * The constructor binds all six fields through ButterKnife, so convert can use them directly.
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
