/*
 * Shows the settings menu as a list of titles read from a string-array resource. The row at
 * position 5 is drawn in grey and all other rows in the main text colour. A tap on a row passes
 * that row's position to the listener, if one has been set.
 */
package com.pg.publishinggroup.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {

    private String[] titles;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public SettingAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // The titles are read once here, so the row count and labels are fixed for the life of the
        // adapter.
        titles=mContext.getResources().getStringArray(R.array.mine_setting);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }


    @NonNull
    @Override
    public SettingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_setting, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingAdapter.ViewHolder viewHolder, final int i) {

        viewHolder.t.setText(titles[i]);
        // The colour is set in both branches so a recycled row never keeps the grey from position
        // 5; for example, row 5 is grey and row 4 is main colour.
        if(i==5){
            viewHolder.t.setTextColor(ContextCompat.getColor(mContext, R.color.card_bg_grey));
        } else {
            viewHolder.t.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
        }

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. The reported i is the position the row had when it was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemOnClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives 0 rows instead of throwing.
        return titles==null?0:titles.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView t;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The single title view is found by id once per holder and reused on every bind.
            t = (TextView) itemView.findViewById(R.id.t);
        }
    }
}
