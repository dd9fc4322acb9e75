package com.pg.publishinggroup.mine.ui.order.nouse;

import android.os.Bundle;

import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.ui.order.OrderFragment;

/**
 * The 待付款 (unpaid) tab of MineOrderActivity: OrderFragment listing the orders of type 2.
 */
public class OrderPayFragment extends OrderFragment {

    public OrderPayFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.MINE_ORDER_TAB, 2);
        setArguments(bundle);
    }
}
