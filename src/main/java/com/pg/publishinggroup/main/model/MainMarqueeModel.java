/*
 * Builds one marquee row per list item by inflating the marquee row layout and showing the item's
 * title in its TextView. The parent MarqeeModel decides when each row is built.
 */
package com.pg.publishinggroup.main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ibaselib.views.marquee.MarqeeModel;
import com.pg.publishinggroup.R;
import com.pg.publishinggroup.apiservices.model.InteractBean;

public class MainMarqueeModel extends MarqeeModel<InteractBean.DataBean.ListBean> {

    private LayoutInflater inflater;

    public MainMarqueeModel(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected View generateMarqueeItemView(InteractBean.DataBean.ListBean data) {
        // Inflating with a null root means the layout root's own layout_* attributes get no parent
        // to apply to.
        View view = inflater.inflate(R.layout.layout_main_marquee, null);
        TextView t = (TextView) view.findViewById(R.id.t);
        t.setText(data.getTitle());
        return view;
    }
}
