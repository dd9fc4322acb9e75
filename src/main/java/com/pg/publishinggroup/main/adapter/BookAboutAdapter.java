package com.pg.publishinggroup.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ibaselib.utils.ScreenUtil;
import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.AboutBookBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows related books as fixed-width tiles with a cover and a name, and reports taps by position
 * to an optional listener. The tile width is computed once in the constructor from the window
 * width and applied to every view created. setDatas replaces the whole list and redraws it.
 * getDatas returns that same list, so a caller can look up the tapped entry by the reported
 * position.
 */
public class BookAboutAdapter extends RecyclerView.Adapter<BookAboutAdapter.ViewHolder> {

    private Activity mContext;
    private LayoutInflater inflater;
    int width;
    int itemWidth;
    private OnItemClickListener onItemClickListener;
    private ArrayList<AboutBookBean.DataBean> datas = new ArrayList<>();
    public BookAboutAdapter(Activity mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        width = ScreenUtil.getWindowWidth(mContext);
        // Three tiles share the width left after subtracting 30 dp twice and 12 dp twice. If dp2Px
        // gives 90 and 36 pixels for those values, a 1080-pixel window yields (1080 - 180 - 72) /
        // 3 = 276 pixels per tile. Integer division drops any remainder, and the width is read
        // only once here.
        itemWidth = (width - ScreenUtil.dp2Px(mContext, 30) * 2 - ScreenUtil.dp2Px(mContext,12) * 2) / 3;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list do not
     * show. The list must not be null, because addAll would throw NullPointerException.
     */
    public void setDatas(List<AboutBookBean.DataBean> list){
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list rather than a copy.
     */
    public ArrayList<AboutBookBean.DataBean> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(R.layout.adapter_main_grid,viewGroup,false);
        // Every item is given the three-column width, which overrides the layout width.
        view.getLayoutParams().width = itemWidth;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final AboutBookBean.DataBean dataBean = datas.get(position);

        ImageLoaderOptions ops  = new ImageLoaderOptions.Builder(viewHolder.coverImage, dataBean.getCover()).build();
        GlideImageLoader.getInstance().showImage(ops);
        viewHolder.titleText.setText(dataBean.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set. The position reported is the one this
                // holder was bound with.
                if(onItemClickListener != null){
                    onItemClickListener.onItemOnClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i)
        ImageView coverImage;
        @BindView(R.id.t)
        TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
}
