package com.example.ibaselib.views.marquee.util;

import android.view.View;

/**
 * Click on the item a MarqueeView shows: its view, its data and its position in the data list.
 */
public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
