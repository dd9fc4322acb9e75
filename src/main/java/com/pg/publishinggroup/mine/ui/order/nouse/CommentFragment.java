package com.pg.publishinggroup.mine.ui.order.nouse;

import android.os.Bundle;

import com.pg.publishinggroup.constant.Constant;
import com.pg.publishinggroup.mine.ui.order.OrderFragment;

/**
 * The 待评论 (to be commented) tab of MineOrderActivity: OrderFragment listing the orders of type 4.
 */
public class CommentFragment extends OrderFragment {

    public CommentFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.MINE_ORDER_TAB, 4);
        setArguments(bundle);
    }
}
