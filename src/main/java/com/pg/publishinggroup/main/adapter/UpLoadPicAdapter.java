/*
 * Shows a RecyclerView of picked images followed by one trailing footer row that holds an add
 * button. getItemCount is the image count plus one, and getItemViewType marks only the last index
 * as the footer. onCreateViewHolder inflates the layout matching that type, and onBindViewHolder
 * either loads the image source with Glide or wires the add button. HideAddListener lets the
 * caller adjust the footer each time it is bound. getHolder returns the holder for an index
 * whether or not that row is laid out.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.interfaces.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class UpLoadPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Image sources passed to Glide.load: indexes 0 to size-1 map to these entries, and index size
     * is the footer.
     */
    private List<String> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than CONTENT builds the footer.
     */
    private static int CONTENT = 0;
    private static int FOOTER = 1;
    private HideAddListener hideAddListener;

    public UpLoadPicAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setDatas(List<String> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setHideAddListener(HideAddListener hideAddListener) {
        this.hideAddListener = hideAddListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == CONTENT) {
            View view = inflater.inflate(R.layout.adapter_wirte_comment_pic, viewGroup, false);
            holder = new ContentViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_wirte_comment_footer, viewGroup, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The branch is chosen by holder class, not by position; only the last index is the
        // footer, so a ContentViewHolder's position is always below datas.size().
        if (viewHolder instanceof ContentViewHolder) {
            Glide.with(mContext).load(datas.get(position)).into(((ContentViewHolder) viewHolder).i);
        } else {
            ((FooterViewHolder) viewHolder).add.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemOnClick(position);
                }
            });
            // Runs on every footer bind, after the click is wired, so the caller sees the current
            // footer holder each time the list is redrawn.
            if (hideAddListener != null)
                hideAddListener.hide((FooterViewHolder) viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the image count, so an empty list still yields a single footer row.
        return getContentCount() + 1;
    }

    public int getContentCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. with 2 images getItemCount is 3, so position 2 is FOOTER and positions 0 and 1 are
        // CONTENT.
        if (position == getItemCount() - 1) {
            return FOOTER;
        } else {
            return CONTENT;
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView i;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            i = itemView.findViewById(R.id.i);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ImageView add;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            add = itemView.findViewById(R.id.add);
        }
    }

    public interface HideAddListener {
        void hide(FooterViewHolder viewHolder);
    }

    /**
     * Returns the holder for index, or null when there is no RecyclerView, no adapter, an empty
     * adapter, an index outside 0..count-1, or a row that is not laid out while the pool holds no
     * holder of its type.
     */
    public RecyclerView.ViewHolder getHolder(RecyclerView rv, int index) {
        if (null == rv ||
                null == rv.getAdapter() ||
                0 == rv.getAdapter().getItemCount()) {
            return null;
        }
        int count = rv.getAdapter().getItemCount();
        // E.g. with count 3 only indexes 0, 1 and 2 pass; -1 or 3 return null.
        if (0 > index || (count - 1) < index) {
            return null;
        }
        RecyclerView.ViewHolder rlt = rv.findViewHolderForAdapterPosition(index);
        if (null == rlt) {
            // Not laid out: take a recycled holder of the index's type out of the pool and bind it
            // to the index, so it is neither another row's nor reused elsewhere
            RecyclerView.RecycledViewPool pool = rv.getRecycledViewPool();
            int type = rv.getAdapter().getItemViewType(index);
            rlt = pool.getRecycledViewCount(type)==0 ? null: pool.getRecycledView(type);
            if (null != rlt) rv.getAdapter().bindViewHolder(rlt, index);
        }
        return rlt;
    }
}
