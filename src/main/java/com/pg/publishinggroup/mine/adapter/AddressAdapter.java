/*
 * Lists the user's addresses from an adapter-owned copy that setDatas fills. Each bind fills
 * consignee, mobile and address2, and picks the 默认地址 or 设为默认 text and checkbox icon from
 * is_default. It then wires four callbacks: the moren and edit views go to their own listener
 * interfaces, a tap goes to OnItemClickListener, and a long press only records the row in
 * mPosition. The host reads getPosition after the long press, for example while building its
 * context menu, and getItem maps a reported position back to its bean.
 */
package com.pg.publishinggroup.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.AddressBean;
import com.pg.publishinggroup.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理: rows with consignee, mobile and full address, a 设为默认 control and 编辑. A long press
 * marks the row (getPosition) and leaves the context menu to the host.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<AddressBean.DataBean> datas = new ArrayList<>();
    /**
     * Stays -1 until the first long press. After that it holds the last long-pressed row. setDatas
     * does not reset it.
     */
    private int mPosition = -1;
    private MorenListener morenListener;
    private EditListener editListener;
    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the elements into the adapter's own list. A null ds would throw in addAll.
     */
    public void setDatas(List<AddressBean.DataBean> ds) {
        datas.clear();
        datas.addAll(ds);
        notifyDataSetChanged();
    }

    /**
     * Live list, not a copy.
     */
    public List<AddressBean.DataBean> getDatas() {
        return datas;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException. That includes -1 from
     * getPosition before any long press.
     */
    public AddressBean.DataBean getItem(int position) {
        return datas.get(position);
    }

    public int getPosition() {
        return mPosition;
    }

    public void setMorenListener(MorenListener listener) {
        this.morenListener = listener;
    }

    public void setEditListener(EditListener listener) {
        this.editListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_address, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        AddressBean.DataBean item = datas.get(i);
        holder.name.setText(item.getConsignee());
        holder.phone.setText(item.getMobile());
        holder.address.setText(item.getAddress2());
        // Only "1" counts as the default. Any other value, null included, shows 设为默认 with the
        // unchecked icon.
        boolean isDefault = "1".equals(item.getIs_default());
        holder.moren.setText(isDefault ? "默认地址" : "设为默认");
        // The icon goes on the left side. The zeros leave top, right and bottom without a
        // drawable.
        holder.moren.setCompoundDrawablesWithIntrinsicBounds(
                isDefault ? R.drawable.invoice_checked : R.drawable.invoice_uncheck, 0, 0, 0);

        holder.moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morenListener != null) {
                    // getAdapterPosition is read at click time, so the callback gets the row's
                    // current index even after earlier rows have moved. While the row is being
                    // removed it can be RecyclerView.NO_POSITION, which is -1.
                    morenListener.onMoren(holder.getAdapterPosition());
                }
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onEdit(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemOnClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Read at the moment of the press, so it matches the row the menu opens for.
                mPosition = holder.getAdapterPosition();
                // Not consumed, so the host's context menu opens.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Receives the row whose 设为默认 control was tapped. The adapter never changes is_default itself,
     * so the new state shows only after the host updates the data and notifies.
     */
    public interface MorenListener {
        void onMoren(int position);
    }

    /**
     * Receives the row whose 编辑 view was tapped, by its current adapter position.
     */
    public interface EditListener {
        void onEdit(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.moren)
        TextView moren;
        @BindView(R.id.edit)
        TextView edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
