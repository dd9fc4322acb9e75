// Stand-in for the ReaderView library (com.glong.reader), which no registry serves; written from
// this app's callers.
package com.glong.reader.widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading position (chapter, first character of the page, page) and the current chapter's
 * text laid out into pages.
 */
public class ReaderResolve {

    int chapterIndex;
    int charIndex;
    int pageIndex;
    /** The chapter text; null while it loads. */
    String text;
    /** The laid-out text; null until the view has a size. */
    StaticLayout layout;
    /** The first line of each page. */
    private final List<Integer> pageLines = new ArrayList<>();

    public int getChapterIndex() {
        return chapterIndex;
    }

    /** The index of the current page's first character in the chapter text. */
    public int getCharIndex() {
        return charIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSum() {
        return pageLines.size();
    }

    void setText(String text) {
        this.text = text == null ? null : text.replace("\r\n", "\n");
        layout = null;
        pageLines.clear();
        pageIndex = 0;
    }

    /** Splits the text into pages of the given size and moves to the page holding charIndex. */
    void layout(TextPaint paint, int width, int height, int lineSpace) {
        if (text == null || width <= 0 || height <= 0) {
            return;
        }
        layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, lineSpace, false);
        pageLines.clear();
        int top = 0;
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (pageLines.isEmpty() || layout.getLineBottom(line) - top > height) {
                pageLines.add(line);
                top = layout.getLineTop(line);
            }
        }
        int page = 0;
        while (page + 1 < pageLines.size() && layout.getLineStart(pageLines.get(page + 1)) <= charIndex) {
            page++;
        }
        toPage(page);
    }

    void toPage(int page) {
        pageIndex = page;
        charIndex = layout.getLineStart(pageLines.get(page));
    }

    int firstLine(int page) {
        return pageLines.get(page);
    }

    int endLine(int page) {
        return page + 1 < pageLines.size() ? pageLines.get(page + 1) : layout.getLineCount();
    }
}
