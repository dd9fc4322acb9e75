// Stand-in for the ReaderView library (com.glong.reader), which no registry serves; written from
// this app's callers.
package com.glong.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The reader's menu overlay, shown and hidden by visibility. While shown it takes every touch, and
 * a tap outside its children hides it.
 */
public class MenuView extends FrameLayout {

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !onChild(event.getX(), event.getY())) {
            dismiss();
        }
        return true;
    }

    private boolean onChild(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }
}
