package com.example.ibaselib.views.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns a data list into the item views of a MarqueeView, one view per entry, in list order.
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private final List<E> datas = new ArrayList<>();
    private final List<T> views = new ArrayList<>();
    private MarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    /**
     * Builds one view per entry; a MarqueeView already showing this factory is refilled.
     */
    public void setData(List<E> data) {
        datas.clear();
        views.clear();
        if (data != null) {
            datas.addAll(data);
            for (E e : data) {
                views.add(generateMarqueeItemView(e));
            }
        }
        if (marqueeView != null) {
            marqueeView.refreshViews();
        }
    }

    public List<E> getData() {
        return Collections.unmodifiableList(datas);
    }

    public List<T> getMarqueeViews() {
        return Collections.unmodifiableList(views);
    }

    void attachTo(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }
}
