/*
 * Binds ranking entries onto list items: cover, name, rank badge, description, credit line and a
 * format label. convert runs once per entry. The rank text chooses the badge background, and
 * is_virtual chooses the format label.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.pg.publishinggroup.apiservices.model.BillBean;

import java.util.List;

public class BillBoardAdapter extends BaseQuickAdapter<BillBean.DataBean, BillBoardAdapter.ViewHolder> {
    public BillBoardAdapter(@Nullable List<BillBean.DataBean> data) {
        super(R.layout.item_main_top_3578, data);
    }

    @Override
    protected void convert(ViewHolder holder, BillBean.DataBean item) {
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(holder.coverImage, item.getCover()).build();
        GlideImageLoader.getInstance().showImage(ops);
        holder.bookName.setText(item.getName());
        /**
         * order
         */
        holder.billTop.setVisibility(View.VISIBLE);
        // order is the rank as text and must parse as a decimal integer; Integer.parseInt throws
        // NumberFormatException for null, empty or non-numeric values. Ranks up to 3 get bill_top,
        // and a higher rank such as "4" gets bill_normal.
        String order = item.getOrder();
        if (Integer.parseInt(order) <= 3) {
            holder.billTop.setBackgroundResource(R.drawable.bill_top);
        } else {
            holder.billTop.setBackgroundResource(R.drawable.bill_normal);
        }

        holder.billTop.setText(order);
        holder.bookDes.setText(item.getDescribe());
        // The three credits are joined with a backslash between them. For example, editor A,
        // author B and translator C give "  编:A\著:B\译:C". A null getter result appears as the text
        // "null".
        holder.author.setText("  编:" + item.getEditor()+"\\"+"著:" + item.getAuthor()+"\\"+"译:" + item.getTranslator());
        /**
         * 是否为虚拟产品(0:否，1:是)
         */
        String is_virtual = item.getIs_virtual();
        // Empty or unknown values leave bookType empty.
        holder.bookType.setText("");
        // The reset above matters because holders are reused, so without it a row with no matching
        // value would keep the label of an earlier item.
        if (!TextUtils.isEmpty(is_virtual)) {
            switch (is_virtual) {
                case "0":
                    holder.bookType.setText("纸书");
                    break;
                case "1":
                    holder.bookType.setText("电子书");
                    break;
            }
        }
    }

    /**
     * The six fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewBinding class, and convert relies on all of them being set.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.i)
        ImageView coverImage;

        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.bill_top)
        TextView billTop;
        @BindView(R.id.book_des)
        TextView bookDes;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.book_type)
        TextView bookType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
