/*
 * Shows a user's books as rows of cover image and name in a RecyclerView, reporting taps by
 * position. Callers fill it with setDatas, which replaces the adapter's own list and refreshes
 * every row. onBindViewHolder then reads that list by position, and a listener set with
 * setOnItemClickListener receives the tapped position, which getItem turns back into the book.
 */
package com.pg.publishinggroup.mine.adapter;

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
import com.pg.publishinggroup.apiservices.model.MineBookBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.interfaces.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.ViewHolder> {

    /**
     * Owned by the adapter and never replaced, so setDatas copies into it instead of keeping the
     * caller's list.
     */
    private List<MineBookBean.DataBean> datas=new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1.
     */
    public MineBookBean.DataBean getItem(int positon){
        return datas.get(positon);
    }

    public BookShelfAdapter(Context mContext) {
        this.mContext = mContext;
        inflater= LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<MineBookBean.DataBean> list){
        // Clear-then-add replaces the contents; a null list makes addAll throw after the old items
        // are already cleared.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BookShelfAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView, which attaches the view itself.
        View view=inflater.inflate(R.layout.adapter_member_grid,viewGroup,false);
        BookShelfAdapter.ViewHolder viewHolder=new BookShelfAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookShelfAdapter.ViewHolder viewHolder, int position) {
        // The try-read badge is hidden on every row.
        viewHolder.tryRead.setVisibility(View.GONE);
        MineBookBean.DataBean book= datas.get(position);
        ImageLoaderOptions ops=new ImageLoaderOptions.
                Builder(viewHolder.cover,book.getCover()).build();
        GlideImageLoader.getInstance().showImage(ops);
        viewHolder.bookName.setText(book.getBook_name());
        // The click reports the position captured at bind time; with no listener set, taps do
        // nothing.
        viewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemOnClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.i)
        ImageView cover;
        @BindView(R.id.try_read)
        ImageView tryRead;
        @BindView(R.id.t)
        TextView bookName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
