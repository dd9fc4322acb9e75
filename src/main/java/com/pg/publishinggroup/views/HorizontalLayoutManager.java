package com.pg.publishinggroup.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal grid of pages, each page as wide as the list and holding rows x columns items in
 * row order; the pages follow each other sideways and the list scrolls across them. An item is
 * centred in its cell (a third of the width for three columns); a row is as high as its items.
 */
public class HorizontalLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    /** Horizontal scroll, in pixels from the start of the first page. */
    private int offset;

    public HorizontalLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offset + dx, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int maxOffset() {
        int perPage = rows * columns;
        int pages = (getItemCount() + perPage - 1) / perPage;
        return Math.max(0, (pages - 1) * pageWidth());
    }

    /** Lays out again the items whose cell shows at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int pageWidth = pageWidth();
        int cellWidth = pageWidth / columns;
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            int cell = i % perPage;
            int left = getPaddingLeft() + i / perPage * pageWidth + cell % columns * cellWidth - offset;
            if (left + cellWidth <= 0 || left >= getWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, pageWidth - cellWidth, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            left += (cellWidth - width) / 2;
            int top = getPaddingTop() + cell / columns * height;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
        }
        // Views scrapped above and not reused belong to items now out of sight.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }
}
