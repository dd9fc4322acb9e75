/*
 * Adds a gap after every item of a linear RecyclerView and paints a divider into it:
 * getItemOffsets reserves mDividerHeight pixels below each row (VERTICAL) or to the right of each
 * column (HORIZONTAL), and onDraw walks the attached children and fills the same strip for each.
 * The fill is the theme drawable when one is set, otherwise the Paint built by the four-argument
 * constructor; both paths use mDividerHeight, so the drawn strip matches the reserved gap.
 */
package com.example.ibaselib.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider between the rows (VERTICAL) or columns (HORIZONTAL) of a RecyclerView: the theme's
 * list divider, or a line of the given height and colour.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Single-attribute array, so the theme's divider is read at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;
    /**
     * Thickness in pixels of both the reserved gap and the drawn strip; it stays 2 when the theme
     * gives no drawable, or one without a positive intrinsic height.
     */
    private int mDividerHeight = 2;

    /**
     * Uses the theme's android:listDivider; orientation is LinearLayoutManager.VERTICAL or
     * HORIZONTAL.
     */
    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null && mDivider.getIntrinsicHeight() > 0) {
            // Vertical lists take the drawable's height and horizontal ones its width, because
            // that is the strip's thickness along the scroll direction.
            mDividerHeight = mOrientation == LinearLayoutManager.VERTICAL
                    ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        }
    }

    /**
     * A solid line dividerHeight pixels thick in dividerColor (a colour value, not a resource).
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        // The delegated constructor may have loaded the theme drawable; clearing it makes drawLine
        // fall through to mPaint.
        mDivider = null;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Applied to every item, the last one included, so the list also ends with a gap.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    private void drawHorizontalLines(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, e.g. bottom 100, margin 8 and height 2 give
            // a strip from 108 to 110 that spans the padded width.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            drawLine(canvas, left, top, right, bottom);
        }
    }

    private void drawVerticalLines(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + mDividerHeight;
            drawLine(canvas, left, top, right, bottom);
        }
    }

    private void drawLine(Canvas canvas, int left, int top, int right, int bottom) {
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        } else if (mPaint != null) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
