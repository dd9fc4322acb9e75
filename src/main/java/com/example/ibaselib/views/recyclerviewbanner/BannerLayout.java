/*
 * Wires a RecyclerView, a PagerSnapHelper and a row of dot views inside a FrameLayout. setAdapter
 * and the adapter's data observer both rebuild the dots and restart the auto-play timer. Scrolls
 * rescale the visible pages, and an idle scroll state reads the snapped page back into
 * currentIndex. currentIndex is shared by the auto-play runnable, scrollToIndex and
 * updateIndicator. The playing flag and the handler's queue together keep at most one auto-play
 * callback pending.
 */
package com.example.ibaselib.views.recyclerviewbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A banner: a horizontal RecyclerView that snaps one page at a time with the current page
 * centred, scales the centred page up by centerScale, spaces pages by itemSpace (dp) and, while
 * attached, turns to the next page every AUTO_PLAY_INTERVAL ms (back to the first after the
 * last; paused while touched). An optional row of dots shows the current page. The adapter is
 * the caller's (clicks on pages are the adapter's business).
 */
public class BannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RecyclerView.Adapter adapter;
    private float centerScale = 1.0f;
    private int itemSpacePx;
    private boolean showIndicator = true;
    /**
     * Index of the page taken as current; scrollToIndex sets it ahead of time and the idle scroll
     * state corrects it.
     */
    private int currentIndex;
    /**
     * True while an auto-play callback is pending; it keeps startAutoPlay from posting twice.
     */
    private boolean playing;

    /**
     * Moves one page on and reposts itself; with 3 pages and currentIndex 2 the target is (2 + 1)
     * % 3 = 0. With one page or none it only reposts, though startAutoPlay does not begin with
     * fewer than two.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (count > 1) {
                scrollToIndex((currentIndex + 1) % count);
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    /**
     * Only full changes, inserts and removals rebuild the dots; item updates and moves leave them
     * as they are.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With the padding set in onLayout, pages in the padding area still draw, so neighbours
        // show at the sides.
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Splits the space over both sides; for 5 px the left gets 2 and the right 3, so
                // their sum is always itemSpacePx.
                outRect.set(itemSpacePx / 2, 0, itemSpacePx - itemSpacePx / 2, 0);
            }
        });
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                applyScale();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only at rest is the snapped page final; this also catches swipes made by hand,
                // which never go through scrollToIndex.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        int position = layoutManager.getPosition(snap);
                        if (position != RecyclerView.NO_POSITION) {
                            currentIndex = position;
                            updateIndicator();
                        }
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
    }

    /** Scale of the centred page; pages further away shrink back towards 1. */
    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        applyScale();
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    /** Space between pages, in dp. */
    public void setItemSpace(int itemSpace) {
        this.itemSpacePx = dp(itemSpace);
        // Item offsets are cached, so they have to be invalidated before the new space takes
        // effect.
        recyclerView.invalidateItemDecorations();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter is unregistered before the new one is set, so its later changes no
            // longer rebuild the dots.
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        currentIndex = 0;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        buildIndicator();
        restartAutoPlay();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void onDataChanged() {
        int count = getItemCount();
        // The index is kept while it is still in range; with currentIndex 4 and the count going
        // down to 3, it goes back to 0.
        if (currentIndex >= count) {
            currentIndex = 0;
        }
        buildIndicator();
        restartAutoPlay();
    }

    /** Smoothly scrolls so that the page at index ends up centred. */
    private void scrollToIndex(int index) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Distance between the box centre and the view centre, so the target lands
                // centred; for a box 0–1080 and a view 100–500 this is 540 − 300 = 240.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 ms per inch of travel, whatever the screen density.
                return 100f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(index);
        layoutManager.startSmoothScroll(scroller);
        // Set now rather than when the scroll ends, so the dots move at once and the next
        // auto-play step counts from the target.
        currentIndex = index;
        updateIndicator();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Pad the list so that the first and the last page can be centred too. Pages that fill
        // the width keep a padding of 0.
        View child = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
        if (child != null) {
            // With the decoration's space, a page takes childWidth + itemSpacePx. A 1080 px list,
            // an 800 px page and 20 px of space give 130 px on each side, and 130 + 820 + 130 =
            // 1080, so a page at either end can sit in the centre. The first child's width stands
            // for every page.
            final int pad = Math.max(0, (recyclerView.getWidth() - child.getWidth() - itemSpacePx) / 2);
            // Posting only when the padding differs stops the layout it triggers from posting
            // again.
            if (pad != recyclerView.getPaddingLeft() || pad != recyclerView.getPaddingRight()) {
                // Not during this layout pass: the padding change lays the list out again.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setPadding(pad, recyclerView.getPaddingTop(), pad,
                                recyclerView.getPaddingBottom());
                    }
                });
            }
        }
        // Pages just laid out get their scale without waiting for a scroll.
        applyScale();
    }

    private void applyScale() {
        int center = recyclerView.getWidth() / 2;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int width = child.getWidth();
            if (width <= 0) {
                continue;
            }
            // getLeft and getRight ignore the scale set here, so scaling does not shift the
            // measured centre.
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Distance from the centre in pages, capped at 1. With centerScale 1.2, width 800,
            // space 20 and a distance of 410, the fraction is 0.5 and the scale is 1.2 − 0.2 × 0.5
            // = 1.1.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / (width + itemSpacePx));
            float scale = centerScale + (1f - centerScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        int count = getItemCount();
        // One dot or none tells nothing, so the row is hidden whatever showIndicator says.
        if (count <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets its own drawable: the current one white, the others translucent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == currentIndex ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private void restartAutoPlay() {
        // Stopping first drops any pending step, so the next one waits a full interval after the
        // change.
        stopAutoPlay();
        startAutoPlay();
    }

    private void startAutoPlay() {
        if (!playing && isAttachedToWindow() && getItemCount() > 1) {
            playing = true;
            handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Touches pause auto-play on the way down to the list and restart it, with a full
        // interval, on release or cancel.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handler runs on the main looper whether or not the view is attached, so pending
        // steps are removed here.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5, which gives 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
