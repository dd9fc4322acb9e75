/*
 * Lists chapter titles from PageChapterBean entries, one text row each in the adapter_catalog
 * layout, with no click handling. setDatas swaps in new entries and redraws. mContext is kept, but
 * only the inflater built from it is used.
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
import com.pg.publishinggroup.apiservices.model.PageChapterBean;

import java.util.ArrayList;
import java.util.List;

public class PCatalogAdapter extends RecyclerView.Adapter<PCatalogAdapter.ViewHolder> {

    private List<PageChapterBean.DataBean> datas = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public PCatalogAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }


    /**
     * The entries are copied, not kept by reference, so changes to the caller's list do not reach
     * the rows. Passing null throws NullPointerException from addAll.
     */
    public void setDatas(List<PageChapterBean.DataBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(R.layout.adapter_catalog, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        final PageChapterBean.DataBean dataBean = datas.get(i);
        viewHolder.titleText.setText(dataBean.getTitle());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The single text view is found once here, so onBindViewHolder only sets the title on
            // it.
            titleText = itemView.findViewById(R.id.t);

        }
    }
}
