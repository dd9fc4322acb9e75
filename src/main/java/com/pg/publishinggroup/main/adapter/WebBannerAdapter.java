/*
 * Feeds BannerLayout with one ImageView page per url. onCreateViewHolder inflates
 * adapter_web_banner, and onBindViewHolder loads the url at that position through the shared Glide
 * loader. It also sets a click listener that reports the position to the banner item listener. The
 * url list is kept by reference from the constructor, so changes the host makes to it show only
 * after a notify.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.example.ibaselib.views.recyclerviewbanner.BannerLayout;
import com.pg.publishinggroup.R;

import java.util.List;

/**
 * Pages of the home banner, one image url each; a click reports the page's position in urls.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.ViewHolder> {

    private Context mContext;
    private List<String> urls;
    /**
     * Optional. When it is unset, tapping a page does nothing.
     */
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.urls = urls;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_web_banner, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(viewHolder.image, urls.get(position)).build();
        GlideImageLoader.getInstance().showImage(ops);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    // position is the bound index into urls, captured through the final parameter.
                    onBannerItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages instead of throwing.
        return urls == null ? 0 : urls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The page layout's root is the ImageView itself, so a cast is enough.
            image = (ImageView) itemView;
        }
    }
}
