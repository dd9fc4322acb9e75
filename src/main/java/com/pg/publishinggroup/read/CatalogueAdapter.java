/*
 * RecyclerView adapter for a chapter list. Each row shows the chapter title and a charge marker
 * when is_need_buy is "1". setList replaces the data and redraws every row. A row click passes its
 * position to the listener given to the constructor.
 */
package com.pg.publishinggroup.read;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.BookContentBean;

import java.util.List;

public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.ViewHolder> {
    private List<BookContentBean.DataBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public CatalogueAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * setList must have been called first, because mList stays null until then.
     */
    public BookContentBean.DataBean getItem(int position) {
        return mList.get(position);
    }


    @NonNull
    @Override
    public CatalogueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_j_catlog, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogueAdapter.ViewHolder viewHolder, final int position) {
        BookContentBean.DataBean dataBean = mList.get(position);
        viewHolder.mTextView.setText(dataBean.getTitle());

        String is_need_buy = dataBean.getIs_need_buy();
        // Calling equals on the constant also covers a null value, which hides the marker.
        if ("1".equals(is_need_buy)) {
            viewHolder.charge.setVisibility(View.VISIBLE);
        } else {
            // GONE, rather than INVISIBLE, lets the title take the space the marker would use.
            viewHolder.charge.setVisibility(View.GONE);
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the one captured when the row was bound, so it is correct only
                    // while the list is unchanged since then.
                    mOnItemClickListener.onClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    public void setList(List<BookContentBean.DataBean> list) {
        // The list is kept by reference and every row is redrawn.
        mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClicked(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        TextView charge;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.t);
            charge = itemView.findViewById(R.id.p);
        }
    }
}
