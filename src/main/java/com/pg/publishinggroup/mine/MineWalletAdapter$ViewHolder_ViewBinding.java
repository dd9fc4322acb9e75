/*
 * Binds MineWalletAdapter.ViewHolder's title, tNum and tDate fields to the views with ids t, t_num
 * and t_date in an item view. unbind sets them to null again.
 */
package com.pg.publishinggroup.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pg.publishinggroup.R;

public class MineWalletAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MineWalletAdapter.ViewHolder target;

    @UiThread
    public MineWalletAdapter$ViewHolder_ViewBinding(MineWalletAdapter.ViewHolder target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.t, "field 'title'", TextView.class);
        target.tNum = Utils.findRequiredViewAsType(source, R.id.t_num, "field 'tNum'", TextView.class);
        target.tDate = Utils.findRequiredViewAsType(source, R.id.t_date, "field 'tDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineWalletAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.tNum = null;
            target.tDate = null;
        }
    }
}
