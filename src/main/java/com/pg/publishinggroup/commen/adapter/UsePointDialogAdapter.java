/*
 * Lists the coupons a user may apply and marks one of them as chosen. A tap only reports the row's
 * position through OnItemClickListener. The mark moves only when the host calls setPosition, which
 * redraws every row so that the old and new marks both update.
 */
package com.pg.publishinggroup.commen.adapter;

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
import com.pg.publishinggroup.apiservices.model.CouponsBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券: coupon rows (name, amount and threshold, validity); the row set by setPosition is
 * marked as chosen.
 */
public class UsePointDialogAdapter extends RecyclerView.Adapter<UsePointDialogAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter's own list, replaced as a whole by setData; ds must not be null.
     */
    private List<CouponsBean.DataBean.CouponBean> datas = new ArrayList<>();
    /**
     * -1 means no coupon is chosen.
     */
    private int mPosition = -1;
    private OnItemClickListener onItemClickListener;

    public UsePointDialogAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * mPosition is kept across new data, so the mark then falls on whichever row sits at that
     * index.
     */
    public void setData(List<CouponsBean.DataBean.CouponBean> ds) {
        datas.clear();
        datas.addAll(ds);
        notifyDataSetChanged();
    }

    public CouponsBean.DataBean.CouponBean getItem(int position) {
        return datas.get(position);
    }

    public void setPosition(int position) {
        // Any value outside 0 to size-1, such as -1, leaves every row unmarked.
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_use_point, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        CouponsBean.DataBean.CouponBean item = datas.get(i);
        // Each bind sets one of the two drawables, so a recycled row never keeps the previous
        // row's mark.
        holder.sel.setImageResource(i == mPosition ? R.drawable.invoice_checked : R.drawable.invoice_uncheck);
        holder.name.setText(item.getName());
        // Money 10 and condition 100 give "¥ 10  满100元可用".
        holder.des.setText("¥ " + item.getMoney() + "  满" + item.getCondition() + "元可用");
        holder.time.setText(item.getStart_time() + " 至 " + item.getEnd_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time; the adapter does not select the row
                    // itself.
                    onItemClickListener.onItemOnClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sel)
        ImageView sel;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.des)
        TextView des;
        @BindView(R.id.time)
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
