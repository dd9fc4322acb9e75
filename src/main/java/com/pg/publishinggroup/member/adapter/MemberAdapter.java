/*
 * Shows a grid of books followed by one trailing footer item in a RecyclerView. getItemCount adds
 * footerCount to the number of books, getItemViewType marks the last position as FOOTER, and
 * onCreateViewHolder picks the grid or footer layout by that type. onBindViewHolder fills each
 * book cell with its name, its cover (loaded through GlideImageLoader) and a try-read marker. Taps
 * on a book report its position and taps on the footer call onAddClick, both through the one
 * OnItemClickListener. A long press stores the adapter position in mPosition before calling
 * OnItemLongClickListener.
 */
package com.pg.publishinggroup.member.adapter;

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
import com.pg.publishinggroup.apiservices.model.MemberReadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @function book grid of the member page, followed by a footer item
 */
public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids compared in getItemViewType and onCreateViewHolder; the two values must stay
     * different.
     */
    private static int CONTENT = 0;
    private static int FOOTER = 1;
    /**
     * Number of items appended after the books; the position test in getItemViewType relies on the
     * footer coming last.
     */
    private int footerCount = 1;
    private Context mContext;
    private LayoutInflater inflater;
    private List<MemberReadBean.DataBean> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Selected position, written by setPosition or by a long press; reading it does not affect
     * binding.
     */
    private int mPosition;

    /**
     * Starts with the field's empty list, so getContentCount is 0 and only the footer shows.
     */
    public MemberAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public MemberAdapter(Context context, List<MemberReadBean.DataBean> datas) {
        this.mContext = context;
        // The caller's list is kept, not copied, so setDatas later clears and refills that same
        // list. A null list counts as zero books in getContentCount, and setDatas replaces it.
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Every change redraws the whole list.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setDatas(List<MemberReadBean.DataBean> list) {
        // The copy is taken before clear, so passing in the list returned by getDatas does not
        // empty it before addAll runs.
        List<MemberReadBean.DataBean> copy = new ArrayList<>(list);
        // Covers an adapter built with a null list.
        datas = datas == null ? new ArrayList<MemberReadBean.DataBean>() : datas;
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    public List<MemberReadBean.DataBean> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == CONTENT) {
            View view = inflater.inflate(R.layout.adapter_member_grid, null, false);
            return new MemberAdapter.ViewHolder(view);
        } else if (viewType == FOOTER) {
            View view = inflater.inflate(R.layout.adapter_member_footer, null, false);
            return new MemberAdapter.FooterViewHolder(view);
        }
        // getItemViewType only returns CONTENT or FOOTER, so this null is not reached through it.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            // Book positions match indexes in datas because the footer is the last position.
            MemberReadBean.DataBean book = datas.get(position);
            ((ViewHolder) viewHolder).title.setText(book.getName());
            ImageLoaderOptions ops = new ImageLoaderOptions.Builder(((ViewHolder) viewHolder).image, book.getCover())
                    .build();
            GlideImageLoader.getInstance().showImage(ops);
            int order_book = book.getOrder_book();
            // 0 shows the try-read marker and 1 hides it; any other value leaves whatever
            // visibility the recycled cell had from its last binding.
            switch (order_book) {
                case 0:
                    ((ViewHolder) viewHolder).tryRead.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ((ViewHolder) viewHolder).tryRead.setVisibility(View.GONE);
                    break;
            }
            // The listener field is read at tap time, so a listener set after binding is still
            // used; the position is the one captured when the cell was bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemOnClick(position);
                    }
                }
            });

        } else if (viewHolder instanceof FooterViewHolder) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAddClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 books getItemCount is 4, and position 3 gives 1 + 3 == 4, so it is the
        // footer; positions 0 to 2 are books.
        if (footerCount + position == getItemCount()) {
            return FOOTER;
        }
        return CONTENT;
    }

    @Override
    public int getItemCount() {
        return getContentCount() + footerCount;
    }

    private int getContentCount() {
        // A null list counts as no books, leaving only the footer.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        ImageView tryRead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.i);
            title = itemView.findViewById(R.id.t);
            tryRead = itemView.findViewById(R.id.try_read);
            itemView.setClickable(true);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending, and that value is passed on unchanged.
                    mPosition = getAdapterPosition();
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onLongClick(mPosition);
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * A single listener handles both book taps and footer taps.
     */
    public interface OnItemClickListener {

        void onItemOnClick(int position);

        void onAddClick();
    }

    public interface OnItemLongClickListener {
        void onLongClick(int position);
    }
}
