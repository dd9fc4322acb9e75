/*
 * Draws a fixed menu from two built-in arrays, one row per entry, and hands the tapped row's
 * position to a single listener. Row count comes from the icon array, while each row also reads
 * the label at the same index, so the two arrays must stay the same length and in the same order.
 */
package com.pg.publishinggroup.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pg.publishinggroup.R;

public class MineOptionsAdapter extends RecyclerView.Adapter<MineOptionsAdapter.ViewHolder> {

    /**
     * Icons and labels pair by index: icon 0 goes with label 0, and so on through index 5.
     */
    private int icons[] = {R.drawable.mine_order, R.drawable.mine_book, R.drawable.mine_comment,
            R.drawable.mine_review, R.drawable.mine_author_2, R.drawable.mine_author};

    private String tabs[] = {"我的订单", "我的电子书", "我的评论","我的观后感", "升级为编辑", "升级为作者"};

    private Context mContext;
    private LayoutInflater inflater;
    private OnItemOnClickListener onItemOnClickListener;

    public MineOptionsAdapter(Context mContext) {
        this.mContext = mContext;
        inflater=LayoutInflater.from(mContext);
    }

    public interface OnItemOnClickListener{
        void onItemClick(int position);
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=inflater.inflate(R.layout.adapter_mine_options,null,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Both lookups use the adapter position, which stays within 0 to 5 because getItemCount
        // returns icons.length.
        int icon=icons[position];
        String tab=tabs[position];
        viewHolder.icon.setImageResource(icon);
        viewHolder.tab.setText(tab);
        // With six entries getItemCount()-1 is 5, so only the bottom row hides its divider.
        if (position==getItemCount()-1){
            viewHolder.divider.setVisibility(View.GONE);
        }

        // The listener is read at click time, so one set after binding still receives taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOnClickListener!=null){
                    onItemOnClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }


    /**
     * Views are looked up by id directly rather than through ButterKnife.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView icon;
        TextView tab;
        View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.icon);
            tab=itemView.findViewById(R.id.tab);
            divider=itemView.findViewById(R.id.v);
        }
    }
}
