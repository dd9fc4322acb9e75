/*
 * Shows a list of book rows whose quantities the user changes in place. setData copies the
 * caller's items into the adapter's own list, and onBindViewHolder fills each row and attaches +
 * and - listeners. Each listener edits the bound item's book_num string, calls notifyItemChanged
 * so the row is rebound with the new number, and then tells the host the row's position. The items
 * are the caller's own objects, so the host reads the changed count from the same object or
 * through getItem.
 */
package com.pg.publishinggroup.commen.adapter;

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
import com.pg.publishinggroup.apiservices.model.BookBuyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单 (buy-now mode): the book bought now with cover, name, price and a quantity with - / +.
 * The item's book_num is changed before addNum / minus is called. OrderSureAdapter shows the cart's
 * rows the same way.
 */
public class BookBuyAdapter<T extends BookBuyBean.DataBean.CartlistBean> extends RecyclerView.Adapter<BookBuyAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter's own list, replaced as a whole by setData; the items in it are the caller's
     * objects.
     */
    private List<T> datas = new ArrayList<>();
    private AddNumListener addNumListener;
    private MinusNumListener minusNumListener;

    public BookBuyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * ds must not be null, since ArrayList.addAll throws on null; an empty list clears all rows.
     */
    public void setData(List<T> ds) {
        datas.clear();
        datas.addAll(ds);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setAddNumListener(AddNumListener listener) {
        this.addNumListener = listener;
    }

    public void setMinusNumListener(MinusNumListener listener) {
        this.minusNumListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_cart_book, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        final T item = datas.get(i);
        holder.name.setText(item.getBook_name());
        holder.price.setText("¥ " + item.getPrice());
        // book_num is a string and must hold a decimal integer, because both click handlers parse
        // it with Integer.parseInt.
        holder.num.setText(item.getBook_num());
        GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(holder.cover, item.getCover()).build());

        // The listeners are set again on each bind and capture that bind's item, so a recycled
        // holder acts on the item it now shows.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the row may have moved since it was
                // bound.
                int position = holder.getAdapterPosition();
                item.setBook_num(String.valueOf(Integer.parseInt(item.getBook_num()) + 1));
                // The quantity text is not set here; the rebind this call triggers reads the new
                // book_num, so "2" becomes "3".
                notifyItemChanged(position);
                if (addNumListener != null) {
                    addNumListener.addNum(position);
                }
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(item.getBook_num());
                // The quantity stays at least 1.
                if (num <= 1) {
                    return;
                }
                int position = holder.getAdapterPosition();
                item.setBook_num(String.valueOf(num - 1));
                notifyItemChanged(position);
                // This line is reached only when num was 2 or more, so a tap at 1 sends nothing to
                // the host.
                if (minusNumListener != null) {
                    minusNumListener.minus(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface AddNumListener {
        void addNum(int position);
    }

    public interface MinusNumListener {
        void minus(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.minus)
        TextView minus;
        @BindView(R.id.add)
        TextView add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
