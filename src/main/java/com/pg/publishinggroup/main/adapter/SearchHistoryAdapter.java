/*
 * Shows stored search keywords in a plain RecyclerView. The adapter keeps its own list, filled by
 * setDatas and emptied by clear, and inflates adapter_search_history as one bare TextView per row.
 * Row taps go to an OnItemClickListener, and the host maps the reported index back through
 * getDatas to find the keyword.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.db.HistoryBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored search keywords, one row each. Clicks report the position in getDatas().
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    /**
     * Owned by the adapter. setDatas copies the elements into it, so adding to or removing from
     * the caller's list later does not change the rows.
     */
    private List<HistoryBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void setDatas(List<HistoryBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changing it without a notify call leaves the rows out of
     * step.
     */
    public List<HistoryBean> getDatas() {
        return datas;
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_search_history, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.t.setText(datas.get(i).getContent());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // i is the position at bind time, captured through the final parameter. It is
                    // read as an index into getDatas.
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
        TextView t;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout's root is itself the TextView, so a cast replaces a view lookup.
            t = (TextView) itemView;
        }
    }
}
