/*
 * Binds search result beans to book rows. convert sets the name and description, a combined
 * editor, author and translator line, and a type label with the price, then loads the cover
 * through the shared Glide loader. The type is fixed at construction and labels every row of the
 * list.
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
import com.pg.publishinggroup.apiservices.model.SearchBean;

import java.util.List;

/**
 * Search result rows in the item_main_top_3578 layout. type is the tab's search type (2 纸书,
 * 1 电子书) and labels every row, followed by its price.
 */
public class SearchResultAdapter extends BaseQuickAdapter<SearchBean.DataBean, SearchResultAdapter.ViewHolder> {

    /**
     * Search type of the tab: 1 gives 电子书 and every other value, 2 included, gives 纸书.
     */
    private int type;

    public SearchResultAdapter(@Nullable List<SearchBean.DataBean> data, int type) {
        super(R.layout.item_main_top_3578, data);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder helper, SearchBean.DataBean item) {
        helper.bookName.setText(item.getName());
        helper.bookDes.setText(item.getDescribe());
        // Same author line as the other book lists, e.g. "   编:A\著:B\译: C".
        helper.author.setText("   编:" + item.getEditor() + "\\著:" + item.getAuthor() + "\\译: " + item.getTranslator());
        // For type 1 and price "12.5" this reads "电子书  ¥12.5". A null price prints as "null" by
        // string concatenation.
        helper.bookType.setText((type == 1 ? "电子书" : "纸书") + "  ¥" + item.getPrice());
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(helper.i, item.getCover()).build();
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
            // The five views are bound once per holder and reused by every convert.
            ButterKnife.bind(this, itemView);
        }
    }
}
