package com.example.ibaselib.views.marquee;

import android.content.Context;
import android.view.View;

/**
 * A MarqueeFactory whose item views are plain Views; subclasses build one per entry.
 */
public abstract class MarqeeModel<E> extends MarqueeFactory<View, E> {

    public MarqeeModel(Context context) {
        super(context);
    }

    @Override
    protected abstract View generateMarqueeItemView(E data);
}
