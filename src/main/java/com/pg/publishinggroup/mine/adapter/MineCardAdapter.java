/*
 * Binds member card beans to adapter_mine_card rows. convert loads image1 into the background view
 * through the shared Glide loader, then sets the card name, the paid amount after ¥ and the end
 * time after 有效期至：. The ViewHolder binds its four views once through ButterKnife.
 */
package com.pg.publishinggroup.mine.adapter;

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
import com.pg.publishinggroup.apiservices.model.MineCardBean;

import java.util.List;

/**
 * The user's member cards: picture, name, amount paid and end time.
 */
public class MineCardAdapter extends BaseQuickAdapter<MineCardBean.DataBean, MineCardAdapter.ViewHolder> {

    public MineCardAdapter(@Nullable List<MineCardBean.DataBean> data) {
        super(R.layout.adapter_mine_card, data);
    }

    @Override
    protected void convert(ViewHolder helper, MineCardBean.DataBean item) {
        GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(helper.bg, item.getImage1()).build());
        helper.t1.setText(item.getName());
        // For an amount of "198" this reads "¥198". A null amount prints as "¥null" by string
        // concatenation.
        helper.tPrice.setText("¥" + item.getAmount());
        // The end time is shown exactly as the bean holds it.
        helper.time.setText("有效期至：" + item.getEnd_time());
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.bg)
        ImageView bg;
        @BindView(R.id.t1)
        TextView t1;
        @BindView(R.id.t_price)
        TextView tPrice;
        @BindView(R.id.time)
        TextView time;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
