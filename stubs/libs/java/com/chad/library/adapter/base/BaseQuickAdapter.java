// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base), which no
// registry serves; written from this app's callers, with only the members they use.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A single-layout RecyclerView adapter over a list of T. Subclasses fill a row in convert.
 * <p>
 * Rows are inflated from layoutResId and held in a K created by reflection: K is the second type
 * argument given to BaseQuickAdapter, a (possibly non-static inner) class with a (View)
 * constructor.
 * <p>
 * Load more: once setOnLoadMoreListener is set and the list is not empty, binding the last row
 * (or scrolling the list while its last row is visible) posts one onLoadMoreRequested to the
 * RecyclerView. No further request is made until loadMoreComplete (more may follow) or
 * loadMoreFail (a later scroll to the end retries); loadMoreEnd stops requests until the next
 * setNewData, and setEnableLoadMore(false) stops them until setEnableLoadMore(true) or setNewData.
 * No footer row is shown.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    private LayoutInflater mLayoutInflater;
    private final int mLayoutResId;
    private List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    /** setEnableLoadMore. */
    private boolean mLoadMoreEnable;
    /** false after loadMoreEnd. */
    private boolean mNextLoadEnable;
    /** A request is out and not yet answered. */
    private boolean mLoading;
    /** The last request failed: only a scroll retries it. */
    private boolean mLoadFailed;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /** Fills the row helper with item. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------------------------- data

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The item at position, or null when position is out of range. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Uses data itself (not a copy) as the new list (null: an empty one), re-opens load more and
     * redraws everything.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadFailed = false;
        }
        notifyDataSetChanged();
    }

    /** Appends the items to the list and shows them. */
    public void addData(@NonNull Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // ---------------------------------------------------------------------------- view holders

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(mLayoutResId, parent, false);
        final K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(position));
        if (position == getItemCount() - 1 && !mLoadFailed) {
            requestLoadMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    /**
     * Creates the K of this adapter's class with view: K's (View) constructor, or (outer, View)
     * for a non-static inner class, whatever its visibility. Falls back to a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null) {
            try {
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Class<?> outer = holderClass.getEnclosingClass();
                    if (outer.isInstance(this)) {
                        Constructor<?> ctor = holderClass.getDeclaredConstructor(outer, View.class);
                        ctor.setAccessible(true);
                        return (K) ctor.newInstance(this, view);
                    }
                } else {
                    Constructor<?> ctor = holderClass.getDeclaredConstructor(View.class);
                    ctor.setAccessible(true);
                    return (K) ctor.newInstance(view);
                }
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException("cannot create " + holderClass.getName(), cause);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    /** The BaseViewHolder subclass given as a type argument in this adapter's class hierarchy. */
    private Class<?> findHolderClass() {
        Class<?> c = getClass();
        while (c != null && c != BaseQuickAdapter.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    Class<?> raw = null;
                    if (arg instanceof Class) {
                        raw = (Class<?>) arg;
                    } else if (arg instanceof ParameterizedType
                            && ((ParameterizedType) arg).getRawType() instanceof Class) {
                        raw = (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                    if (raw != null && raw != BaseViewHolder.class && BaseViewHolder.class.isAssignableFrom(raw)) {
                        return raw;
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }

    // ---------------------------------------------------------------------------------- clicks

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ------------------------------------------------------------------------------- load more

    /**
     * Turns load more on for recyclerView (which shows this adapter): see the class comment.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        mLoadMoreEnable = true;
        mNextLoadEnable = true;
        mLoading = false;
        mLoadFailed = false;
        if (mRecyclerView != recyclerView) {
            mRecyclerView = recyclerView;
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                        if ((dx != 0 || dy != 0) && rv.getAdapter() == BaseQuickAdapter.this
                                && isLastItemVisible(rv)) {
                            mLoadFailed = false;
                            requestLoadMore();
                        }
                    }
                });
            }
        }
    }

    /** This page has arrived and more may follow. */
    public void loadMoreComplete() {
        mLoading = false;
        mLoadFailed = false;
        mNextLoadEnable = true;
    }

    /** There is nothing more to load. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * There is nothing more to load; gone only concerns the footer of the original library,
     * which this one does not draw.
     */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mNextLoadEnable = false;
    }

    /** The request failed; scrolling to the end again retries it. */
    public void loadMoreFail() {
        mLoading = false;
        mLoadFailed = true;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    private void requestLoadMore() {
        if (mRequestLoadMoreListener == null || mRecyclerView == null || !mLoadMoreEnable
                || !mNextLoadEnable || mLoading || mData.isEmpty()) {
            return;
        }
        mLoading = true;
        // Posted: the listener changes the data, which is not allowed during a layout pass.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mRequestLoadMoreListener != null) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    private boolean isLastItemVisible(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int last = RecyclerView.NO_POSITION;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            for (int p : positions) {
                last = Math.max(last, p);
            }
        }
        return last != RecyclerView.NO_POSITION && last >= getItemCount() - 1;
    }

    // ------------------------------------------------------------------------------ interfaces

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
