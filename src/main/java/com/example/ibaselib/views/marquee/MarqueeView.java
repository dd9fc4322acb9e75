/*
 * Keeps the children of a ViewFlipper in step with a MarqueeFactory. setMarqueeFactory attaches
 * the view to the factory, so each later setData on that factory calls refreshViews, which
 * rebuilds the children in data order and starts again at the first. Clicks reach
 * dispatchItemClick in two ways: from an item view, with its own position, or from the flipper,
 * with the shown child's index. Both paths check the position against the data and the children
 * before calling the listener.
 */
package com.example.ibaselib.views.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.example.ibaselib.views.marquee.util.OnItemClickListener;

import java.util.List;

/**
 * A ViewFlipper showing the views of a MarqueeFactory one after another (every FLIP_INTERVAL ms
 * once startFlipping is called). A click on the shown item, or on the MarqueeView itself, calls
 * the OnItemClickListener with that item's view, data and position.
 */
public class MarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    private MarqueeFactory<? extends View, ?> factory;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(getDisplayedChild());
            }
        });
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        this.factory = factory;
        // Attach before refreshing so that the factory can refill this view on its next setData.
        factory.attachTo(this);
        refreshViews();
    }

    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the children with the factory's current views.
     */
    void refreshViews() {
        removeAllViews();
        if (factory == null) {
            return;
        }
        List<? extends View> views = factory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // A view can have only one parent, or addView would throw. Views already added
            // elsewhere, or here by an earlier refresh, are detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Each item keeps its own index; a view re-added later gets a new listener with its
            // new index.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchItemClick(position);
                }
            });
            addView(view);
        }
        setDisplayedChild(0);
    }

    @SuppressWarnings("unchecked")
    private void dispatchItemClick(int position) {
        if (onItemClickListener == null || factory == null) {
            return;
        }
        List<?> data = factory.getData();
        // Both the data list and the children bound the position, so a click never reads past
        // either.
        if (position < 0 || position >= data.size() || position >= getChildCount()) {
            return;
        }
        onItemClickListener.onItemClickListener(getChildAt(position), data.get(position), position);
    }
}
