// Stand-in for the ReaderView library (com.glong.reader), which no registry serves; written from
// this app's callers.
package com.glong.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.glong.reader.TurnStatus;
import com.glong.reader.config.ColorsConfig;
import com.glong.reader.util.Request;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page-by-page text reader. The Adapter supplies the chapters and their content, the
 * ReaderManager keeps the position; the view draws the current page with a status line
 * (chapter name, page/pages) and turns pages on taps in the outer thirds or on horizontal swipes.
 * A tap in the middle third is left to the host.
 */
public class ReaderView extends View {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint statusPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private final int statusHeight;
    private final int touchSlop;
    private int lineSpace = 10;
    private ColorsConfig colorsConfig = new ColorsConfig();
    private ReaderManager readerManager;
    private Adapter adapter;
    private PageChangedCallback pageChangedCallback;
    private float downX;

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = dp(16);
        statusHeight = dp(28);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        paint.setTextSize(60);
        statusPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void setReaderManager(ReaderManager readerManager) {
        this.readerManager = readerManager;
        readerManager.view = this;
    }

    public ReaderManager getReaderManager() {
        return readerManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setPageChangedCallback(PageChangedCallback pageChangedCallback) {
        this.pageChangedCallback = pageChangedCallback;
    }

    /** The text size in px. */
    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        relayout();
    }

    /** The extra space between lines in px. */
    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        relayout();
    }

    public void setColorsConfig(ColorsConfig colorsConfig) {
        this.colorsConfig = colorsConfig;
        invalidate();
    }

    public void invalidateBothPage() {
        invalidate();
    }

    /** Lays the current chapter out again for the current size and text settings, then redraws. */
    void relayout() {
        if (readerManager != null) {
            readerManager.resolve.layout(paint, getWidth() - 2 * padding,
                    getHeight() - padding - statusHeight, lineSpace);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (readerManager == null || adapter == null || adapter.chapterCount() == 0) {
            return;
        }
        ReaderResolve resolve = readerManager.resolve;
        paint.setColor(colorsConfig.getTextColor());
        statusPaint.setColor(colorsConfig.getBatteryColor());
        StaticLayout layout = resolve.layout;
        if (layout == null) {
            canvas.drawText("加载中…", padding, padding - paint.ascent(), paint);
        } else {
            int first = resolve.firstLine(resolve.pageIndex);
            int top = layout.getLineTop(first);
            for (int line = first; line < resolve.endLine(resolve.pageIndex); line++) {
                canvas.drawText(resolve.text, layout.getLineStart(line), layout.getLineVisibleEnd(line),
                        padding, padding + layout.getLineBaseline(line) - top, paint);
            }
        }
        float y = getHeight() - statusHeight / 2f - (statusPaint.ascent() + statusPaint.descent()) / 2;
        String name = adapter.obtainChapterName(adapter.getChapterList().get(resolve.chapterIndex));
        canvas.drawText(name == null ? "" : name, padding, y, statusPaint);
        String progress = (resolve.pageIndex + 1) + "/" + Math.max(1, resolve.getPageSum());
        canvas.drawText(progress, getWidth() - padding - statusPaint.measureText(progress), y, statusPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                turn(dx < 0);
            } else if (downX < getWidth() / 3f) {
                turn(false);
            } else if (downX > getWidth() * 2 / 3f) {
                turn(true);
            }
        }
        return true;
    }

    /** Turns a page through the callback when the app set one, else through the manager. */
    private void turn(boolean next) {
        if (pageChangedCallback != null) {
            if (next) {
                pageChangedCallback.toNextPage();
            } else {
                pageChangedCallback.toPrevPage();
            }
        } else if (readerManager != null) {
            if (next) {
                readerManager.toNextPage();
            } else {
                readerManager.toPrevPage();
            }
        }
        invalidate();
    }

    /**
     * Supplies the chapters (K) and turns a chapter's fetched data (T) into its text. A chapter is
     * fetched by POSTing requestParams(chapter) and parsing the reply into T with Gson, or through
     * downLoad(chapter) when requestParams gives null; both run off the main thread, and
     * obtainChapterContent runs on the main thread.
     */
    public abstract static class Adapter<K, T> {

        private List<K> chapterList;
        ReaderView view;

        public void setChapterList(List<K> chapterList) {
            this.chapterList = chapterList;
        }

        public List<K> getChapterList() {
            return chapterList;
        }

        /** Opens the reading position (chapter 0, or the one given to startFromCache) in the new list. */
        public void notifyDataSetChanged() {
            if (view != null && view.readerManager != null) {
                view.readerManager.onChaptersChanged();
            }
        }

        public abstract String obtainCacheKey(K chapter);

        public abstract String obtainChapterName(K chapter);

        public abstract String obtainChapterContent(T content);

        public T downLoad(K chapter) {
            return null;
        }

        public Request requestParams(K chapter) {
            return null;
        }

        int chapterCount() {
            return chapterList == null ? 0 : chapterList.size();
        }

        T fetch(K chapter) throws Exception {
            Request request = requestParams(chapter);
            if (request == null) {
                return downLoad(chapter);
            }
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            return new Gson().fromJson(request.execute(), type);
        }
    }

    /**
     * Keeps the reading position, opens chapters (from its in-memory cache or by fetching them
     * through the adapter) and turns pages, crossing into the next or previous chapter at the ends.
     */
    public static class ReaderManager {

        private final Map<String, String> cache = new HashMap<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        final ReaderResolve resolve = new ReaderResolve();
        ReaderView view;
        private int loads;

        public ReaderResolve getReaderResolve() {
            return resolve;
        }

        /** Resumes at this chapter and character once the adapter has its chapter list. */
        public void startFromCache(String key, int chapterIndex, int charIndex, String chapterName) {
            resolve.chapterIndex = chapterIndex;
            resolve.charIndex = charIndex;
            onChaptersChanged();
        }

        public TurnStatus toSpecifiedChapter(int chapterIndex, int charIndex) {
            if (chapterIndex < 0) {
                return TurnStatus.NO_PREV_CHAPTER;
            }
            if (chapterIndex >= count()) {
                return TurnStatus.NO_NEXT_CHAPTER;
            }
            open(chapterIndex, charIndex);
            return TurnStatus.LOAD_SUCCESS;
        }

        public TurnStatus toNextPage() {
            if (resolve.layout == null && count() > 0) {
                return TurnStatus.LOAD_SUCCESS;
            }
            if (resolve.pageIndex + 1 < resolve.getPageSum()) {
                resolve.toPage(resolve.pageIndex + 1);
                view.invalidate();
                return TurnStatus.LOAD_SUCCESS;
            }
            return toSpecifiedChapter(resolve.chapterIndex + 1, 0);
        }

        public TurnStatus toPrevPage() {
            if (resolve.layout == null && count() > 0) {
                return TurnStatus.LOAD_SUCCESS;
            }
            if (resolve.pageIndex > 0) {
                resolve.toPage(resolve.pageIndex - 1);
                view.invalidate();
                return TurnStatus.LOAD_SUCCESS;
            }
            // Opens the previous chapter at its last page.
            return toSpecifiedChapter(resolve.chapterIndex - 1, Integer.MAX_VALUE);
        }

        void onChaptersChanged() {
            if (count() > 0) {
                open(Math.max(0, Math.min(resolve.chapterIndex, count() - 1)), Math.max(0, resolve.charIndex));
            }
        }

        private int count() {
            return view == null || view.adapter == null ? 0 : view.adapter.chapterCount();
        }

        private void open(int chapterIndex, int charIndex) {
            Adapter adapter = view.adapter;
            Object chapter = adapter.getChapterList().get(chapterIndex);
            String key = adapter.obtainCacheKey(chapter);
            resolve.chapterIndex = chapterIndex;
            resolve.charIndex = charIndex;
            resolve.setText(cache.get(key));
            view.relayout();
            if (resolve.text == null) {
                load(adapter, chapter, key, ++loads);
            }
        }

        /** Fetches a chapter on a background thread and shows it, unless another chapter was opened since. */
        private <K, T> void load(final Adapter<K, T> adapter, final K chapter, final String key, final int load) {
            new Thread(() -> {
                T content = null;
                try {
                    content = adapter.fetch(chapter);
                } catch (Exception e) {
                    Log.e("ReaderView", "chapter " + key + " failed", e);
                }
                final T result = content;
                handler.post(() -> {
                    if (load != loads || !view.isAttachedToWindow()) {
                        return;
                    }
                    String text = "章节加载失败";
                    if (result != null) {
                        text = adapter.obtainChapterContent(result);
                        cache.put(key, text);
                    }
                    resolve.setText(text == null ? "" : text);
                    view.relayout();
                });
            }).start();
        }
    }
}
