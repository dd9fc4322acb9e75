/*
 * Shows a short grid of book covers with titles for one home-page section. The items come from one
 * of three lists: new books, a category's books set through setData4, or the list set through
 * setChildLists. Each setter replaces its own list and redraws. The item count and the bound item
 * both come from whichever lists are non-empty, with later lists taking precedence. Taps report
 * the bound position to an OnItemClickListener, and the getters return the adapter's own lists.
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

public class AdapterMainGrid extends RecyclerView.Adapter<AdapterMainGrid.ViewHolder> {
    private static String TAG = "==AdapterMainGrid";
    private Context mContext;
    private List<MainBean.DataBean.NewbookBean> newBooks = new ArrayList<>();
    private List<MainBean.DataBean.AllCateBean.BooksBean> data4 = new ArrayList<>();
    private List<MainBean.DataBean.AllCateBean.BooksBean> childLists = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public AdapterMainGrid(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Each setter copies into the adapter's own list, so the caller's list is not kept.
     */
    public void setNewBookDatas(List<MainBean.DataBean.NewbookBean> newbooks) {
        newBooks.clear();
        newBooks.addAll(newbooks);
        notifyDataSetChanged();
    }

    public void setData4(List<MainBean.DataBean.AllCateBean.BooksBean> list) {
        data4.clear();
        data4.addAll(list);
        notifyDataSetChanged();
    }

    public void setChildLists(List<MainBean.DataBean.AllCateBean.BooksBean> list){
        childLists.clear();
        childLists.addAll(list);
        notifyDataSetChanged();
    }

    public List<MainBean.DataBean.NewbookBean> getNewBooks() {
        return newBooks;
    }

    public List<MainBean.DataBean.AllCateBean.BooksBean> getData4() {
        return data4;
    }

    public List<MainBean.DataBean.AllCateBean.BooksBean> getChildLists(){
        return childLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_main_grid, viewGroup, false);
        return new AdapterMainGrid.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Binding runs for every non-empty list in turn, and each later bind overwrites the title
        // and cover. So childLists wins over data4, which wins over newBooks.
        if (newBooks.size() > 0) {// 新书上架
            MainBean.DataBean.NewbookBean newbookBean = newBooks.get(i);
            bindNewBooks(newbookBean, viewHolder);
        }
        if (data4.size() > 0) {
            MainBean.DataBean.AllCateBean.BooksBean data4Bean = data4.get(i);
            bindHolder4(data4Bean, viewHolder);
        }

        if (childLists.size() > 0) {// 儿童读物
            MainBean.DataBean.AllCateBean.BooksBean data4Bean = childLists.get(i);
            bindHolder4(data4Bean,viewHolder);
        }

        // Reports the position the row was bound at, whichever list supplied the item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (onItemClickListener != null){
                   onItemClickListener.onItemOnClick(i);
               }
            }
        });
    }

    /**
     * Both bind helpers set the title and pass the cover address and the row's image view to
     * GlideImageLoader.
     */
    private void bindNewBooks(MainBean.DataBean.NewbookBean newbookBean, ViewHolder viewHolder) {
        String cover = newbookBean.getCover();
        viewHolder.title.setText(newbookBean.getName());
        ImageLoaderOptions build = new ImageLoaderOptions.Builder(viewHolder.coverImage, cover).build();
        GlideImageLoader.getInstance().showImage(build);

    }

    private void bindHolder4(MainBean.DataBean.AllCateBean.BooksBean bean, ViewHolder viewHolder) {
        String name = bean.getName();
        String cover = bean.getCover();
        viewHolder.title.setText(name);
        ImageLoaderOptions build = new ImageLoaderOptions.Builder(viewHolder.coverImage, cover).build();
        GlideImageLoader.getInstance().showImage(build);
    }

    @Override
    public int getItemCount() {
        // The count comes from the last non-empty list checked and is capped per list: 3 for
        // newBooks, 6 for data4, 3 for childLists. Example: newBooks with 5 items and the others
        // empty gives 3. data4 with 4 items gives 4 even if newBooks also has items, because data4
        // is checked later.
        int size = 0;
        if (newBooks.size() > 0) {
            size = newBooks.size() >= 3 ? 3 : newBooks.size();
        }
        if (data4.size() > 0) {
            size = data4.size() >= 6 ? 6 : data4.size();
        }

        if (childLists.size() > 0){
            size = childLists.size() >= 3 ? 3 : childLists.size();
        }

        return size;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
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
