/*
 * Fills each row of the member-card list from a CardBean.DataBean: the card image, name, price,
 * sales count and a rule text. It also registers the buy button so taps reach the adapter's
 * item-child click listener. ViewHolder holds the row's views, and ButterKnife fills its fields
 * when the holder is built.
 */
package com.pg.publishinggroup.commen.ui.membercard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.CardBean;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<CardBean.DataBean, MemberAdapter.ViewHolder> {

    Context mContext;

    public MemberAdapter(@Nullable List<CardBean.DataBean> data, Context context) {
        super(R.layout.adapter_memeber_card, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, CardBean.DataBean item) {

        // The image is loaded into the bg view from the item's image1 value through the shared
        // Glide loader.
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(helper.bg, item.getImage1()).build();
        GlideImageLoader.getInstance().showImage(ops);



        // Only the two card names matched here (diamond and gold) recolour the buy text; any other
        // name leaves whatever colour the recycled row view already had.
        switch (item.getName()) {
            case "钻石卡会员":
                helper.buy.setTextColor(mContext.getResources().getColor(R.color.card_bg));//钻石
                break;
            case "金卡会员":
                helper.buy.setTextColor(mContext.getResources().getColor(R.color.tab_selected));//金
                break;
        }


        helper.t1.setText(item.getName());
        helper.tPrice.setText(item.getAmount());
        helper.buyNum.setText("已订购: " + item.getSale_num() + " 人 ");


        // The same rule string resource is shown for every card, and each letter a in it becomes a
        // CRLF line break, so "xay" displays as x and y on two lines.
        String rule = mContext.getResources().getString(R.string.member_z);
        rule = rule.replace("a", "\r\n");
        helper.rule.setText(rule);

        // Without this registration, taps on the buy button would not reach the listener that
        // MemberCardActivity sets.
        helper.addOnClickListener(R.id.buy);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.bg)
        ImageView bg;
        @BindView(R.id.t1)
        TextView t1;
        @BindView(R.id.t_price)
        TextView tPrice;
        @BindView(R.id.buy_num)
        TextView buyNum;
        @BindView(R.id.rule)
        TextView rule;
        @BindView(R.id.buy)
        Button buy;

        /**
         * ButterKnife.bind assigns the annotated fields from the views found in view.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
