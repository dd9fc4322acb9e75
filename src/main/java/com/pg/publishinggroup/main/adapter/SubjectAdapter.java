/*
 * Binds subject list beans to adapter_subject rows. convert sets the title and passes the cover
 * url to the shared Glide image loader, with the row's ImageView as the target. The ViewHolder
 * binds both views once through ButterKnife, so each convert only sets content.
 */
package com.pg.publishinggroup.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SubjectBean;

import java.util.List;

/**
 * Subject (专题) list rows: cover and title.
 */
public class SubjectAdapter extends BaseQuickAdapter<SubjectBean.DataBean.ListBean, SubjectAdapter.ViewHolder> {

    public SubjectAdapter(@Nullable List<SubjectBean.DataBean.ListBean> data) {
        super(R.layout.adapter_subject, data);
    }

    @Override
    protected void convert(ViewHolder helper, SubjectBean.DataBean.ListBean item) {
        helper.title.setText(item.getTitle());
        // New options are built on every bind, so a recycled row is aimed at its current item's
        // cover.
        ImageLoaderOptions ops = new ImageLoaderOptions.Builder(helper.cover, item.getCover()).build();
        GlideImageLoader.getInstance().showImage(ops);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.i)
        ImageView cover;
        @BindView(R.id.t)
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
