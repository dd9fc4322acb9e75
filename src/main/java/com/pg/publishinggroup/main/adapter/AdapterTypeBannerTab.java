/*
 * Shows a fixed row of four entry tiles, each an icon and a caption taken from the same index of
 * two parallel arrays, and opens a different screen when a tile is tapped. onCreateViewHolder
 * inflates a tile, onBindViewHolder fills it by position and sets its click handler, and
 * getItemCount sizes the list from the icon array. Two of the tiles first look for a saved token
 * in SPUtils and send the user to login when none is stored.
 */
package com.pg.publishinggroup.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.commen.ui.interact.InteractActivity;
import com.pg.publishinggroup.commen.ui.membercard.MemberCardActivity;
import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.interfaces.OnMultiClickListener;
import com.pg.publishinggroup.login.LoginActivity;
import com.pg.publishinggroup.main.ui.singleproduct.SingleListActivity;
import com.pg.publishinggroup.main.ui.sort.SortActivity;
import com.pg.publishinggroup.utils.SPUtils;

public class AdapterTypeBannerTab extends RecyclerView.Adapter<AdapterTypeBannerTab.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * icons and titles are matched by index. getItemCount reads icons.length, so titles must hold
     * at least as many entries or binding throws ArrayIndexOutOfBoundsException.
     */
    private int[] icons = new int[]{R.drawable.main_book_show, R.drawable.main_member, R.drawable.main_interaction,
            R.drawable.main_product};
    private String[] titles = new String[]{"图书展示", "会员系统", "互动专区", "有声读物"};

    public AdapterTypeBannerTab(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = inflater.inflate(R.layout.adapter_main_type_banner_tab, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // The position indexes both arrays directly, so the tile order here decides which screen
        // each case in the click handler opens.
        Glide.with(mContext).load(icons[position]).into(viewHolder.iconImage);
        viewHolder.titleText.setText(titles[position]);
        viewHolder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent();
                // Each case only sets the target class, and the single startActivity at the end
                // launches it. Positions 0 and 3 open without any login check.
                switch (position) {
                    case 0:
                        intent.setClass(mContext, SortActivity.class);
                        break;
                    case 1:
                        // With no stored token, tapping position 1 or 2 launches LoginActivity
                        // with the back extra and returns at once. The shared startActivity below
                        // is then not reached, so the guarded screen is not opened.
                        if(TextUtils.isEmpty(SPUtils.getInstance().getString(Constant.TOKEN))){
                            intent.setClass(mContext, LoginActivity.class);
                            intent.putExtra(Constant.LOGIN_BOOLEAN_BACK,"login_can_back");
                            mContext.startActivity(intent);
                            return;
                        }else {
                            intent.setClass(mContext, MemberCardActivity.class);
                        }

                        break;
                    case 2:
                        if(TextUtils.isEmpty(SPUtils.getInstance().getString(Constant.TOKEN))){
                            intent.setClass(mContext, LoginActivity.class);
                            intent.putExtra(Constant.LOGIN_BOOLEAN_BACK,"login_can_back");
                            mContext.startActivity(intent);
                            return;
                        }else {
                            intent.setClass(mContext, InteractActivity.class);

                        }

                        break;
                    case 3:
                        intent.setClass(mContext, SingleListActivity.class);
                        break;
                }
                // There is no default case, because getItemCount is 4 and cases 0 to 3 cover every
                // position.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView titleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.i);
            titleText = itemView.findViewById(R.id.t);

        }
    }
}
