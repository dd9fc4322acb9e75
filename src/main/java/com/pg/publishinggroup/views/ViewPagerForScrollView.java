package com.pg.publishinggroup.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager for use inside a scroll view: it is as high as its current page's content, and
 * measures again when another page is selected.
 */
public class ViewPagerForScrollView extends ViewPager {

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass adds the pages; the current one is then measured at its full height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = currentPage();
        if (page != null && page.getParent() == this) {
            page.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /** The current page's view; fragment pages only (the adapter hands back its own fragments). */
    private View currentPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof FragmentPagerAdapter && getCurrentItem() < adapter.getCount()) {
            Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(getCurrentItem());
            return fragment.getView();
        }
        return null;
    }
}
