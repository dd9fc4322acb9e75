/*
 * A RecyclerView adapter over a copied list of reviewer types. Each row shows a name, and
 * setmPosition picks the one row that is colored tab_selected while every other row uses
 * main_text_color. A click passes the row's current adapter position to the OnItemClickListener,
 * and the caller can turn it into an item with getItem.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ChoiceReViewBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviewer types by name; the one set with setmPosition is marked.
 */
public class ChoiceReviewAdapter extends RecyclerView.Adapter<ChoiceReviewAdapter.ViewHolder> {
    /**
     * The context is kept only to look up the two text colors when binding.
     */
    private Context mContext;
    private LayoutInflater inflater;
    private List<ChoiceReViewBean.DataBean> datas = new ArrayList<>();
    /**
     * -1 matches no row, so every name starts in the normal color.
     */
    private int mPosition = -1;
    private OnItemClickListener onItemClickListener;

    public ChoiceReviewAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDatas(List<ChoiceReViewBean.DataBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Index positions come from click callbacks. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public ChoiceReViewBean.DataBean getItem(int position) {
        return datas.get(position);
    }

    /**
     * Every row is redrawn so that the previously marked row returns to the normal color.
     */
    public void setmPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_choice_review, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.t.setText(datas.get(position).getName());
        holder.t.setTextColor(mContext.getResources().getColor(position == mPosition ? R.color.tab_selected : R.color.main_text_color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so the value matches the current
                    // list. It is RecyclerView.NO_POSITION (-1) if the row is mid-removal.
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
        @BindView(R.id.t)
        TextView t;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
