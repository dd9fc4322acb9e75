/*
 * Shows a list of photos, one image per String entry, by passing each entry to GlideImageLoader as
 * the image source. The holder finds its image view once when it is created, so convert only has
 * to start the load. Rows have no click handling.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;

import java.util.List;

public class ReViewPhotoAdapter extends BaseQuickAdapter<String, ReViewPhotoAdapter.ViewHolder> {
    public ReViewPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_review_detail, data);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(helper.photoImage, item).build();
        GlideImageLoader.getInstance().showImage(ops);

    }

    class ViewHolder extends BaseViewHolder {
        ImageView photoImage;

        public ViewHolder(View view) {
            super(view);
            // photoImage must exist in adapter_review_detail; convert uses it for every entry
            // without a null check.
            photoImage = view.findViewById(R.id.i);
        }
    }
}
