/*
 * A RecyclerView adapter over a private copy of the 猜你喜欢 list. Each bind sets the name, asks
 * GlideImageLoader to load the cover into the row's image, and installs a click listener. That
 * listener passes the bound index to the OnItemClickListener when one is set. Callers map the
 * index back through getDatas().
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MainBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the home page's 猜你喜欢 books (cover and name). Clicks report the position in getDatas().
 */
public class AdapterType10 extends RecyclerView.Adapter<AdapterType10.ViewHolder> {

    /**
     * The list is owned by the adapter and refilled in place by setDatas, so references from
     * getDatas stay valid.
     */
    private List<MainBean.DataBean.LikeBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public AdapterType10(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void setDatas(List<MainBean.DataBean.LikeBean> list) {
        // list must be non-null. Clearing first means a shorter list leaves no stale rows behind.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This returns the live list, not a copy. Changes made through it do not refresh the view
     * until notifyDataSetChanged is called.
     */
    public List<MainBean.DataBean.LikeBean> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_main_grid, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        MainBean.DataBean.LikeBean bean = datas.get(i);
        viewHolder.title.setText(bean.getName());
        // The options pair the recycled row's ImageView with this row's cover URL. Every bind
        // requests the image again.
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(viewHolder.coverImage, bean.getCover()).build();
        GlideImageLoader.getInstance().showImage(ops);
        // A fresh listener is set on each bind, so a recycled row reports its new index, not the
        // old one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener has been set.
                if (onItemClickListener != null) {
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
        /**
         * The ids i and t must exist in adapter_main_grid for ButterKnife to bind them.
         */
        @BindView(R.id.i)
        ImageView coverImage;
        @BindView(R.id.t)
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
