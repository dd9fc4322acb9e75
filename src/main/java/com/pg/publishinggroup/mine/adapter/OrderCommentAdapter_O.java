/*
 * Collects one comment per book of an order. Per-position state lives in two SparseArrays, texts
 * for typed text and pics for chosen picture paths, and onBindViewHolder rebuilds each recycled
 * row from them. Each ViewHolder wires its listeners once in its constructor and finds its current
 * row through its pos field. Text changes go into texts and out to the SaveEditListener context. A
 * grid tap reports the row to OnPicListener so the host can return paths through setPicList, and
 * the submit button reports the row to OnItemClickListener. setDatas clears both arrays, so texts
 * and pictures from before a reload are dropped.
 */
package com.pg.publishinggroup.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.OrderCommentBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.main.adapter.UpLoadPicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per book of an order awaiting a comment: cover, name, a text box, a picture grid ending
 * in an add tile, and a submit button. The Context given to the constructor must be the
 * SaveEditListener that keeps each row's latest text.
 */
public class OrderCommentAdapter_O extends RecyclerView.Adapter<OrderCommentAdapter_O.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<OrderCommentBean.DataBean> datas = new ArrayList<>();
    /**
     * Keyed by adapter position, not by view. This survives recycling, so a row scrolled away and
     * back gets its text again.
     */
    private SparseArray<String> texts = new SparseArray<>();
    /**
     * Also keyed by position. A position with no entry binds as an empty grid.
     */
    private SparseArray<List<String>> pics = new SparseArray<>();
    private SaveEditListener saveEditListener;
    private OnItemClickListener onItemClickListener;
    private OnPicListener onPicListener;

    public OrderCommentAdapter_O(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException at construction if the context does not implement
        // SaveEditListener.
        saveEditListener = (SaveEditListener) context;
    }

    /**
     * Replaces the rows (null: none) and forgets the texts and pictures of the old ones.
     */
    public void setDatas(List<OrderCommentBean.DataBean> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        texts.clear();
        pics.clear();
        notifyDataSetChanged();
    }

    public OrderCommentBean.DataBean getItem(int position) {
        return datas.get(position);
    }

    /** Submit button of a row. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Add tile of a row's picture grid. */
    public void setOnPicListener(OnPicListener listener) {
        onPicListener = listener;
    }

    /** Shows localPaths as the pictures of the row at position. */
    public void setPicList(ArrayList<String> localPaths, int position) {
        // Stores a copy, so the caller can reuse localPaths, and a null list throws here.
        // notifyItemChanged rebinds only this row, which pushes the list into that row's picture
        // adapter.
        pics.put(position, new ArrayList<>(localPaths));
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_order_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderCommentBean.DataBean item = datas.get(position);
        GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(holder.cover, item.getCover()).build());
        holder.name.setText(item.getBook_name());
        // pos is set first, so the text set here is also reported for this row.
        holder.pos = position;
        // For a position with no entry the SparseArray returns null, and the EditText shows it as
        // empty. The watcher then stores "" for that row.
        holder.edit.setText(texts.get(position));
        List<String> list = pics.get(position);
        // An empty list is still passed on, so a recycled grid drops the pictures of the row it
        // showed before.
        holder.picAdapter.setDatas(list != null ? list : new ArrayList<String>());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.edit)
        EditText edit;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.commit)
        Button commit;
        /**
         * One picture adapter per holder, created in the constructor and refilled on every bind.
         */
        UpLoadPicAdapter picAdapter;
        /**
         * Position this holder was last bound to. The listeners read it when an event fires
         * instead of capturing a position, because one holder serves many rows over time.
         */
        int pos;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Picture grid with three columns.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            picAdapter = new UpLoadPicAdapter(mContext);
            recyclerView.setAdapter(picAdapter);
            picAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemOnClick(int position) {
                    if (onPicListener != null) {
                        onPicListener.pic(pos);
                    }
                }
            });
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the text first so a later rebind restores it, then tells the host.
                    // For example, typing "好" in row 2 sets texts at 2 to "好" and calls
                    // SaveEdit(2, "好").
                    texts.put(pos, s.toString());
                    saveEditListener.SaveEdit(pos, s.toString());
                }
            });
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the row index. getItem(pos) maps it back to the book bean.
                        onItemClickListener.onItemOnClick(pos);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the Context passed to the constructor. It is called on every text change with
     * the row and its full current text.
     */
    public interface SaveEditListener {
        void SaveEdit(int position, String text);
    }

    /**
     * Called with the row whose picture grid was tapped. setPicList with that same row is the way
     * the chosen paths get back into the grid.
     */
    public interface OnPicListener {
        void pic(int position);
    }
}
