package com.pg.publishinggroup.mine.ui.order.nouse;

import android.os.Bundle;

import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.ui.order.OrderFragment;

/**
 * The 待收货 (to be received) tab of MineOrderActivity: OrderFragment listing the orders of type 3.
 */
public class TakeOverFragment extends OrderFragment {

    public TakeOverFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.MINE_ORDER_TAB, 3);
        setArguments(bundle);
    }
}
