/*
 * Feeds a RecyclerView list of book categories in which one row at a time is drawn as selected.
 * The caller puts rows in with setDatas and moves the highlight with setPosition, and both redraw
 * every row. onBindViewHolder picks the selected or plain look by comparing each row's index with
 * the stored index. A tap only passes the row index to the listener; the adapter never moves the
 * highlight on its own, so the caller must call setPosition to change it.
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
import com.pg.publishinggroup.apiservices.model.BookTypeBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SortLeftAdapter extends RecyclerView.Adapter<SortLeftAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list: setDatas copies the entries in, so later edits to the caller's
     * list do not change the rows until setDatas is called again.
     */
    private List<BookTypeBean.DataBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row, starting at the first row; an index outside the list leaves no
     * row highlighted.
     */
    private int mPosition = 0;
    private OnItemClickListener onItemClickListener;

    public SortLeftAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<BookTypeBean.DataBean> datas) {
        this.datas.clear();
        // A null argument makes addAll throw after the old rows have already been cleared.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<BookTypeBean.DataBean> getDatas() {
        // Returns the internal list itself, so edits made through it change the rows with no
        // redraw until a notify call.
        return datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_sort_left, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Both branches set background, text colour and marker, because a recycled holder still
        // carries the look of the row it was last bound to; e.g. with mPosition 2, row 2 gets a
        // white background, selected text colour and a visible marker, and every other row gets
        // the divider background, black text and a hidden marker.
        if (mPosition == position) {
            viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.tab_selected));
            viewHolder.v.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.main_adapter_divider));
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.Black));
            viewHolder.v.setVisibility(View.GONE);
        }
        BookTypeBean.DataBean dataBean = datas.get(position);
        viewHolder.title.setText(dataBean.getName());
        // The listener captures the index at bind time; it stays correct because setDatas and
        // setPosition both rebind every row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemOnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View v;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            v = itemView.findViewById(R.id.v);
        }
    }
}
