/*
 * Lists chapter titles from BookContentBean entries as plain text rows, with no click handling.
 * setDatas replaces the whole list and redraws it. mContext is stored, but only the inflater built
 * from it is used.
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
import com.pg.publishinggroup.apiservices.model.BookContentBean;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ViewHolder> {

    private List<BookContentBean.DataBean> datas = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public CatalogAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list can change afterwards
     * without affecting the rows. A null list throws NullPointerException from addAll.
     */
    public void setDatas(List<BookContentBean.DataBean> list) {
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
        final BookContentBean.DataBean dataBean = datas.get(i);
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
            // The text view is looked up once per holder, so each bind only has to set the title.
            titleText = itemView.findViewById(R.id.t);

        }
    }
}
