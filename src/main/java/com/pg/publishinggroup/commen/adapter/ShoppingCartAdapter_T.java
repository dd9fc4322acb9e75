/*
 * Drives the cart list. A row's checkbox, + and - edit the bound item's selected flag or book_num,
 * and each such change ends in compute, as do setDatas and setupAllChecked. compute walks all rows
 * and pushes the results to up to three listeners. The per-row listener (checked, add or minus)
 * fires first with the row's position; compute then reports the checked count and price, the
 * checked items and the select-all state.
 */
package com.pg.publishinggroup.commen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ibaselib.utils.imgloader.glideloader.GlideImageLoader;
import com.example.ibaselib.utils.imgloader.loaderbase.ImageLoaderOptions;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.ShoppingCartBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: rows with a checkbox (from the item's selected field), cover, name, price and a
 * quantity with - / +. After every change it reports the checked kinds, their total price, the
 * checked list and the select-all state.
 */
public class ShoppingCartAdapter_T extends RecyclerView.Adapter<ShoppingCartAdapter_T.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * A row counts as checked only when selected equals 1.
     */
    private List<ShoppingCartBean.DataBean.CartListBean> datas = new ArrayList<>();
    private AddItemListener addItemListener;
    private MinusItemListener minusItemListener;
    private CheckBoxCheckedListener checkBoxCheckedListener;
    private CheckBoxAllStatusListener checkBoxAllStatusListener;
    private ComputePriceInterface computePriceInterface;
    private SpListInterface spListInterface;

    public ShoppingCartAdapter_T(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * compute(-1) runs right after loading, so the host gets totals and the select-all state for
     * the new rows at once; -1 means that no single row caused the report.
     */
    public void setDatas(List<ShoppingCartBean.DataBean.CartListBean> ds) {
        datas.clear();
        datas.addAll(ds);
        notifyDataSetChanged();
        compute(-1);
    }

    public ShoppingCartBean.DataBean.CartListBean getItem(int position) {
        return datas.get(position);
    }

    /**
     * Select-all: every row whose state changes is reported through CheckBoxCheckedListener, as
     * a tap on its own checkbox would be.
     */
    public void setupAllChecked(boolean checked) {
        // Rows already in the wanted state are not touched or reported: selecting all with 2 of 5
        // rows checked reports only the other 3.
        int selected = checked ? 1 : 0;
        for (int i = 0; i < datas.size(); i++) {
            ShoppingCartBean.DataBean.CartListBean item = datas.get(i);
            if (item.getSelected() != selected) {
                item.setSelected(selected);
                if (checkBoxCheckedListener != null) {
                    checkBoxCheckedListener.checked(checked, i);
                }
            }
        }
        // One full refresh redraws every checkbox, and then a single compute reports the new
        // totals, rather than one report per row.
        notifyDataSetChanged();
        compute(-1);
    }

    /**
     * Reports the count of checked kinds with their total (price x quantity), the checked list and
     * whether every row is checked.
     */
    private void compute(int position) {
        // The list is built anew on each call, so the host may keep the list it receives.
        List<ShoppingCartBean.DataBean.CartListBean> checkedList = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (ShoppingCartBean.DataBean.CartListBean item : datas) {
            if (item.getSelected() == 1) {
                checkedList.add(item);
                // price and book_num must read as numbers. Checked rows priced 12.5 x 2 and 8 x 1
                // give a total of 33.0 and a count of 2, because the count is of rows, not books.
                total = total.add(new BigDecimal(item.getPrice()).multiply(new BigDecimal(item.getBook_num())));
            }
        }
        if (computePriceInterface != null) {
            computePriceInterface.dealPrice(checkedList.size(), total.doubleValue());
        }
        if (spListInterface != null) {
            spListInterface.getSpList(checkedList);
        }
        if (checkBoxAllStatusListener != null) {
            // An empty cart reports false. position is the row that caused the report, or -1.
            checkBoxAllStatusListener.changeStatus(!datas.isEmpty() && checkedList.size() == datas.size(), position);
        }
    }

    public void setAddItemListener(AddItemListener listener) {
        this.addItemListener = listener;
    }

    public void setMinusItemListener(MinusItemListener listener) {
        this.minusItemListener = listener;
    }

    public void setCheckBoxCheckedListener(CheckBoxCheckedListener listener) {
        this.checkBoxCheckedListener = listener;
    }

    public void setCheckBoxAllStatusListener(CheckBoxAllStatusListener listener) {
        this.checkBoxAllStatusListener = listener;
    }

    public void setComputePriceInterface(ComputePriceInterface computePriceInterface) {
        this.computePriceInterface = computePriceInterface;
    }

    public void setSpListInterface(SpListInterface spListInterface) {
        this.spListInterface = spListInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.adapter_cart_book, viewGroup, false));
        // BookBuyAdapter inflates the same layout without a checkbox field. Here the checkbox is
        // shown once when the holder is created and stays visible through recycling.
        holder.check.setVisibility(View.VISIBLE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        final ShoppingCartBean.DataBean.CartListBean item = datas.get(i);
        // setChecked does not fire the OnClickListener below, so binding reports no change.
        holder.check.setChecked(item.getSelected() == 1);
        holder.name.setText(item.getBook_name());
        holder.price.setText("¥ " + item.getPrice());
        holder.num.setText(item.getBook_num());
        GlideImageLoader.getInstance().showImage(new ImageLoaderOptions.Builder(holder.cover, item.getCover()).build());

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A CheckBox toggles itself before its OnClickListener runs, so isChecked already
                // holds the state the user chose.
                boolean checked = holder.check.isChecked();
                item.setSelected(checked ? 1 : 0);
                if (checkBoxCheckedListener != null) {
                    checkBoxCheckedListener.checked(checked, position);
                }
                // There is no notifyItemChanged here: the checkbox already shows the new state,
                // and no other view in the row depends on it.
                compute(position);
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                item.setBook_num(String.valueOf(Integer.parseInt(item.getBook_num()) + 1));
                notifyItemChanged(position);
                if (addItemListener != null) {
                    addItemListener.onAdd(position);
                }
                compute(position);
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
                if (minusItemListener != null) {
                    minusItemListener.onMinus(position);
                }
                // This call runs after minusItemListener, so the host sees the row's change before
                // the new totals; the early return above skips it as well.
                compute(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface AddItemListener {
        void onAdd(int position);
    }

    public interface MinusItemListener {
        void onMinus(int position);
    }

    public interface CheckBoxCheckedListener {
        void checked(boolean checked, int position);
    }

    public interface CheckBoxAllStatusListener {
        void changeStatus(boolean allChecked, int position);
    }

    public interface ComputePriceInterface {
        void dealPrice(int totalCount, double totalPrice);
    }

    public interface SpListInterface {
        void getSpList(List<ShoppingCartBean.DataBean.CartListBean> checkedList);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check)
        CheckBox check;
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
