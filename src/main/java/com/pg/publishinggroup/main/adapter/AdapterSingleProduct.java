/*
 * A RecyclerView adapter over its own copy of the audio list. setDatas replaces the rows, and
 * setPosition moves the playing mark. Both redraw every row. Each bind chooses the play icon,
 * title and price text, and installs a click-debounced listener that passes the bound index to the
 * OnItemClickListener.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SingleListBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.interfaces.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 有声读物: audio items with title and price (免费 / 已购买), the playing one marked.
 */
public class AdapterSingleProduct extends RecyclerView.Adapter<AdapterSingleProduct.ViewHolder> {
    /**
     * The adapter owns this list. setDatas copies into it instead of keeping the caller's list.
     */
    private List<SingleListBean.DataBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * -1 means no row is marked as playing.
     */
    private int mPosition = -1;
    private OnItemClickListener onItemClickListener;

    public AdapterSingleProduct(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * ds must not be null, because addAll would throw before anything is cleared.
     */
    public void setDatas(List<SingleListBean.DataBean> ds) {
        datas.clear();
        datas.addAll(ds);
        notifyDataSetChanged();
    }

    /**
     * This returns the live list, so callers can index it by the positions that clicks report.
     */
    public List<SingleListBean.DataBean> getDatas() {
        return datas;
    }

    /**
     * A full redraw is needed so that the previously marked row loses its playing icon too.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_single_product, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Only the row whose index equals mPosition gets product_playing. With -1, every row shows
        // the plain play icon.
        viewHolder.p.setImageResource(mPosition == i ? R.drawable.product_playing : R.drawable.product_list_play);
        SingleListBean.DataBean data = datas.get(i);
        viewHolder.t.setText(data.getTitle());
        String price = data.getPrice();
        // Bought takes priority over price. Free is an exact string match on "0.00", so a price of
        // "5.50" shows as "¥ 5.50".
        viewHolder.price.setText(data.isUser_buy() ? "已购买" : "0.00".equals(price) ? "免费" : "¥ " + price);
        // OnMultiClickListener drops a quick second tap, so a double tap reports the item only
        // once.
        viewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onItemClickListener != null) {
                    // i is the index captured when this row was bound.
                    onItemClickListener.onItemOnClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.p)
        ImageView p;
        @BindView(R.id.t)
        TextView t;
        @BindView(R.id.price)
        TextView price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
