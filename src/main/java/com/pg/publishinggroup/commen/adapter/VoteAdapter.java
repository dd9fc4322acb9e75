/*
 * Shows a poll's options with their vote counts and decides whether a tap counts as a vote. The
 * host sets the option list, whether the user has voted, and the end time. On each tap the handler
 * checks the voted flag first, then the end time against the device clock, and only when both pass
 * does it hand the position to the OnItemClickListener. The checks run at tap time, so a poll that
 * ends while the screen is open stops taking votes without a rebind.
 */
package com.pg.publishinggroup.commen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.VoteDetailBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The options of a poll with their vote counts. A tap votes for the option, unless the user has
 * voted already (record status 1) or the poll's end time has passed.
 */
public class VoteAdapter extends RecyclerView.Adapter<VoteAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<VoteDetailBean.DataBean.VoteBean> datas = new ArrayList<>();
    /**
     * Defaults to 0, so taps are treated as not yet voted until setRecordStatus is called.
     */
    private int recordStatus;
    private String endTime;
    private OnItemClickListener onItemClickListener;

    public VoteAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setDatas(List<VoteDetailBean.DataBean.VoteBean> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<VoteDetailBean.DataBean.VoteBean> getDatas() {
        return datas;
    }

    /** 1: the user has voted in this poll. */
    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    /** End time of the poll, "yyyy-MM-dd HH:mm:ss". */
    public void setTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** False too when the end time is missing or not in that form. */
    private boolean isEnded() {
        try {
            // The time is parsed in the device's default time zone. A null or badly formed endTime
            // throws, and the exception is caught, so the poll counts as open.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime).before(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_vote, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        VoteDetailBean.DataBean.VoteBean item = datas.get(position);
        holder.t.setText(item.getName());
        // num 12 shows as "12票".
        holder.num.setText(item.getNum() + "票");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voted check comes first, so a user who voted in an ended poll sees 您已投过票.
                if (recordStatus == 1) {
                    Toast.makeText(mContext, "您已投过票", Toast.LENGTH_SHORT).show();
                } else if (isEnded()) {
                    Toast.makeText(mContext, "投票已结束", Toast.LENGTH_SHORT).show();
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemOnClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.t)
        TextView t;
        @BindView(R.id.num)
        TextView num;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
