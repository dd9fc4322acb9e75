/*
 * Shows the recommendation images, one row per item, each loaded from its image address with
 * Glide, and reports the tapped position to an OnItemClickListener. The adapter keeps the list it
 * is given rather than a copy, so changes the caller makes to that list show once the adapter is
 * notified. A null list counts as empty.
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
import com.example.ibaselib.interfaces.OnMultiClickListener;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.MainBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.util.List;

public class AdapterType1 extends RecyclerView.Adapter<AdapterType1.ViewHolder> {
    private static String TAG = "= 为您推荐";
    private Context mContext;
    private LayoutInflater inflater;
    private List<MainBean.DataBean.RecommendBean> list;
    private OnItemClickListener onItemClickListener;

    public AdapterType1(Context context, List<MainBean.DataBean.RecommendBean> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public AdapterType1.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = inflater.inflate(R.layout.adapter_main_type_1_item, viewGroup, false);
        return new AdapterType1.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Only the recommendation's image is bound; i stays within the list because getItemCount
        // reads the same list.
        MainBean.DataBean.RecommendBean recommendBean = list.get(i);
        String image = recommendBean.getImage();
        Glide.with(mContext)
                .load(image)
                .into(viewHolder.image);

        viewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes the position the row was bound at.
                if (onItemClickListener !=null){
                    onItemClickListener.onItemOnClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image view is looked up directly rather than through ButterKnife. If the row
            // layout lacks R.id.i, findViewById returns null and image stays null.
            image = itemView.findViewById(R.id.i);
        }
    }
}
