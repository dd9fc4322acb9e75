/*
 * Defines what the reading screen gives its presenter: a paint and the usable content width for
 * measuring text, plus callbacks for loading states, the progress bar maximum, and the chapter and
 * page to show once content is ready.
 */
package com.pg.publishinggroup.read.p1.mvp;

import android.graphics.Paint;

public interface IBookReadView extends IView {

    /**
     * 返回 ReadView 的画图api
     */
    Paint getPaint();

    /**
     * 返回   宽度 减去 边距离的 总宽度
     */
    int getContentWidth();

    void initPop();

    void setHpbReadProgressMax(int mTotalPage);

    void startLoadingBook();

    void showLoadBook();

    void dimissLoadBook();

    void showDownloadMenu();

    void loadLocationBookError();

    void initContentSuccess(int mCurrentChapter, int mTotalPage, int mCurrentPage);
}
