/*
 * Lists downloaded items as rows with a play button, title, type label and price, and reports taps
 * to listeners set by the host. Row taps go to the OnItemClickListener and play-button taps to the
 * PlayListener, both with the position the row was bound at. mPosition marks the one row drawn
 * with the playing icon, and setPosition redraws every row. longPosition records the last
 * long-pressed row, and getLongPosition exposes it to whatever handles the row's one context-menu
 * entry.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.SingleDownListBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;
import com.pg.publishinggroup.interfaces.OnMultiClickListener;
import com.pg.publishinggroup.interfaces.PlayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载
 */

public class AdapterDownload extends RecyclerView.Adapter<AdapterDownload.ViewHolder> {
    private static String TAG = "==AdapterDownload";
    private Context mContext;
    private List<SingleDownListBean.DataBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The row shown as playing. The start value -1 matches no row, so every row shows the plain
     * play icon until setPosition is called.
     */
    private int mPosition = -1;
    /**
     * The long-pressed row, which the context menu acts on.
     */
    private int longPosition = -1;
    private OnItemClickListener onItemClickListener;
    private PlayListener playListener;

    public AdapterDownload(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Throws for a position outside the current list, as ArrayList.get does.
     */
    public SingleDownListBean.DataBean getItem(int position) {
        return datas.get(position);
    }

    /**
     * Copies the given items into the adapter's own list, replacing the old ones, then redraws
     * every row.
     */
    public void setDatas(List<SingleDownListBean.DataBean> ds) {
        datas.clear();
        datas.addAll(ds);
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    public int getLongPosition() {
        return longPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.adapter_main_download, viewGroup, false);
        return new AdapterDownload.ViewHolder(view);
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        // Each bind picks the icon from mPosition. This is why setPosition redraws all rows: both
        // the old playing row and the new one need a fresh icon.
        if (mPosition == i) {
            viewHolder.playButton.setImageResource(R.drawable.product_playing);
        } else {
            viewHolder.playButton.setImageResource(R.drawable.product_list_play);
        }

        if (datas.size() != 0) {
            SingleDownListBean.DataBean data = datas.get(i);
            viewHolder.title.setText(data.getTitle());
            String type = data.getType();
            String typeStr = "";
            // Maps the type code to a label: "1", "2" and "3" each get their own text, and any
            // other code leaves the label empty.
            switch (type) {
                case "1":
                    typeStr = "免费";
                    break;
                case "2":
                    typeStr = "普通";
                    break;
                case "3":
                    typeStr = "高级";

            }
            viewHolder.type.setText(typeStr);
            viewHolder.price.setText(data.getPrice());
        }

        // i is the position at bind time. Rows are redrawn through notifyDataSetChanged whenever
        // setDatas or setPosition runs, so the captured value is renewed after each change made
        // through this adapter.
        viewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemOnClick(i);
                }
            }
        });

        // The position is read from the holder at the moment of the press, not taken from the
        // captured i.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Keeps the long-pressed row for the menu. Returning false leaves the long click
                // unconsumed, so the context menu still opens.
                longPosition = viewHolder.getLayoutPosition();
                return false;
            }
        });

        // The play button is passed along with the position, so the listener can work on that
        // exact view.
        viewHolder.playButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (playListener != null) {
                    playListener.play(i, viewHolder.playButton);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Drops the long-click listener when the row leaves the screen; onBindViewHolder sets a
        // new one when the holder is used again.
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    /**
     * Holds one row's views. As a context-menu listener, it supplies the menu for that row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        @BindView(R.id.p)
        ImageView playButton;
        @BindView(R.id.t)
        TextView title;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.stick)
        Button stick;
        @BindView(R.id.delete)
        Button delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The menu has one entry, whose item id is R.id.delete, the same id as the row's
            // delete button.
            menu.add(0, R.id.delete, 0, "删除");
        }
    }

}
