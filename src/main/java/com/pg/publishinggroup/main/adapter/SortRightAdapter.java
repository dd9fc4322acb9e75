/*
 * Feeds a RecyclerView list of sub-category entries, each drawn with a name, a book count and an
 * image loaded through the Glide-based image loader. setDatas copies new entries into the
 * adapter's own list and clear empties it, and both redraw every row. A tap on a row passes its
 * index to the registered listener through OnMultiClickListener.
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

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ChildBookTypeBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.interfaces.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class SortRightAdapter extends RecyclerView.Adapter<SortRightAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Owned list: setDatas copies entries into it, and getDatas hands out this same list rather
     * than a copy, so callers read entries by the index the click listener reports.
     */
    private List<ChildBookTypeBean.DataBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public SortRightAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setDatas(List<ChildBookTypeBean.DataBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<ChildBookTypeBean.DataBean> getDatas() {
        return datas;
    }


    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_sort_right, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        ChildBookTypeBean.DataBean dataBean = datas.get(position);
        viewHolder.title.setText(dataBean.getName());
        // The count text is rebuilt on every bind, with the entry's book count placed between two
        // fixed pieces of text.
        viewHolder.num.setText("共" + dataBean.getBook_num() + "本");
        // Each bind hands this holder's ImageView and the current entry's image to the loader, so
        // a recycled holder is given the new row's image.
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(viewHolder.i, dataBean.getImage()).build();
        GlideImageLoader.getInstance().showImage(ops);
        // The captured index is the one at bind time; setDatas and clear rebind all rows, so it
        // matches getDatas until the next change.
        viewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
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
        ImageView i;
        TextView title, num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            i = itemView.findViewById(R.id.i);
            title = itemView.findViewById(R.id.title);
            num = itemView.findViewById(R.id.num);
        }
    }
}
