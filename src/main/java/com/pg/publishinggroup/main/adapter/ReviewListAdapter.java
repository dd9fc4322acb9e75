/*
 * Fills reviewer rows from list beans. convert loads the avatar through the shared Glide loader,
 * sets name and education, and prints one price that setPrice keeps on the adapter instead of on
 * each item. The two child views are registered on every bind, so the host's child-click listener
 * can tell them apart by view id.
 */
package com.pg.publishinggroup.main.adapter;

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
import com.pg.publishinggroup.apiservices.model.ReviewListBean;

import java.util.List;

/**
 * Reviewers of one kind: avatar, name, education and the price of a review, with the child
 * clicks R.id.find (写读后感) and R.id.r (查看书评).
 */
public class ReviewListAdapter extends BaseQuickAdapter<ReviewListBean.DataBean.ListBean, ReviewListAdapter.ViewHolder> {

    /**
     * Starts empty, so rows bound before setPrice show "批阅价格：¥" with no amount.
     */
    private String price = "";

    public ReviewListAdapter(@Nullable List<ReviewListBean.DataBean.ListBean> data) {
        super(R.layout.adapter_review_list, data);
    }

    /** The price of one review, shown on every row. */
    public void setPrice(String amount) {
        price = amount;
        // Rebinds every row, since the price lives outside the items and no item change would
        // redraw it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, ReviewListBean.DataBean.ListBean item) {
        GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(helper.avatar, item.getAvatar()).build());
        helper.name.setText(item.getUsername());
        helper.education.setText(item.getEducation());
        // For an amount of "5" the row reads "批阅价格：¥5".
        helper.price.setText("批阅价格：¥" + price);
        helper.addOnClickListener(R.id.find).addOnClickListener(R.id.r);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.education)
        TextView education;
        @BindView(R.id.price)
        TextView price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
